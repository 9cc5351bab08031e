/*
 * Builds JobNetworkPreferences objects for Dagger: create() wraps a Context provider, and each
 * get() call pulls a Context from it and passes it to newInstance(), which calls the constructor.
 */
package ir.ralrovio.app.gazekala.data.local.jobnetwork;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JobNetworkPreferences_Factory implements Factory<JobNetworkPreferences> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so create() is the only way to obtain this factory.
   */
  private JobNetworkPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JobNetworkPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static JobNetworkPreferences_Factory create(Provider<Context> contextProvider) {
    return new JobNetworkPreferences_Factory(contextProvider);
  }

  public static JobNetworkPreferences newInstance(Context context) {
    return new JobNetworkPreferences(context);
  }
}
