/*
 * Builds CheckoutViewModel instances from eleven providers: a cart repository, nine use cases and
 * a global error handler. create stores the providers through the private constructor, get
 * resolves each one and hands the values to newInstance, and newInstance calls the view model
 * constructor directly. The parameter order is the same in the constructor, create, get and
 * newInstance, so adding or reordering a dependency means changing all four together.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CartRepository;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetAddressesUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderQuoteUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderStatusUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetShippingMethodsUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetWalletPaymentQuoteUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PayOrderUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PlaceOrderUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PreviewDiscountUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  /**
   * Supplies the cart repository, which is the first constructor argument.
   */
  private final Provider<CartRepository> cartRepositoryProvider;

  /**
   * Every provider here has a distinct type, so passing two of them in swapped positions fails to
   * compile instead of silently wiring the wrong dependency.
   */
  private final Provider<GetAddressesUseCase> getAddressesUseCaseProvider;

  private final Provider<GetShippingMethodsUseCase> getShippingMethodsUseCaseProvider;

  private final Provider<PreviewDiscountUseCase> previewDiscountUseCaseProvider;

  private final Provider<GetOrderQuoteUseCase> getOrderQuoteUseCaseProvider;

  private final Provider<PlaceOrderUseCase> placeOrderUseCaseProvider;

  private final Provider<PayOrderUseCase> payOrderUseCaseProvider;

  private final Provider<GetOrderStatusUseCase> getOrderStatusUseCaseProvider;

  /**
   * Unlike the other use cases, which live in the checkout domain package, this one comes from the
   * wallet package.
   */
  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<GetWalletPaymentQuoteUseCase> getWalletPaymentQuoteUseCaseProvider;

  /**
   * Resolved last, because the error handler is the final constructor argument.
   */
  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so factories are made only through create. The providers are stored without being
   * resolved, so no dependency is built until get runs.
   */
  private CheckoutViewModel_Factory(Provider<CartRepository> cartRepositoryProvider,
      Provider<GetAddressesUseCase> getAddressesUseCaseProvider,
      Provider<GetShippingMethodsUseCase> getShippingMethodsUseCaseProvider,
      Provider<PreviewDiscountUseCase> previewDiscountUseCaseProvider,
      Provider<GetOrderQuoteUseCase> getOrderQuoteUseCaseProvider,
      Provider<PlaceOrderUseCase> placeOrderUseCaseProvider,
      Provider<PayOrderUseCase> payOrderUseCaseProvider,
      Provider<GetOrderStatusUseCase> getOrderStatusUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetWalletPaymentQuoteUseCase> getWalletPaymentQuoteUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.getAddressesUseCaseProvider = getAddressesUseCaseProvider;
    this.getShippingMethodsUseCaseProvider = getShippingMethodsUseCaseProvider;
    this.previewDiscountUseCaseProvider = previewDiscountUseCaseProvider;
    this.getOrderQuoteUseCaseProvider = getOrderQuoteUseCaseProvider;
    this.placeOrderUseCaseProvider = placeOrderUseCaseProvider;
    this.payOrderUseCaseProvider = payOrderUseCaseProvider;
    this.getOrderStatusUseCaseProvider = getOrderStatusUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.getWalletPaymentQuoteUseCaseProvider = getWalletPaymentQuoteUseCaseProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Each provider is asked once per call, in parameter order from the cart repository to the
    // error handler. Every call therefore builds a new CheckoutViewModel from whatever those
    // providers return at that moment.
    return newInstance(cartRepositoryProvider.get(), getAddressesUseCaseProvider.get(), getShippingMethodsUseCaseProvider.get(), previewDiscountUseCaseProvider.get(), getOrderQuoteUseCaseProvider.get(), placeOrderUseCaseProvider.get(), payOrderUseCaseProvider.get(), getOrderStatusUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), getWalletPaymentQuoteUseCaseProvider.get(), globalErrorHandlerProvider.get());
  }

  /**
   * Static entry point for the graph. It only wraps the providers and calls none of them.
   */
  public static CheckoutViewModel_Factory create(Provider<CartRepository> cartRepositoryProvider,
      Provider<GetAddressesUseCase> getAddressesUseCaseProvider,
      Provider<GetShippingMethodsUseCase> getShippingMethodsUseCaseProvider,
      Provider<PreviewDiscountUseCase> previewDiscountUseCaseProvider,
      Provider<GetOrderQuoteUseCase> getOrderQuoteUseCaseProvider,
      Provider<PlaceOrderUseCase> placeOrderUseCaseProvider,
      Provider<PayOrderUseCase> payOrderUseCaseProvider,
      Provider<GetOrderStatusUseCase> getOrderStatusUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetWalletPaymentQuoteUseCase> getWalletPaymentQuoteUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new CheckoutViewModel_Factory(cartRepositoryProvider, getAddressesUseCaseProvider, getShippingMethodsUseCaseProvider, previewDiscountUseCaseProvider, getOrderQuoteUseCaseProvider, placeOrderUseCaseProvider, payOrderUseCaseProvider, getOrderStatusUseCaseProvider, getWalletInfoUseCaseProvider, getWalletPaymentQuoteUseCaseProvider, globalErrorHandlerProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no providers involved, so
   * callers can pass their own instances. The arguments reach the constructor in the same order.
   */
  public static CheckoutViewModel newInstance(CartRepository cartRepository,
      GetAddressesUseCase getAddressesUseCase, GetShippingMethodsUseCase getShippingMethodsUseCase,
      PreviewDiscountUseCase previewDiscountUseCase, GetOrderQuoteUseCase getOrderQuoteUseCase,
      PlaceOrderUseCase placeOrderUseCase, PayOrderUseCase payOrderUseCase,
      GetOrderStatusUseCase getOrderStatusUseCase, GetWalletInfoUseCase getWalletInfoUseCase,
      GetWalletPaymentQuoteUseCase getWalletPaymentQuoteUseCase,
      GlobalErrorHandler globalErrorHandler) {
    return new CheckoutViewModel(cartRepository, getAddressesUseCase, getShippingMethodsUseCase, previewDiscountUseCase, getOrderQuoteUseCase, placeOrderUseCase, payOrderUseCase, getOrderStatusUseCase, getWalletInfoUseCase, getWalletPaymentQuoteUseCase, globalErrorHandler);
  }
}
