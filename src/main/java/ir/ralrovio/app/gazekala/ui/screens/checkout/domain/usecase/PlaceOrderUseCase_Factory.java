/*
 * Builds PlaceOrderUseCase from one OrderRepository provider. create wraps the provider, and each
 * get call resolves it and passes the repository to newInstance, which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.OrderRepository;

public final class PlaceOrderUseCase_Factory implements Factory<PlaceOrderUseCase> {
  private final Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Private, so create is the only way in. The provider is kept unresolved until get runs.
   */
  private PlaceOrderUseCase_Factory(Provider<OrderRepository> orderRepositoryProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public PlaceOrderUseCase get() {
    return newInstance(orderRepositoryProvider.get());
  }

  public static PlaceOrderUseCase_Factory create(Provider<OrderRepository> orderRepositoryProvider) {
    return new PlaceOrderUseCase_Factory(orderRepositoryProvider);
  }

  public static PlaceOrderUseCase newInstance(OrderRepository orderRepository) {
    return new PlaceOrderUseCase(orderRepository);
  }
}
