/*
 * A key function that returns null for any item it is given.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

internal object SuccessListNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
