/*
 * Builds AddressRepository objects for Dagger from two providers, one for AddressApi and one for
 * LocationApi, stored by create() and read only when get() runs.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.AddressApi;
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<AddressApi> addressApiProvider;

  private final Provider<LocationApi> locationApiProvider;

  private AddressRepository_Factory(Provider<AddressApi> addressApiProvider,
      Provider<LocationApi> locationApiProvider) {
    this.addressApiProvider = addressApiProvider;
    this.locationApiProvider = locationApiProvider;
  }

  /**
   * Java evaluates arguments left to right, so the AddressApi provider is asked before the
   * LocationApi provider; each get() builds a new repository.
   */
  @Override
  public AddressRepository get() {
    return newInstance(addressApiProvider.get(), locationApiProvider.get());
  }

  public static AddressRepository_Factory create(Provider<AddressApi> addressApiProvider,
      Provider<LocationApi> locationApiProvider) {
    return new AddressRepository_Factory(addressApiProvider, locationApiProvider);
  }

  /**
   * Callers that already hold both APIs can build a repository here without any providers.
   */
  public static AddressRepository newInstance(AddressApi addressApi, LocationApi locationApi) {
    return new AddressRepository(addressApi, locationApi);
  }
}
