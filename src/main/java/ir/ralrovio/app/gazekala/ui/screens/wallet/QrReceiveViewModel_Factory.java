/*
 * Builds QrReceiveViewModel objects from a user profile store and a QR token use case. create
 * keeps the providers, and each get call takes one value from each and passes them through
 * newInstance to the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletQrTokenUseCase;

/**
 * The factory holds only its final providers, so one instance may be shared and called repeatedly.
 */
public final class QrReceiveViewModel_Factory implements Factory<QrReceiveViewModel> {
  private final Provider<UserProfileStore> userProfileStoreProvider;

  private final Provider<GetWalletQrTokenUseCase> getWalletQrTokenUseCaseProvider;

  private QrReceiveViewModel_Factory(Provider<UserProfileStore> userProfileStoreProvider,
      Provider<GetWalletQrTokenUseCase> getWalletQrTokenUseCaseProvider) {
    this.userProfileStoreProvider = userProfileStoreProvider;
    this.getWalletQrTokenUseCaseProvider = getWalletQrTokenUseCaseProvider;
  }

  @Override
  public QrReceiveViewModel get() {
    // The arguments are evaluated left to right, so the profile store is requested first. If a
    // provider throws, no ViewModel results.
    return newInstance(userProfileStoreProvider.get(), getWalletQrTokenUseCaseProvider.get());
  }

  public static QrReceiveViewModel_Factory create(
      Provider<UserProfileStore> userProfileStoreProvider,
      Provider<GetWalletQrTokenUseCase> getWalletQrTokenUseCaseProvider) {
    return new QrReceiveViewModel_Factory(userProfileStoreProvider, getWalletQrTokenUseCaseProvider);
  }

  public static QrReceiveViewModel newInstance(UserProfileStore userProfileStore,
      GetWalletQrTokenUseCase getWalletQrTokenUseCase) {
    return new QrReceiveViewModel(userProfileStore, getWalletQrTokenUseCase);
  }
}
