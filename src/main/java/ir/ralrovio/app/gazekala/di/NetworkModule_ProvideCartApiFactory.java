/*
 * Builds CartApi through NetworkModule, using the Retrofit held by the single injected provider.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.CartApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCartApiFactory implements Factory<CartApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideCartApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartApi get() {
    // Nothing is stored between calls: every get resolves Retrofit and invokes the module once
    // more.
    return provideCartApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCartApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCartApiFactory(retrofitProvider);
  }

  public static CartApi provideCartApi(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into an immediate failure.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCartApi(retrofit));
  }
}
