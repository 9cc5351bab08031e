/*
 * Builds CartViewModel instances for Dagger from three injected dependencies: a cart repository, a
 * product repository and a global error handler. create() stores one provider per dependency. Each
 * get() resolves all three and passes them to newInstance(), which runs the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CartRepository;
import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class CartViewModel_Factory implements Factory<CartViewModel> {
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private CartViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public CartViewModel get() {
    // Java evaluates arguments left to right, so the cart repository is resolved first, then the
    // product repository, then the error handler. Whether each provider returns a fresh object
    // depends on how that provider is scoped.
    return newInstance(cartRepositoryProvider.get(), productRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static CartViewModel_Factory create(Provider<CartRepository> cartRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new CartViewModel_Factory(cartRepositoryProvider, productRepositoryProvider, globalErrorHandlerProvider);
  }

  public static CartViewModel newInstance(CartRepository cartRepository,
      ProductRepository productRepository, GlobalErrorHandler globalErrorHandler) {
    return new CartViewModel(cartRepository, productRepository, globalErrorHandler);
  }
}
