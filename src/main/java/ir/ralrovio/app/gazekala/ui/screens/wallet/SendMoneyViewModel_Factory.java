/*
 * Builds SendMoneyViewModel from six providers: four wallet use cases, an error handler and a
 * SavedStateHandle. create stores the providers. Each get call takes one value from each provider
 * and passes them to newInstance, which calls the constructor with the arguments in that same
 * order. The factory keeps no state but the providers, so each get call builds a new ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResolveWalletQrUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SearchWalletReceiverUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.TransferWalletFundsUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class SendMoneyViewModel_Factory implements Factory<SendMoneyViewModel> {
  private final Provider<SearchWalletReceiverUseCase> searchWalletReceiverUseCaseProvider;

  private final Provider<ResolveWalletQrUseCase> resolveWalletQrUseCaseProvider;

  private final Provider<TransferWalletFundsUseCase> transferWalletFundsUseCaseProvider;

  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * The SavedStateHandle comes from a provider like the other dependencies. The factory therefore
   * uses whatever handle the graph supplies when get runs, not one fixed at create.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private SendMoneyViewModel_Factory(
      Provider<SearchWalletReceiverUseCase> searchWalletReceiverUseCaseProvider,
      Provider<ResolveWalletQrUseCase> resolveWalletQrUseCaseProvider,
      Provider<TransferWalletFundsUseCase> transferWalletFundsUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.searchWalletReceiverUseCaseProvider = searchWalletReceiverUseCaseProvider;
    this.resolveWalletQrUseCaseProvider = resolveWalletQrUseCaseProvider;
    this.transferWalletFundsUseCaseProvider = transferWalletFundsUseCaseProvider;
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SendMoneyViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order. An
    // exception from any of them, such as the error handler provider, stops the remaining calls
    // and no ViewModel is made.
    return newInstance(searchWalletReceiverUseCaseProvider.get(), resolveWalletQrUseCaseProvider.get(), transferWalletFundsUseCaseProvider.get(), getWalletInfoUseCaseProvider.get(), globalErrorHandlerProvider.get(), savedStateHandleProvider.get());
  }

  public static SendMoneyViewModel_Factory create(
      Provider<SearchWalletReceiverUseCase> searchWalletReceiverUseCaseProvider,
      Provider<ResolveWalletQrUseCase> resolveWalletQrUseCaseProvider,
      Provider<TransferWalletFundsUseCase> transferWalletFundsUseCaseProvider,
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SendMoneyViewModel_Factory(searchWalletReceiverUseCaseProvider, resolveWalletQrUseCaseProvider, transferWalletFundsUseCaseProvider, getWalletInfoUseCaseProvider, globalErrorHandlerProvider, savedStateHandleProvider);
  }

  /**
   * The parameter order must match the SendMoneyViewModel constructor. Any change to that
   * constructor needs this signature, get and create updated together, or the three stop agreeing.
   */
  public static SendMoneyViewModel newInstance(
      SearchWalletReceiverUseCase searchWalletReceiverUseCase,
      ResolveWalletQrUseCase resolveWalletQrUseCase,
      TransferWalletFundsUseCase transferWalletFundsUseCase,
      GetWalletInfoUseCase getWalletInfoUseCase, GlobalErrorHandler globalErrorHandler,
      SavedStateHandle savedStateHandle) {
    return new SendMoneyViewModel(searchWalletReceiverUseCase, resolveWalletQrUseCase, transferWalletFundsUseCase, getWalletInfoUseCase, globalErrorHandler, savedStateHandle);
  }
}
