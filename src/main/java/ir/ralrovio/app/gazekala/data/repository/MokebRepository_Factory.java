/*
 * Builds MokebRepository objects for Dagger from three providers: LocationApi, MokebApi and
 * GlobalErrorHandler. create() stores them, and each get() reads all three and passes them to
 * newInstance(), which calls the constructor.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.LocationApi;
import ir.ralrovio.app.gazekala.data.remote.api.MokebApi;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class MokebRepository_Factory implements Factory<MokebRepository> {
  private final Provider<LocationApi> locationApiProvider;

  private final Provider<MokebApi> mokebApiProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private MokebRepository_Factory(Provider<LocationApi> locationApiProvider,
      Provider<MokebApi> mokebApiProvider, Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.locationApiProvider = locationApiProvider;
    this.mokebApiProvider = mokebApiProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  /**
   * Providers are read left to right, LocationApi, then MokebApi, then GlobalErrorHandler; no
   * provider is touched until this method runs, so none of them is needed when the factory is
   * made.
   */
  @Override
  public MokebRepository get() {
    return newInstance(locationApiProvider.get(), mokebApiProvider.get(), globalErrorHandlerProvider.get());
  }

  public static MokebRepository_Factory create(Provider<LocationApi> locationApiProvider,
      Provider<MokebApi> mokebApiProvider, Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new MokebRepository_Factory(locationApiProvider, mokebApiProvider, globalErrorHandlerProvider);
  }

  /**
   * Usable directly when all three dependencies are already in hand, skipping the providers.
   */
  public static MokebRepository newInstance(LocationApi locationApi, MokebApi mokebApi,
      GlobalErrorHandler globalErrorHandler) {
    return new MokebRepository(locationApi, mokebApi, globalErrorHandler);
  }
}
