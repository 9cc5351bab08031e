package ir.ralrovio.app.gazekala.ui.base;

import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

/**
 * Sets BaseActivity's injected field. Subclass injectors and the component call it for the
 * BaseActivity part of an activity before its own fields.
 */
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static void injectGlobalErrorHandler(
      BaseActivity instance, GlobalErrorHandler globalErrorHandler) {
    instance.globalErrorHandler = globalErrorHandler;
  }
}
