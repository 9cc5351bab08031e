/*
 * Declares an empty final class; it holds no state and runs no code.
 */
package ir.ralrovio.app.gazekala.lib;

public final class G_ComponentTreeDeps { }
