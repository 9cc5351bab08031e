/*
 * Builds CartStore objects from a Context provider: create wraps the provider, and each get() call
 * reads a Context and passes it to newInstance, which constructs a new CartStore every time.
 */
package ir.ralrovio.app.gazekala.data.local;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartStore_Factory implements Factory<CartStore> {
  private final Provider<Context> contextProvider;

  private CartStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CartStore get() {
    return newInstance(contextProvider.get());
  }

  public static CartStore_Factory create(Provider<Context> contextProvider) {
    return new CartStore_Factory(contextProvider);
  }

  public static CartStore newInstance(Context context) {
    return new CartStore(context);
  }
}
