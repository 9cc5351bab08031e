/*
 * Creates CategoryViewModel instances for Dagger from four dependencies: the category, home and
 * product repositories plus the global error handler. The factory keeps one provider per
 * dependency, set once through create(). get() resolves them all and hands them to newInstance(),
 * which can also be called directly with ready objects.
 */
package ir.ralrovio.app.gazekala.ui.screens.category;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CategoryRepository;
import ir.ralrovio.app.gazekala.data.repository.HomeRepository;
import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so instances come only from create(), which passes the providers in the same order
   * they are stored.
   */
  private CategoryViewModel_Factory(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Each call resolves all four providers in the order category, home, product, error handler,
    // matching the parameter order of newInstance(). The factory caches no instance, so every
    // get() yields a new CategoryViewModel.
    return newInstance(categoryRepositoryProvider.get(), homeRepositoryProvider.get(), productRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static CategoryViewModel_Factory create(
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<HomeRepository> homeRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new CategoryViewModel_Factory(categoryRepositoryProvider, homeRepositoryProvider, productRepositoryProvider, globalErrorHandlerProvider);
  }

  public static CategoryViewModel newInstance(CategoryRepository categoryRepository,
      HomeRepository homeRepository, ProductRepository productRepository,
      GlobalErrorHandler globalErrorHandler) {
    return new CategoryViewModel(categoryRepository, homeRepository, productRepository, globalErrorHandler);
  }
}
