/*
 * Builds CheckoutRepository objects for Dagger from a CheckoutApi provider given to create().
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.CheckoutApi;

public final class CheckoutRepository_Factory implements Factory<CheckoutRepository> {
  private final Provider<CheckoutApi> checkoutApiProvider;

  private CheckoutRepository_Factory(Provider<CheckoutApi> checkoutApiProvider) {
    this.checkoutApiProvider = checkoutApiProvider;
  }

  /**
   * A new CheckoutRepository results on every call; the factory does not cache it, and the
   * CheckoutApi comes from the provider at call time.
   */
  @Override
  public CheckoutRepository get() {
    return newInstance(checkoutApiProvider.get());
  }

  public static CheckoutRepository_Factory create(Provider<CheckoutApi> checkoutApiProvider) {
    return new CheckoutRepository_Factory(checkoutApiProvider);
  }

  public static CheckoutRepository newInstance(CheckoutApi checkoutApi) {
    return new CheckoutRepository(checkoutApi);
  }
}
