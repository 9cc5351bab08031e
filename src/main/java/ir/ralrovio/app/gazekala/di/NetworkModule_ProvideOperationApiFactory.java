/*
 * Provides OperationApi by feeding the Retrofit obtained from its provider into NetworkModule, and
 * returns only non-null results.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.OperationApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideOperationApiFactory implements Factory<OperationApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideOperationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OperationApi get() {
    // Retrofit is looked up lazily here, on each call, rather than being captured when create
    // runs.
    return provideOperationApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideOperationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideOperationApiFactory(retrofitProvider);
  }

  public static OperationApi provideOperationApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws on null, so consumers can rely on receiving an instance.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOperationApi(retrofit));
  }
}
