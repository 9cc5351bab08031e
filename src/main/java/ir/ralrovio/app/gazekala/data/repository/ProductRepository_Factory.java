/*
 * Builds ProductRepository objects for Dagger from a MarketApiService and a MediaUrlResolver, each
 * supplied by a provider that create() stores.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver;
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService;

public final class ProductRepository_Factory implements Factory<ProductRepository> {
  private final Provider<MarketApiService> apiProvider;

  private final Provider<MediaUrlResolver> mediaUrlResolverProvider;

  private ProductRepository_Factory(Provider<MarketApiService> apiProvider,
      Provider<MediaUrlResolver> mediaUrlResolverProvider) {
    this.apiProvider = apiProvider;
    this.mediaUrlResolverProvider = mediaUrlResolverProvider;
  }

  /**
   * Both providers are read on every call, service first, resolver second, and the result is
   * always a newly constructed ProductRepository; the factory keeps no reference to it.
   */
  @Override
  public ProductRepository get() {
    return newInstance(apiProvider.get(), mediaUrlResolverProvider.get());
  }

  public static ProductRepository_Factory create(Provider<MarketApiService> apiProvider,
      Provider<MediaUrlResolver> mediaUrlResolverProvider) {
    return new ProductRepository_Factory(apiProvider, mediaUrlResolverProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static ProductRepository newInstance(MarketApiService api,
      MediaUrlResolver mediaUrlResolver) {
    return new ProductRepository(api, mediaUrlResolver);
  }
}
