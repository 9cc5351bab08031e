/*
 * Builds HomeRepository objects for Dagger, combining a MarketApiService and a MediaUrlResolver
 * taken from providers that create() stores.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver;
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<MarketApiService> apiProvider;

  private final Provider<MediaUrlResolver> mediaUrlResolverProvider;

  /**
   * Private, so create() is the only way to obtain this factory.
   */
  private HomeRepository_Factory(Provider<MarketApiService> apiProvider,
      Provider<MediaUrlResolver> mediaUrlResolverProvider) {
    this.apiProvider = apiProvider;
    this.mediaUrlResolverProvider = mediaUrlResolverProvider;
  }

  /**
   * Each call asks the service provider, then the resolver provider, and constructs a new
   * HomeRepository; whether those two dependencies are shared across calls is up to the providers.
   */
  @Override
  public HomeRepository get() {
    return newInstance(apiProvider.get(), mediaUrlResolverProvider.get());
  }

  public static HomeRepository_Factory create(Provider<MarketApiService> apiProvider,
      Provider<MediaUrlResolver> mediaUrlResolverProvider) {
    return new HomeRepository_Factory(apiProvider, mediaUrlResolverProvider);
  }

  public static HomeRepository newInstance(MarketApiService api, MediaUrlResolver mediaUrlResolver) {
    return new HomeRepository(api, mediaUrlResolver);
  }
}
