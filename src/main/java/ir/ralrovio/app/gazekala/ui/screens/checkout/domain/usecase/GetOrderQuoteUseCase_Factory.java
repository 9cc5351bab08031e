/*
 * Builds GetOrderQuoteUseCase from one CheckoutRepository provider. create wraps the provider, and
 * each get call resolves it and passes the result to newInstance, which calls the use case
 * constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository;

public final class GetOrderQuoteUseCase_Factory implements Factory<GetOrderQuoteUseCase> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  /**
   * Private, so create is the only way to build this factory. The provider stays unresolved until
   * get runs.
   */
  private GetOrderQuoteUseCase_Factory(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public GetOrderQuoteUseCase get() {
    return newInstance(checkoutRepositoryProvider.get());
  }

  public static GetOrderQuoteUseCase_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new GetOrderQuoteUseCase_Factory(checkoutRepositoryProvider);
  }

  public static GetOrderQuoteUseCase newInstance(CheckoutRepository checkoutRepository) {
    return new GetOrderQuoteUseCase(checkoutRepository);
  }
}
