/*
 * Holds the campaign report screen's state in a StateFlow and fills it once, on creation, with
 * fixed sample values. Nothing is injected, and screens only read the flow.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CampaignReportViewModel @Inject constructor(

) : ViewModel() {

    /**
     * Only this class writes the mutable flow, and each update replaces the whole immutable state
     * object.
     */
    private val _uiState = MutableStateFlow(CampaignReportUiState())
    val uiState: StateFlow<CampaignReportUiState> = _uiState

    init {
        // The init block runs once per view model instance, so a configuration change that keeps
        // the view model does not reload the data.
        loadFakeData()
    }

    // Fills the state with fixed sample data
    private fun loadFakeData() = viewModelScope.launch {

        // Arguments not passed here, such as totalParticipants, keep their constructor defaults.
        _uiState.value = CampaignReportUiState(
            title = "گزارش پویش ختم صلوات",
            bannerUrl = "https://picsum.photos/1200/700",
            statusText = "فعال",
            lastUpdateText = "آخرین بروزرسانی: امروز",

            realParticipants = 1240,
            groupParticipants = 78,

            totalRevenue = 745_000_000L,
            salavatCount = 1_240_000,
            replacedItemsCount = 8300,
            completedMissionsCount = 112,

            aboutTitle = "عنوان درباره پویش",
            aboutDescription = "این پویش با هدف همراهی عمومی در ثبت ذکر و انجام اعمال خیر ایجاد شده است.",
            aboutImageUrl = "https://picsum.photos/1000/600"
        )
    }
}
