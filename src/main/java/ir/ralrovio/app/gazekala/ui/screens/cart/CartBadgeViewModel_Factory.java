/*
 * Creates CartBadgeViewModel instances for Dagger. On each get() call it pulls a CartRepository
 * from the held provider and passes it to newInstance(). create() wraps a provider, and
 * newInstance() can also be called directly with a repository.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CartRepository;

public final class CartBadgeViewModel_Factory implements Factory<CartBadgeViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private CartBadgeViewModel_Factory(Provider<CartRepository> cartRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public CartBadgeViewModel get() {
    return newInstance(cartRepositoryProvider.get());
  }

  public static CartBadgeViewModel_Factory create(
      Provider<CartRepository> cartRepositoryProvider) {
    return new CartBadgeViewModel_Factory(cartRepositoryProvider);
  }

  public static CartBadgeViewModel newInstance(CartRepository cartRepository) {
    return new CartBadgeViewModel(cartRepository);
  }
}
