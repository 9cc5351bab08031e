/*
 * Content-type function that gives null for every item, whatever its value.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

internal object OperationsHubNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
