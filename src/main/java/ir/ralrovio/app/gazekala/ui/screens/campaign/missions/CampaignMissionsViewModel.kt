/*
 * Holds the campaign missions screen state and turns UI events into state changes and one-time
 * effects. One StateFlow carries the loading flags, filter, mission list and the id waiting for
 * confirmation. A buffered channel delivers effects such as opening a link or showing a message.
 * Loading starts in init and runs again on refresh or retry. Marking a mission done takes two
 * steps: the done click opens a confirm sheet by setting confirmMissionId, and only the confirm
 * event changes the mission.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.missions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.util.UiText
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class CampaignMissionsViewModel @Inject constructor() : ViewModel() {
    /**
     * Starts with isLoading true, so the first collected state shows loading before init's load
     * has changed anything.
     */
    private val _uiState = MutableStateFlow(
        CampaignMissionsUiState(
            title = "ماموریت‌ها",
            subtitle = "پویش ختم صلوات",
            isLoading = true
        )
    )
    val uiState: StateFlow<CampaignMissionsUiState> = _uiState.asStateFlow()

    /**
     * Effects sent while no collector is active wait in the buffer. receiveAsFlow gives each
     * effect to one collector only, so an effect is not replayed the way StateFlow state would be.
     */
    private val _effects = Channel<CampaignMissionsEffect>(Channel.BUFFERED)
    val effects: Flow<CampaignMissionsEffect> = _effects.receiveAsFlow()

    init {
        loadMissions(isRefresh = false)
    }

    fun onEvent(event: CampaignMissionsEvent) {
        when (event) {
            // Refresh keeps existing content and shows the refresh indicator. Retry can show the
            // full loading state instead.
            CampaignMissionsEvent.Refresh -> loadMissions(isRefresh = true)
            CampaignMissionsEvent.RetryClicked -> loadMissions(isRefresh = false)
            is CampaignMissionsEvent.FilterChanged -> _uiState.update { it.copy(filter = event.filter) }
            is CampaignMissionsEvent.OpenLinkClicked -> {
                // The send runs in a coroutine because Channel.send suspends and onEvent does not.
                viewModelScope.launch {
                    _effects.send(CampaignMissionsEffect.OpenExternalLink(event.url))
                }
            }

            is CampaignMissionsEvent.MissionDoneClicked -> {
                // Confirmation is requested only for a mission that is not done, or for an id with
                // no matching mission. Tapping a done mission leaves the state unchanged.
                _uiState.update { state ->
                    val mission = state.missions.firstOrNull { it.id == event.missionId }
                    if (mission == null || !mission.isDone) {
                        state.copy(confirmMissionId = event.missionId)
                    } else {
                        state
                    }
                }
            }

            is CampaignMissionsEvent.ConfirmMissionDone -> {
                // The sheet is closed before marking, so it stays dismissed even when
                // markMissionDone returns early.
                _uiState.update { state ->
                    state.copy(confirmMissionId = null)
                }
                markMissionDone(event.missionId)
            }

            CampaignMissionsEvent.DismissConfirmSheet -> _uiState.update {
                it.copy(confirmMissionId = null)
            }
        }
    }

    private fun loadMissions(isRefresh: Boolean) {
        viewModelScope.launch {
            // On retry, isLoading becomes true only when the list is empty; with missions shown it
            // stays false. On refresh it is false, and isRefreshing drives the indicator instead.
            // error is cleared either way.
            _uiState.update {
                it.copy(
                    isLoading = if (isRefresh) false else it.missions.isEmpty(),
                    isRefreshing = isRefresh,
                    error = null
                )
            }

            // Simulated loading time before the sample missions are shown
            delay(2000)

            val missions = listOf(
                CampaignMissionItem(
                    id = "1",
                    title = "اشتراک‌گذاری پویش با دوستان",
                    description = "لینک پویش را برای حداقل ۵ نفر از دوستان یا اعضای خانواده ارسال کنید و آن‌ها را به مشارکت دعوت نمایید.",
                    imageUrl = "https://picsum.photos/900/600?random=31",
                    externalLinkUrl = "https://www.google.com",
                    isDone = true
                ),
                CampaignMissionItem(
                    id = "2",
                    title = "ثبت یک صلوات روزانه",
                    description = "امروز حداقل یک صلوات در پویش ثبت کنید و این عمل خیر را استمرار دهید.",
                    imageUrl = "https://picsum.photos/900/600?random=32",
                    externalLinkUrl = null,
                    isDone = false
                ),
                CampaignMissionItem(
                    id = "3",
                    title = "مطالعه محتوای آموزشی پویش",
                    description = "برای آشنایی بیشتر با هدف و اثرگذاری پویش، صفحه محتوای آموزشی را مشاهده کنید.",
                    imageUrl = "https://picsum.photos/900/600?random=33",
                    externalLinkUrl = "https://developer.android.com",
                    isDone = false
                ),
                CampaignMissionItem(
                    id = "4",
                    title = "دعوت از یک گروه مردمی",
                    description = "یک هیئت، گروه محلی یا جمع دوستانه را به مشارکت در این پویش دعوت کنید.",
                    imageUrl = "https://picsum.photos/900/600?random=34",
                    externalLinkUrl = null,
                    isDone = true
                ),
                CampaignMissionItem(
                    id = "5",
                    title = "بازنشر پوستر پویش",
                    description = "پوستر رسمی پویش را در شبکه‌های اجتماعی یا گروه‌های ارتباطی منتشر نمایید.",
                    imageUrl = "https://picsum.photos/900/600?random=35",
                    externalLinkUrl = "https://www.example.com",
                    isDone = false
                )
            )

            // Replaces the whole list, so missions marked done earlier take the isDone values from
            // this list again.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    missions = missions,
                    error = null
                )
            }
        }
    }

    private fun markMissionDone(missionId: String) {
        // Returns for an unknown id or a mission that is already done, so the success message is
        // never sent twice for one mission.
        val current = _uiState.value.missions.firstOrNull { it.id == missionId } ?: return
        if (current.isDone) return

        // Only the matching item is copied with isDone true. Order and the other items are
        // unchanged.
        _uiState.update { state ->
            state.copy(
                missions = state.missions.map { mission ->
                    if (mission.id == missionId) mission.copy(isDone = true) else mission
                }
            )
        }

        // The message is sent 700 ms later in its own coroutine, so the list updates first.
        viewModelScope.launch {
            delay(700)
            _effects.send(
                CampaignMissionsEffect.ShowMessage(
                    UiText.StringResource(R.string.campaign_missions_done_success)
                )
            )
        }
    }
}
