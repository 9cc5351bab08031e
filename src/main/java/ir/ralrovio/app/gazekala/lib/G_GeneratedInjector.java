/*
 * Interface whose injectG lets a component implementing it, such as SingletonC, fill a G
 * instance's injected members.
 */
package ir.ralrovio.app.gazekala.lib;

public interface G_GeneratedInjector {
  void injectG(G g);
}
