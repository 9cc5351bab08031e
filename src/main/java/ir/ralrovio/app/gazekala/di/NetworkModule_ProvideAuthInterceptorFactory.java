/*
 * Supplies an Interceptor built from a TokenProvider. get() takes a TokenProvider from its
 * provider on each call and passes it to NetworkModule.provideAuthInterceptor through the static
 * provideAuthInterceptor. An Interceptor is the input type of the OkHttpClient factory.
 */
package ir.ralrovio.app.gazekala.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.TokenProvider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<Interceptor> {
  private final Provider<TokenProvider> tokenProviderProvider;

  private NetworkModule_ProvideAuthInterceptorFactory(Provider<TokenProvider> tokenProviderProvider) {
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public Interceptor get() {
    return provideAuthInterceptor(tokenProviderProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(Provider<TokenProvider> tokenProviderProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(tokenProviderProvider);
  }

  public static Interceptor provideAuthInterceptor(TokenProvider tokenProvider) {
    // A null from the module method throws a NullPointerException here, so callers never receive a
    // null Interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(tokenProvider));
  }
}
