/*
 * Builds GetShippingMethodsUseCase from one CheckoutRepository provider. create wraps the
 * provider, and each get call resolves it and passes the repository to newInstance, which calls
 * the use case constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository;

public final class GetShippingMethodsUseCase_Factory implements Factory<GetShippingMethodsUseCase> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  /**
   * Private, so factories come only from create. The provider is stored as is and is not asked for
   * a repository until get.
   */
  private GetShippingMethodsUseCase_Factory(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public GetShippingMethodsUseCase get() {
    return newInstance(checkoutRepositoryProvider.get());
  }

  public static GetShippingMethodsUseCase_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new GetShippingMethodsUseCase_Factory(checkoutRepositoryProvider);
  }

  public static GetShippingMethodsUseCase newInstance(CheckoutRepository checkoutRepository) {
    return new GetShippingMethodsUseCase(checkoutRepository);
  }
}
