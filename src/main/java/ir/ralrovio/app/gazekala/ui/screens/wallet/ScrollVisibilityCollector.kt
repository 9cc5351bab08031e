/*
 * Shows the filter bar while a list scrolls up or rests at its first item, and hides it on
 * downward scroll, fed by (index, offset, scrolling) triples; the previous index and offset states
 * carry the last reading between emissions.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hide-on-scroll-down / show-on-scroll-up collector for the filter bar.
 */
internal class ScrollVisibilityCollector(
    private val previousIndex: MutableState<Int>,
    private val previousOffset: MutableState<Int>,
    private val filterBarVisible: MutableState<Boolean>,
) : FlowCollector<Triple<Int, Int, Boolean>> {
    override suspend fun emit(value: Triple<Int, Int, Boolean>) {
        val (currentIndex, currentOffset, isScrollInProgress) = value
        if (!isScrollInProgress) return
        val scrollingUp = when {
            currentIndex == 0 -> true // at top: always show
            // Index 5 then 4 counts as up; within the same index, an equal or smaller offset also
            // counts as up.
            currentIndex != previousIndex.value -> currentIndex < previousIndex.value
            else -> currentOffset <= previousOffset.value
        }
        if (scrollingUp != filterBarVisible.value) {
            filterBarVisible.value = scrollingUp
        }
        previousIndex.value = currentIndex
        previousOffset.value = currentOffset
    }
}
