/*
 * Builds BarcodeResultViewModel instances for Dagger. The create method keeps three providers, and
 * get asks each one for a value and passes the three to newInstance, which calls the constructor.
 * The SavedStateHandle is drawn from its provider at get time, like the repository and the error
 * handler.
 */
package ir.ralrovio.app.gazekala.ui.screens.barcode;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class BarcodeResultViewModel_Factory implements Factory<BarcodeResultViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private BarcodeResultViewModel_Factory(Provider<ProductRepository> productRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public BarcodeResultViewModel get() {
    // Arguments follow constructor order: product repository, saved state handle, error handler.
    // Any new dependency must be threaded through the constructor, the fields, create and this
    // call.
    return newInstance(productRepositoryProvider.get(), savedStateHandleProvider.get(), globalErrorHandlerProvider.get());
  }

  public static BarcodeResultViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new BarcodeResultViewModel_Factory(productRepositoryProvider, savedStateHandleProvider, globalErrorHandlerProvider);
  }

  public static BarcodeResultViewModel newInstance(ProductRepository productRepository,
      SavedStateHandle savedStateHandle, GlobalErrorHandler globalErrorHandler) {
    return new BarcodeResultViewModel(productRepository, savedStateHandle, globalErrorHandler);
  }
}
