/*
 * Creates JobNetworkApi from Retrofit via NetworkModule. It is the network-API counterpart that a
 * repository binding can be built on top of.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.JobNetworkApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideJobNetworkApiFactory implements Factory<JobNetworkApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideJobNetworkApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JobNetworkApi get() {
    // Retrofit is resolved at call time rather than at construction, so building the factory
    // triggers no network setup.
    return provideJobNetworkApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideJobNetworkApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideJobNetworkApiFactory(retrofitProvider);
  }

  public static JobNetworkApi provideJobNetworkApi(Retrofit retrofit) {
    // Throws if NetworkModule returns null, so the binding is never null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJobNetworkApi(retrofit));
  }
}
