/*
 * Builds GetOrderStatusUseCase from one OrderRepository provider. create wraps the provider, and
 * each get call resolves it and hands the result to newInstance, which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.OrderRepository;

public final class GetOrderStatusUseCase_Factory implements Factory<GetOrderStatusUseCase> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private GetOrderStatusUseCase_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public GetOrderStatusUseCase get() {
    // Each call makes a new use case, and whether the repository is shared depends only on the
    // provider given to create.
    return newInstance(orderRepositoryProvider.get());
  }

  public static GetOrderStatusUseCase_Factory create(Provider<OrderRepository> orderRepositoryProvider) {
    return new GetOrderStatusUseCase_Factory(orderRepositoryProvider);
  }

  public static GetOrderStatusUseCase newInstance(OrderRepository orderRepository) {
    return new GetOrderStatusUseCase(orderRepository);
  }
}
