/*
 * Makes WalletApi available by resolving Retrofit and delegating construction to NetworkModule,
 * rejecting null.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.WalletApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideWalletApiFactory implements Factory<WalletApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideWalletApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletApi get() {
    // Every invocation resolves Retrofit and calls the module afresh, because this factory holds
    // no cached service.
    return provideWalletApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWalletApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWalletApiFactory(retrofitProvider);
  }

  public static WalletApi provideWalletApi(Retrofit retrofit) {
    // The static entry point applies the same null check as get, since get routes through it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWalletApi(retrofit));
  }
}
