/*
 * Builds PreviewDiscountUseCase from one CheckoutRepository provider. create wraps the provider,
 * and each get call resolves it and passes the repository to newInstance, which calls the use case
 * constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository;

public final class PreviewDiscountUseCase_Factory implements Factory<PreviewDiscountUseCase> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  private PreviewDiscountUseCase_Factory(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public PreviewDiscountUseCase get() {
    return newInstance(checkoutRepositoryProvider.get());
  }

  public static PreviewDiscountUseCase_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new PreviewDiscountUseCase_Factory(checkoutRepositoryProvider);
  }

  /**
   * Builds the use case straight from a repository, with no provider involved, for callers that
   * already hold one.
   */
  public static PreviewDiscountUseCase newInstance(CheckoutRepository checkoutRepository) {
    return new PreviewDiscountUseCase(checkoutRepository);
  }
}
