/*
 * Builds PayOrderUseCase from one OrderRepository provider. create wraps the provider, and each
 * get call resolves it and passes the result to newInstance, which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.OrderRepository;

public final class PayOrderUseCase_Factory implements Factory<PayOrderUseCase> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  private PayOrderUseCase_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public PayOrderUseCase get() {
    // Every call builds a new use case, and reuse of the repository is decided by the provider,
    // not here.
    return newInstance(orderRepositoryProvider.get());
  }

  public static PayOrderUseCase_Factory create(Provider<OrderRepository> orderRepositoryProvider) {
    return new PayOrderUseCase_Factory(orderRepositoryProvider);
  }

  public static PayOrderUseCase newInstance(OrderRepository orderRepository) {
    return new PayOrderUseCase(orderRepository);
  }
}
