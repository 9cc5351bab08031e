/*
 * An item function that ignores its argument and always returns null.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

internal object NullItemLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
