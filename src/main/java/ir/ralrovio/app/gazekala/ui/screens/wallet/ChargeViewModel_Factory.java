/*
 * Builds ChargeViewModel objects for the dependency graph. create stores the two use-case
 * providers, and each get call takes one value from each provider and passes them to newInstance,
 * which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ChargeWalletUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetChargeStatusUseCase;

/**
 * The factory holds only its two final providers, so one instance can serve any number of get
 * calls.
 */
public final class ChargeViewModel_Factory implements Factory<ChargeViewModel> {
  private final Provider<ChargeWalletUseCase> chargeWalletUseCaseProvider;

  private final Provider<GetChargeStatusUseCase> getChargeStatusUseCaseProvider;

  private ChargeViewModel_Factory(Provider<ChargeWalletUseCase> chargeWalletUseCaseProvider,
      Provider<GetChargeStatusUseCase> getChargeStatusUseCaseProvider) {
    this.chargeWalletUseCaseProvider = chargeWalletUseCaseProvider;
    this.getChargeStatusUseCaseProvider = getChargeStatusUseCaseProvider;
  }

  @Override
  public ChargeViewModel get() {
    // Java evaluates arguments left to right, so the charge use case is fetched before the status
    // one. If either provider throws, no ViewModel is built.
    return newInstance(chargeWalletUseCaseProvider.get(), getChargeStatusUseCaseProvider.get());
  }

  public static ChargeViewModel_Factory create(
      Provider<ChargeWalletUseCase> chargeWalletUseCaseProvider,
      Provider<GetChargeStatusUseCase> getChargeStatusUseCaseProvider) {
    return new ChargeViewModel_Factory(chargeWalletUseCaseProvider, getChargeStatusUseCaseProvider);
  }

  public static ChargeViewModel newInstance(ChargeWalletUseCase chargeWalletUseCase,
      GetChargeStatusUseCase getChargeStatusUseCase) {
    return new ChargeViewModel(chargeWalletUseCase, getChargeStatusUseCase);
  }
}
