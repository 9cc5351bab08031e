/*
 * Supplies SampleJobNetworkRepository objects, which need no dependencies; each get() constructs a
 * new one.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;

public final class SampleJobNetworkRepository_Factory implements Factory<SampleJobNetworkRepository> {
  @Override
  public SampleJobNetworkRepository get() {
    return newInstance();
  }

  public static SampleJobNetworkRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SampleJobNetworkRepository newInstance() {
    return new SampleJobNetworkRepository();
  }

  /**
   * The JVM initializes this holder once, when create() first touches it, so create() always
   * returns the same factory.
   */
  private static final class InstanceHolder {
    static final SampleJobNetworkRepository_Factory INSTANCE = new SampleJobNetworkRepository_Factory();
  }
}
