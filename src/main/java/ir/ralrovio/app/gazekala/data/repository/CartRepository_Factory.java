/*
 * Builds CartRepository objects for Dagger, pairing a CartApi with a CartStore, both drawn from
 * providers that create() stores.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.CartStore;
import ir.ralrovio.app.gazekala.data.remote.api.CartApi;

public final class CartRepository_Factory implements Factory<CartRepository> {
  private final Provider<CartApi> cartApiProvider;

  private final Provider<CartStore> cartStoreProvider;

  /**
   * Private, so create() is the only way to obtain this factory.
   */
  private CartRepository_Factory(Provider<CartApi> cartApiProvider,
      Provider<CartStore> cartStoreProvider) {
    this.cartApiProvider = cartApiProvider;
    this.cartStoreProvider = cartStoreProvider;
  }

  /**
   * Each call asks the CartApi provider first, then the CartStore provider, and passes both to a
   * new CartRepository; the factory itself keeps no built instance.
   */
  @Override
  public CartRepository get() {
    return newInstance(cartApiProvider.get(), cartStoreProvider.get());
  }

  public static CartRepository_Factory create(Provider<CartApi> cartApiProvider,
      Provider<CartStore> cartStoreProvider) {
    return new CartRepository_Factory(cartApiProvider, cartStoreProvider);
  }

  public static CartRepository newInstance(CartApi cartApi, CartStore cartStore) {
    return new CartRepository(cartApi, cartStore);
  }
}
