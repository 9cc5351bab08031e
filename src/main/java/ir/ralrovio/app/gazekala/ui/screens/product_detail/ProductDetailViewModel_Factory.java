/*
 * Builds ProductDetailViewModel instances for Dagger. It keeps one Provider each for the product,
 * comment and cart repositories and the global error handler. Every get resolves all four and
 * passes them through newInstance, the single place that calls the view model constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CartRepository;
import ir.ralrovio.app.gazekala.data.repository.CommentRepository;
import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CommentRepository> commentRepositoryProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so create is the only entry point. Only the providers are stored here, so no
   * repository is resolved before get.
   */
  private ProductDetailViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // Every call resolves each provider and returns a new view model. Whether the repositories are
    // shared across view models depends on the scoping of their providers.
    return newInstance(productRepositoryProvider.get(), commentRepositoryProvider.get(), cartRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static ProductDetailViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new ProductDetailViewModel_Factory(productRepositoryProvider, commentRepositoryProvider, cartRepositoryProvider, globalErrorHandlerProvider);
  }

  /**
   * Argument order must match the ProductDetailViewModel constructor: product, comment and cart
   * repositories, then error handler.
   */
  public static ProductDetailViewModel newInstance(ProductRepository productRepository,
      CommentRepository commentRepository, CartRepository cartRepository,
      GlobalErrorHandler globalErrorHandler) {
    return new ProductDetailViewModel(productRepository, commentRepository, cartRepository, globalErrorHandler);
  }
}
