package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

// Default content type: every item gets none.
private val LoadingGridItems =
    object : (Any?) -> Any? {
        // Returns null whatever it is given, so all cells share one content type.
        override fun invoke(item: Any?): Any? = null
    }
