/*
 * Builds UserProfileStore objects from a Context provider: create wraps the provider, and each
 * get() call reads a Context and passes it to newInstance, which constructs a new UserProfileStore
 * every time.
 */
package ir.ralrovio.app.gazekala.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserProfileStore_Factory implements Factory<UserProfileStore> {
  private final Provider<Context> contextProvider;

  private UserProfileStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfileStore get() {
    return newInstance(contextProvider.get());
  }

  public static UserProfileStore_Factory create(Provider<Context> contextProvider) {
    return new UserProfileStore_Factory(contextProvider);
  }

  public static UserProfileStore newInstance(Context context) {
    return new UserProfileStore(context);
  }
}
