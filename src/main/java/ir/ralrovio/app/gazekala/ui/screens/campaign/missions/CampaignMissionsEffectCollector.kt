/*
 * Handles one-off effects from the missions screen. Link effects open in a Custom Tab, and message
 * effects are turned into text with the context and shown in the snackbar host.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import ir.ralrovio.app.gazekala.util.openUrlWithCustomTabs
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector lambda for [CampaignMissionsEffect] flow.
 *
 * Binds external link opening via Custom Tabs and snackbar message display.
 */
internal class CampaignMissionsEffectCollector(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<CampaignMissionsEffect> {
    /**
     * showSnackbar suspends until the snackbar is dismissed or times out, so the flow's next
     * effect waits until then.
     */
    override suspend fun emit(effect: CampaignMissionsEffect) {
        when (effect) {
            is CampaignMissionsEffect.OpenExternalLink ->
                openUrlWithCustomTabs(context, effect.url)
            is CampaignMissionsEffect.ShowMessage ->
                snackbarHostState.showSnackbar(effect.message.asString(context))
        }
    }
}
