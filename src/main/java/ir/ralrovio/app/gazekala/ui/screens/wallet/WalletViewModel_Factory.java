/*
 * Builds WalletViewModel from providers of two wallet use cases, a settings manager and an error
 * handler. create captures the providers. get asks each provider for one value and forwards them
 * through newInstance to the constructor, so each get call yields a new ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletTransactionsUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

/**
 * The factory holds only final provider references, so one instance may be shared and called
 * repeatedly.
 */
public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<GetWalletTransactionsUseCase> getWalletTransactionsUseCaseProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private WalletViewModel_Factory(Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetWalletTransactionsUseCase> getWalletTransactionsUseCaseProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.getWalletTransactionsUseCaseProvider = getWalletTransactionsUseCaseProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public WalletViewModel get() {
    // The four providers are queried left to right in field order. If any of them throws, the
    // later ones are not called and nothing is returned.
    return newInstance(getWalletInfoUseCaseProvider.get(), getWalletTransactionsUseCaseProvider.get(), settingsManagerProvider.get(), globalErrorHandlerProvider.get());
  }

  public static WalletViewModel_Factory create(
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GetWalletTransactionsUseCase> getWalletTransactionsUseCaseProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new WalletViewModel_Factory(getWalletInfoUseCaseProvider, getWalletTransactionsUseCaseProvider, settingsManagerProvider, globalErrorHandlerProvider);
  }

  /**
   * newInstance is static, so a caller that already holds the four dependencies can build the
   * ViewModel without any providers. Its parameter order must track the constructor's.
   */
  public static WalletViewModel newInstance(GetWalletInfoUseCase getWalletInfoUseCase,
      GetWalletTransactionsUseCase getWalletTransactionsUseCase, SettingsManager settingsManager,
      GlobalErrorHandler globalErrorHandler) {
    return new WalletViewModel(getWalletInfoUseCase, getWalletTransactionsUseCase, settingsManager, globalErrorHandler);
  }
}
