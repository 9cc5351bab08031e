/*
 * Builds WalletPinViewModel instances for Dagger from five use-case providers. Each get() call
 * takes one value from every provider and passes the values, in a fixed order, to the view model
 * constructor. The constructor is private, so create() is the only way to get a factory.
 * newInstance() lets a caller that already holds the use cases build the view model directly.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.RequestWalletPinResetUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResetWalletPinUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SetWalletPinUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.VerifyWalletPinUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WalletPinViewModel_Factory implements Factory<WalletPinViewModel> {
  // Providers are stored rather than resolved values, so dependencies are looked up on each get()
  // call and not once at construction. Whether a call returns a new object depends on that
  // provider's own scope.
  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<SetWalletPinUseCase> setWalletPinUseCaseProvider;

  private final Provider<VerifyWalletPinUseCase> verifyWalletPinUseCaseProvider;

  private final Provider<RequestWalletPinResetUseCase> requestWalletPinResetUseCaseProvider;

  private final Provider<ResetWalletPinUseCase> resetWalletPinUseCaseProvider;

  private WalletPinViewModel_Factory(Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<SetWalletPinUseCase> setWalletPinUseCaseProvider,
      Provider<VerifyWalletPinUseCase> verifyWalletPinUseCaseProvider,
      Provider<RequestWalletPinResetUseCase> requestWalletPinResetUseCaseProvider,
      Provider<ResetWalletPinUseCase> resetWalletPinUseCaseProvider) {
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.setWalletPinUseCaseProvider = setWalletPinUseCaseProvider;
    this.verifyWalletPinUseCaseProvider = verifyWalletPinUseCaseProvider;
    this.requestWalletPinResetUseCaseProvider = requestWalletPinResetUseCaseProvider;
    this.resetWalletPinUseCaseProvider = resetWalletPinUseCaseProvider;
  }

  @Override
  public WalletPinViewModel get() {
    // Each provider is queried once per call, in parameter order. The results go through
    // newInstance, so both ways of building the view model share one constructor call.
    return newInstance(getWalletInfoUseCaseProvider.get(), setWalletPinUseCaseProvider.get(), verifyWalletPinUseCaseProvider.get(), requestWalletPinResetUseCaseProvider.get(), resetWalletPinUseCaseProvider.get());
  }

  // Stores the providers without calling any of them, so no use case is resolved until get() runs.
  public static WalletPinViewModel_Factory create(
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<SetWalletPinUseCase> setWalletPinUseCaseProvider,
      Provider<VerifyWalletPinUseCase> verifyWalletPinUseCaseProvider,
      Provider<RequestWalletPinResetUseCase> requestWalletPinResetUseCaseProvider,
      Provider<ResetWalletPinUseCase> resetWalletPinUseCaseProvider) {
    return new WalletPinViewModel_Factory(getWalletInfoUseCaseProvider, setWalletPinUseCaseProvider, verifyWalletPinUseCaseProvider, requestWalletPinResetUseCaseProvider, resetWalletPinUseCaseProvider);
  }

  public static WalletPinViewModel newInstance(GetWalletInfoUseCase getWalletInfoUseCase,
      SetWalletPinUseCase setWalletPinUseCase, VerifyWalletPinUseCase verifyWalletPinUseCase,
      RequestWalletPinResetUseCase requestWalletPinResetUseCase,
      ResetWalletPinUseCase resetWalletPinUseCase) {
    return new WalletPinViewModel(getWalletInfoUseCase, setWalletPinUseCase, verifyWalletPinUseCase, requestWalletPinResetUseCase, resetWalletPinUseCase);
  }
}
