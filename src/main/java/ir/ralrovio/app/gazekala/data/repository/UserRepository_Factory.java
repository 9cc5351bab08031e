/*
 * Builds UserRepository objects for Dagger from three providers: a UserApi, a UserProfileStore and
 * an Android Context. create() keeps them, and each get() reads all three and hands them to
 * newInstance().
 */
package ir.ralrovio.app.gazekala.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.remote.api.UserApi;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserApi> apiProvider;

  private final Provider<UserProfileStore> profileStoreProvider;

  private final Provider<Context> contextProvider;

  private UserRepository_Factory(Provider<UserApi> apiProvider,
      Provider<UserProfileStore> profileStoreProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in the order UserApi,
   * UserProfileStore, Context; a new UserRepository is built on every call.
   */
  @Override
  public UserRepository get() {
    return newInstance(apiProvider.get(), profileStoreProvider.get(), contextProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserApi> apiProvider,
      Provider<UserProfileStore> profileStoreProvider, Provider<Context> contextProvider) {
    return new UserRepository_Factory(apiProvider, profileStoreProvider, contextProvider);
  }

  /**
   * Builds directly from ready dependencies, bypassing the providers.
   */
  public static UserRepository newInstance(UserApi api, UserProfileStore profileStore,
      Context context) {
    return new UserRepository(api, profileStore, context);
  }
}
