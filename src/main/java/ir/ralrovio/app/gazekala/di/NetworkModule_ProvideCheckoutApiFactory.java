/*
 * Yields CheckoutApi by passing a resolved Retrofit to NetworkModule and insisting on a non-null
 * result.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.CheckoutApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCheckoutApiFactory implements Factory<CheckoutApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideCheckoutApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CheckoutApi get() {
    // The provider is consulted on each call, so whatever Retrofit it returns at that moment is
    // the one used.
    return provideCheckoutApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCheckoutApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCheckoutApiFactory(retrofitProvider);
  }

  public static CheckoutApi provideCheckoutApi(Retrofit retrofit) {
    // This static path is shared with get, so both reject a null from the module in the same way.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCheckoutApi(retrofit));
  }
}
