/*
 * Supplies MokebApi by resolving Retrofit and asking NetworkModule to build the service, with a
 * null check on the way out.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.MokebApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMokebApiFactory implements Factory<MokebApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideMokebApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MokebApi get() {
    // Each get goes through the provider and the module again, because no instance is retained in
    // this factory.
    return provideMokebApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMokebApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMokebApiFactory(retrofitProvider);
  }

  public static MokebApi provideMokebApi(Retrofit retrofit) {
    // Shared by get, so both paths fail the same way on a null module result.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMokebApi(retrofit));
  }
}
