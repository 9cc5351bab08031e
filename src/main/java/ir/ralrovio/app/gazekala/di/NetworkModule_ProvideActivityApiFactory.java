/*
 * Hands out the ActivityApi by resolving Retrofit and delegating to NetworkModule, rejecting a
 * null result.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.ActivityApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideActivityApiFactory implements Factory<ActivityApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideActivityApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivityApi get() {
    // Retrofit is fetched from its provider on every call and nothing is cached here, so each get
    // asks the module again.
    return provideActivityApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideActivityApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideActivityApiFactory(retrofitProvider);
  }

  public static ActivityApi provideActivityApi(Retrofit retrofit) {
    // Throws instead of returning null when the module yields no instance.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideActivityApi(retrofit));
  }
}
