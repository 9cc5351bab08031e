/*
 * Builds ActivityRepository objects for Dagger from an ActivityApi provider held since create().
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.ActivityApi;

public final class ActivityRepository_Factory implements Factory<ActivityRepository> {
  private final Provider<ActivityApi> activityApiProvider;

  private ActivityRepository_Factory(Provider<ActivityApi> activityApiProvider) {
    this.activityApiProvider = activityApiProvider;
  }

  /**
   * The provider is queried on each call, not when the factory is made, so a fresh
   * ActivityRepository is built every time with whatever ActivityApi the provider returns then.
   */
  @Override
  public ActivityRepository get() {
    return newInstance(activityApiProvider.get());
  }

  public static ActivityRepository_Factory create(Provider<ActivityApi> activityApiProvider) {
    return new ActivityRepository_Factory(activityApiProvider);
  }

  public static ActivityRepository newInstance(ActivityApi activityApi) {
    return new ActivityRepository(activityApi);
  }
}
