/*
 * Turns a provided Retrofit into the MarketApiService binding by delegating to
 * NetworkModule.provideMarketApi.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMarketApiFactory implements Factory<MarketApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideMarketApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MarketApiService get() {
    // A fresh module call happens for every get; this class keeps only the provider, never a built
    // service.
    return provideMarketApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMarketApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMarketApiFactory(retrofitProvider);
  }

  public static MarketApiService provideMarketApi(Retrofit retrofit) {
    // The result is null-checked before it is returned, so a failing module shows up here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMarketApi(retrofit));
  }
}
