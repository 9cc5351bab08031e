/*
 * Builds OrderDetailViewModel instances for Dagger. It holds one Provider for each constructor
 * dependency and resolves all four on every get call. create is the only way to obtain the
 * factory, and newInstance is the one place that calls the view model constructor, so get and any
 * direct caller pass arguments in the same order.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PayOrderUseCase;
import ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase.GetOrderDetailUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class OrderDetailViewModel_Factory implements Factory<OrderDetailViewModel> {
  private final Provider<GetOrderDetailUseCase> getOrderDetailUseCaseProvider;

  private final Provider<PayOrderUseCase> payOrderUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private so that instances come only from create. It only stores the providers and calls none
   * of them, so no dependency is resolved before get.
   */
  private OrderDetailViewModel_Factory(
      Provider<GetOrderDetailUseCase> getOrderDetailUseCaseProvider,
      Provider<PayOrderUseCase> payOrderUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.getOrderDetailUseCaseProvider = getOrderDetailUseCaseProvider;
    this.payOrderUseCaseProvider = payOrderUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public OrderDetailViewModel get() {
    // Each call asks every provider again and returns a new view model, so whether the use cases
    // and error handler are shared or fresh depends on how those providers are scoped.
    return newInstance(getOrderDetailUseCaseProvider.get(), payOrderUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), globalErrorHandlerProvider.get());
  }

  public static OrderDetailViewModel_Factory create(
      Provider<GetOrderDetailUseCase> getOrderDetailUseCaseProvider,
      Provider<PayOrderUseCase> payOrderUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new OrderDetailViewModel_Factory(getOrderDetailUseCaseProvider, payOrderUseCaseProvider, getWalletInfoUseCaseProvider, globalErrorHandlerProvider);
  }

  /**
   * Argument order must match the OrderDetailViewModel constructor: order detail use case, pay
   * order use case, wallet info use case, then error handler.
   */
  public static OrderDetailViewModel newInstance(GetOrderDetailUseCase getOrderDetailUseCase,
      PayOrderUseCase payOrderUseCase, GetWalletInfoUseCase getWalletInfoUseCase,
      GlobalErrorHandler globalErrorHandler) {
    return new OrderDetailViewModel(getOrderDetailUseCase, payOrderUseCase, getWalletInfoUseCase, globalErrorHandler);
  }
}
