/*
 * Supplies SearchViewModel instances to the dependency-injection graph. create stores two
 * providers. Each get call takes the product repository and then the error handler from them and
 * passes both to newInstance. newInstance calls the constructor, so every get returns a new
 * SearchViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so instances come only through create.
   */
  private SearchViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public SearchViewModel get() {
    // The product repository provider is asked first. If either provider throws, no ViewModel is
    // built.
    return newInstance(productRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new SearchViewModel_Factory(productRepositoryProvider, globalErrorHandlerProvider);
  }

  /**
   * The argument order must match the SearchViewModel constructor; changes must be mirrored in
   * get, the fields and create.
   */
  public static SearchViewModel newInstance(ProductRepository productRepository,
      GlobalErrorHandler globalErrorHandler) {
    return new SearchViewModel(productRepository, globalErrorHandler);
  }
}
