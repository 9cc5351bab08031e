/*
 * Checks ZekrCounterRepository over a real DataStore: counts do not go below zero, a goal of 0
 * becomes 1 with progress held at 1, and choosing a zekr with a new goal sets the counts back to
 * zero. A second repository over a new DataStore handle confirms the choice and goal were written
 * to storage.
 */
package ir.ralrovio.app.gazekala.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data.ZekrCounterDataStore
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.data.ZekrCounterRepository
import ir.ralrovio.app.gazekala.ui.screens.zekrcounter.model.DefaultZekrTypes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The counter's rules, through its repository and DataStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the area's own logic, without the app
class ZekrCounterRulesTest {

    @Test
    fun `counts stop at zero, the goal is at least one and a new zekr restarts the counts`() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = ZekrCounterRepository(ZekrCounterDataStore(context))
        suspend fun state() = repository.observeState().first()
        // Clears whatever an earlier run left in the DataStore, so the counts start at zero.
        repository.reset()

        repository.decrement()
        assertEquals(0, state().totalCount)
        assertEquals(0, state().todayCount)

        repository.increment()
        repository.increment()
        repository.updateGoal(0)
        assertEquals(2, state().todayCount)
        assertEquals(1, state().goal)
        // Today is 2 with a goal of 1, yet progress is 1, so progress is capped at one.
        assertEquals(1f, state().progress)

        // Picks estighfar with a goal of 33, which also resets both counts.
        repository.selectZekr(DefaultZekrTypes.estighfar.id, 33)
        // A new repository over a new DataStore handle reads back what was stored.
        val stored = ZekrCounterRepository(ZekrCounterDataStore(context)).observeState().first()
        assertEquals(DefaultZekrTypes.estighfar, stored.selectedZekr)
        assertEquals(0, stored.totalCount)
        assertEquals(33, stored.goal)
        assertEquals(0f, stored.progress)
    }
}
