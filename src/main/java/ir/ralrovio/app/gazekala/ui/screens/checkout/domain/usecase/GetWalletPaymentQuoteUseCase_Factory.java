/*
 * Builds GetWalletPaymentQuoteUseCase from one WalletRepository provider. create wraps the
 * provider, and each get call resolves it and passes the repository to newInstance, which calls
 * the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.WalletRepository;

public final class GetWalletPaymentQuoteUseCase_Factory implements Factory<GetWalletPaymentQuoteUseCase> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  private GetWalletPaymentQuoteUseCase_Factory(
      Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public GetWalletPaymentQuoteUseCase get() {
    // The provider is asked on every call, so each use case gets whatever repository the provider
    // returns at that moment.
    return newInstance(walletRepositoryProvider.get());
  }

  public static GetWalletPaymentQuoteUseCase_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new GetWalletPaymentQuoteUseCase_Factory(walletRepositoryProvider);
  }

  public static GetWalletPaymentQuoteUseCase newInstance(WalletRepository walletRepository) {
    return new GetWalletPaymentQuoteUseCase(walletRepository);
  }
}
