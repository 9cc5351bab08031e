package ir.ralrovio.app.gazekala.lib

/**
 * Visible only inside Helper.kt. The stored key text is the same as the constant name.
 */
private const val KEY_CONVERT_STEP = "KEY_CONVERT_STEP"
