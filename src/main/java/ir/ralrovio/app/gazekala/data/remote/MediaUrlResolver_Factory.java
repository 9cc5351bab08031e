/*
 * Supplies MediaUrlResolver objects, which take no dependencies; every get() builds a new one.
 */
package ir.ralrovio.app.gazekala.data.remote;

import dagger.internal.Factory;

public final class MediaUrlResolver_Factory implements Factory<MediaUrlResolver> {
  @Override
  public MediaUrlResolver get() {
    return newInstance();
  }

  public static MediaUrlResolver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaUrlResolver newInstance() {
    return new MediaUrlResolver();
  }

  /**
   * The JVM initializes this holder on the first create() call, and every caller then shares this
   * one factory.
   */
  private static final class InstanceHolder {
    static final MediaUrlResolver_Factory INSTANCE = new MediaUrlResolver_Factory();
  }
}
