/*
 * Builds CategoryRepository objects for Dagger from a MarketApiService and a MediaUrlResolver,
 * each supplied by a provider passed to create().
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver;
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService;

public final class CategoryRepository_Factory implements Factory<CategoryRepository> {
  private final Provider<MarketApiService> apiServiceProvider;

  private final Provider<MediaUrlResolver> mediaUrlResolverProvider;

  private CategoryRepository_Factory(Provider<MarketApiService> apiServiceProvider,
      Provider<MediaUrlResolver> mediaUrlResolverProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.mediaUrlResolverProvider = mediaUrlResolverProvider;
  }

  /**
   * Providers are read only here, on every call, so the factory can be made before either
   * dependency exists; the service provider is asked first, then the resolver.
   */
  @Override
  public CategoryRepository get() {
    return newInstance(apiServiceProvider.get(), mediaUrlResolverProvider.get());
  }

  public static CategoryRepository_Factory create(Provider<MarketApiService> apiServiceProvider,
      Provider<MediaUrlResolver> mediaUrlResolverProvider) {
    return new CategoryRepository_Factory(apiServiceProvider, mediaUrlResolverProvider);
  }

  /**
   * Direct path that takes ready instances and bypasses the providers; get() delegates here.
   */
  public static CategoryRepository newInstance(MarketApiService apiService,
      MediaUrlResolver mediaUrlResolver) {
    return new CategoryRepository(apiService, mediaUrlResolver);
  }
}
