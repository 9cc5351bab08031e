/*
 * Builds OperationRepository objects for Dagger from an OperationApi provider and a WalletApi
 * provider, both fixed when create() runs.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.OperationApi;
import ir.ralrovio.app.gazekala.data.remote.api.WalletApi;

public final class OperationRepository_Factory implements Factory<OperationRepository> {
  private final Provider<OperationApi> apiProvider;

  private final Provider<WalletApi> walletApiProvider;

  /**
   * Private; instances come only from create().
   */
  private OperationRepository_Factory(Provider<OperationApi> apiProvider,
      Provider<WalletApi> walletApiProvider) {
    this.apiProvider = apiProvider;
    this.walletApiProvider = walletApiProvider;
  }

  /**
   * The OperationApi provider is asked before the WalletApi provider, and a new
   * OperationRepository is constructed on every call.
   */
  @Override
  public OperationRepository get() {
    return newInstance(apiProvider.get(), walletApiProvider.get());
  }

  public static OperationRepository_Factory create(Provider<OperationApi> apiProvider,
      Provider<WalletApi> walletApiProvider) {
    return new OperationRepository_Factory(apiProvider, walletApiProvider);
  }

  /**
   * Takes ready instances and skips the providers; get() funnels through here.
   */
  public static OperationRepository newInstance(OperationApi api, WalletApi walletApi) {
    return new OperationRepository(api, walletApi);
  }
}
