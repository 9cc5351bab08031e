/*
 * Hilt view model that holds the campaign screen's join and share actions. It keeps no state.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CampaignViewModel @Inject constructor(
) : ViewModel() {

    fun joinCampaign() {
    }

    fun shareCampaign() {
    }

}
