/*
 * Declares the one method that injects dependencies into a MainActivity.
 */
package ir.ralrovio.app.gazekala;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
