/*
 * Supplies an OkHttpClient. get() takes an Interceptor from authInterceptorProvider on each call
 * and passes it to NetworkModule.provideOkHttpClient through the static provideOkHttpClient. The
 * client is the input type of the Retrofit factory, and the API factories take that Retrofit.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Interceptor> authInterceptorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(Provider<Interceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<Interceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(Interceptor authInterceptor) {
    // Fails with a NullPointerException if the module method returns null, so no null client is
    // handed out.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor));
  }
}
