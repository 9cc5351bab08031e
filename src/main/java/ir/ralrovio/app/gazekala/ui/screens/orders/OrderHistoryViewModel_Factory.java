/*
 * Builds OrderHistoryViewModel instances for Dagger from two providers, the orders use case and
 * the global error handler, and resolves both again on each get.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase.GetOrdersUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class OrderHistoryViewModel_Factory implements Factory<OrderHistoryViewModel> {
  private final Provider<GetOrdersUseCase> getOrdersUseCaseProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so instances come only from create. The providers are stored without being resolved.
   */
  private OrderHistoryViewModel_Factory(Provider<GetOrdersUseCase> getOrdersUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.getOrdersUseCaseProvider = getOrdersUseCaseProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public OrderHistoryViewModel get() {
    // Returns a new view model on every call. The providers decide whether its dependencies are
    // shared.
    return newInstance(getOrdersUseCaseProvider.get(), globalErrorHandlerProvider.get());
  }

  public static OrderHistoryViewModel_Factory create(
      Provider<GetOrdersUseCase> getOrdersUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new OrderHistoryViewModel_Factory(getOrdersUseCaseProvider, globalErrorHandlerProvider);
  }

  /**
   * The only call site of the constructor, so a change to the argument order is needed only here.
   */
  public static OrderHistoryViewModel newInstance(GetOrdersUseCase getOrdersUseCase,
      GlobalErrorHandler globalErrorHandler) {
    return new OrderHistoryViewModel(getOrdersUseCase, globalErrorHandler);
  }
}
