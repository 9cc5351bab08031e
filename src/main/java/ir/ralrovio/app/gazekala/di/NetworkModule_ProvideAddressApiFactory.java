/*
 * Produces AddressApi instances from a Retrofit supplied by its provider, with NetworkModule doing
 * the construction.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.AddressApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAddressApiFactory implements Factory<AddressApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAddressApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressApi get() {
    // Each call resolves Retrofit anew and delegates again. Any reuse of the result depends on how
    // this factory is wrapped, not on this class.
    return provideAddressApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAddressApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAddressApiFactory(retrofitProvider);
  }

  public static AddressApi provideAddressApi(Retrofit retrofit) {
    // A null from the module becomes an exception here rather than a null binding.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAddressApi(retrofit));
  }
}
