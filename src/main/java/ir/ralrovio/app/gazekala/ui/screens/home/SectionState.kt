package ir.ralrovio.app.gazekala.ui.screens.home

/**
 * One independently-loadable section of the home screen. A failing/slow
 * endpoint degrades only its own section instead of blanking the whole screen.
 */
sealed interface SectionState<out T> {
    /**
     * Loading and Unavailable carry no data. Typed as Nothing, through out T they fit any
     * SectionState<T>.
     */
    data object Loading : SectionState<Nothing>
    data class Ready<T>(val data: T) : SectionState<T>
    data object Unavailable : SectionState<Nothing>
}
