/*
 * Builds CommentRepository objects for Dagger from a single MarketApiService provider, read each
 * time get() runs.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService;

public final class CommentRepository_Factory implements Factory<CommentRepository> {
  /**
   * Set once by the private constructor and never replaced, so every get() uses the same provider.
   */
  private final Provider<MarketApiService> api2Provider;

  private CommentRepository_Factory(Provider<MarketApiService> api2Provider) {
    this.api2Provider = api2Provider;
  }

  @Override
  public CommentRepository get() {
    return newInstance(api2Provider.get());
  }

  public static CommentRepository_Factory create(Provider<MarketApiService> api2Provider) {
    return new CommentRepository_Factory(api2Provider);
  }

  /**
   * Builds a repository directly from a MarketApiService, without the provider.
   */
  public static CommentRepository newInstance(MarketApiService api2) {
    return new CommentRepository(api2);
  }
}
