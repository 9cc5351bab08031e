package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityCard

// Each cell shows one opportunity card wired to the screen's actions.
private fun SuccessContentItems(
    items: List<Opportunity>,
    nowMillis: Long,
    state: JobNetworkUiState.Success,
    onAction: (JobNetworkAction) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit =
    { index ->
        val opportunity = items[index]
        OpportunityCard(
            opportunity = opportunity,
            nowMillis = nowMillis,
            currentCityId = state.filter.cityId,
            onClick = { onAction(JobNetworkAction.OpportunityClick(opportunity.id)) },
            onContactClick = { onAction(JobNetworkAction.ContactClick(opportunity.id)) },
        )
    }
