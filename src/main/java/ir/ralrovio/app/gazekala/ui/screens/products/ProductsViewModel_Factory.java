/*
 * Supplies ProductsViewModel instances to the dependency-injection graph. create stores four
 * providers. Each get call asks every provider for a value, in the order saved state, product
 * repository, cart repository and error handler, and passes them to newInstance. newInstance calls
 * the constructor, so every get yields a new ProductsViewModel. newInstance can also be called
 * directly with ready-made dependencies, skipping the providers.
 */
package ir.ralrovio.app.gazekala.ui.screens.products;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CartRepository;
import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class ProductsViewModel_Factory implements Factory<ProductsViewModel> {
  /**
   * The providers themselves are held, not their values, so each get call asks them again; whether
   * that returns a shared or a fresh object depends on how each one is bound.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so the only way to obtain a factory is through create.
   */
  private ProductsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public ProductsViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order. If
    // any provider throws, no ViewModel is constructed.
    return newInstance(savedStateHandleProvider.get(), productRepositoryProvider.get(), cartRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static ProductsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new ProductsViewModel_Factory(savedStateHandleProvider, productRepositoryProvider, cartRepositoryProvider, globalErrorHandlerProvider);
  }

  /**
   * The parameter order must match the ProductsViewModel constructor. Adding a dependency means
   * changing this method, get, the fields, the constructor and create together.
   */
  public static ProductsViewModel newInstance(SavedStateHandle savedStateHandle,
      ProductRepository productRepository, CartRepository cartRepository,
      GlobalErrorHandler globalErrorHandler) {
    return new ProductsViewModel(savedStateHandle, productRepository, cartRepository, globalErrorHandler);
  }
}
