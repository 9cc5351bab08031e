/*
 * Supplies a NotificationApi. get() asks the injected provider for a Retrofit on each call and
 * passes it to NetworkModule.provideNotificationApi through the static provideNotificationApi,
 * which throws a NullPointerException if the module returns null.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.NotificationApi;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNotificationApiFactory implements Factory<NotificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideNotificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationApi get() {
    // The Retrofit is requested when get() runs, not when the factory is created. Whether repeated
    // calls share one Retrofit depends on how that provider is scoped.
    return provideNotificationApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNotificationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNotificationApiFactory(retrofitProvider);
  }

  public static NotificationApi provideNotificationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationApi(retrofit));
  }
}
