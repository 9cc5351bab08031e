/*
 * Renders a job listing's detail from an OpportunityDetailUiState and turns every tap into an
 * OpportunityDetailAction passed to onAction; the screen itself loads and changes nothing. The
 * only state kept here is pendingAction. The bottom bar's callback is wrapped so that a status
 * action needing confirmation is parked there instead of being sent, and the confirm sheet then
 * forwards it or drops it. DetailContent lays out a loaded listing with OwnerCard at its top,
 * while DetailActionBar works out which of the contact, edit and status buttons the listing
 * allows. The caller supplies nowEpochMs, and every relative date text is measured against it.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.designsystem.appSurfaceDepth
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.CloseListingConfirmSheet
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityAvatar
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.OpportunityDetailSkeleton
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.RoleBadge
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.SafetyNotice
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.StatusBadge
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.TrustBadge
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.TrustDisclaimer
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.availableActions
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.isEditable
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.label
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.labelRes
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.needsConfirmation
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.rememberMembershipText
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.rememberRelativeTimeText
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components.text
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.buildLocationLabel

/**
 * The listing detail: a skeleton while loading, an error (a gone listing offers the way back, any
 * other error a retry), or the listing with its owner, facts, skills and description. The bottom bar
 * contacts the poster; on the user's own listing it also offers edit and the status actions, and a
 * close waits for confirmation.
 */
@Composable
fun OpportunityDetailScreen(
    uiState: OpportunityDetailUiState,
    nowEpochMs: Long,
    onAction: (OpportunityDetailAction) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // The status action waiting for its confirmation; non-null while the confirm sheet is open.
    var pendingAction by remember { mutableStateOf<OpportunityStatusAction?>(null) }
    // Null for Loading and Error, so the share and report icons and the whole bottom bar appear
    // only once a listing has loaded.
    val success = uiState as? OpportunityDetailUiState.Success

    Scaffold(
        modifier = modifier,
        topBar = {
            AppToolbar(
                title = stringResource(R.string.jn_detail_title),
                onBackClick = { onAction(OpportunityDetailAction.BackClick) },
                actions = {
                    if (success != null) {
                        IconButton(onClick = { onAction(OpportunityDetailAction.ShareClick) }) {
                            Icon(Icons.Outlined.Share, contentDescription = stringResource(R.string.jn_share))
                        }
                        // Reporting is offered only on other users' listings.
                        if (!success.opportunity.isOwnedByCurrentUser) {
                            IconButton(onClick = { onAction(OpportunityDetailAction.ReportClick) }) {
                                Icon(Icons.Outlined.Flag, contentDescription = stringResource(R.string.jn_report))
                            }
                        }
                    }
                },
            )
        },
        bottomBar = {
            if (success != null) {
                // Status actions that need confirmation are held back here and reach onAction only
                // from the confirm sheet; edit, contact and status actions without confirmation
                // are forwarded at once.
                DetailActionBar(
                    success = success,
                    onAction = { action ->
                        if (action is OpportunityDetailAction.StatusActionClick && action.action.needsConfirmation) {
                            pendingAction = action.action
                        } else {
                            onAction(action)
                        }
                    },
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Each state fills the padded area: the skeleton while loading, the gone or error
            // state, or the scrollable listing measured against nowEpochMs.
            when (uiState) {
                OpportunityDetailUiState.Loading -> OpportunityDetailSkeleton()
                is OpportunityDetailUiState.Error ->
                    if (uiState.isGone) {
                        AppEmptyState(
                            title = stringResource(R.string.jn_listing_gone),
                            message = stringResource(R.string.jn_listing_gone_message),
                            modifier = Modifier.fillMaxSize(),
                            icon = Icons.Outlined.SearchOff,
                            actionLabel = stringResource(R.string.jn_back_to_list),
                            onAction = { onAction(OpportunityDetailAction.BackClick) },
                        )
                    } else {
                        // Any error other than a gone listing shows the state's own message and
                        // retries through the Retry action.
                        AppErrorState(
                            message = uiState.message,
                            onRetry = { onAction(OpportunityDetailAction.Retry) },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                is OpportunityDetailUiState.Success -> DetailContent(uiState.opportunity, nowEpochMs)
            }
        }
    }

    // Drawn after the Scaffold so the sheet sits above it. Confirm first clears pendingAction,
    // which closes the sheet, then sends the parked action as a new StatusActionClick straight to
    // onAction, so it does not pass the bottom bar's confirmation check again; dismissing only
    // drops it.
    pendingAction?.let { action ->
        CloseListingConfirmSheet(
            onConfirm = {
                pendingAction = null
                onAction(OpportunityDetailAction.StatusActionClick(action))
            },
            onDismiss = { pendingAction = null },
        )
    }
}

/**
 * Scrollable body of a loaded listing, in this order: owner card, status badge (only on the user's
 * own listing), title, facts line, location and age line, skills, description, then the safety
 * notice and trust disclaimer, which always close the page. now is passed down to the relative
 * date texts.
 */
@Composable
private fun DetailContent(opportunity: Opportunity, now: Long) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        OwnerCard(opportunity, now)
        if (opportunity.isOwnedByCurrentUser) StatusBadge(opportunity.status)
        Text(
            text = opportunity.title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // listOfNotNull drops each missing fact, so with no experience level the line is just the
        // cooperation type and salary joined by a spaced dot; with none of the three the line is
        // left out.
        val facts = listOfNotNull(
            opportunity.cooperationType?.label(),
            opportunity.experienceLevel?.label(),
            opportunity.salary.text(),
        )
        if (facts.isNotEmpty()) {
            Text(
                text = facts.joinToString("  ·  "),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // No selected city here, so the label always names the city.
        val location = buildLocationLabel(opportunity.cityName, opportunity.districtName, opportunity.cityId, null)
        // Empty parts are filtered out before joining, so a listing with an empty location shows
        // only its age text, with no leading separator. If both parts are empty, the Text is still
        // composed, with an empty string.
        Text(
            text = listOf(location, opportunity.effectiveDate.rememberRelativeTimeText(now))
                .filter { it.isNotEmpty() }
                .joinToString(" · "),
            style = MaterialTheme.typography.labelSmall,
            color = AppTheme.extendedColors.textTertiary,
        )
        if (opportunity.skills.isNotEmpty()) {
            Text(
                text = stringResource(R.string.jn_detail_skills),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // FlowRow wraps the skill chips onto more lines as needed, keeping the same gap
            // between chips and between lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs + 2.dp),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.xs + 2.dp),
            ) {
                opportunity.skills.forEach { skill ->
                    Text(
                        text = skill,
                        modifier = Modifier
                            .background(AppTheme.extendedColors.surfaceSoft, AppShapes.pill)
                            .padding(horizontal = AppSpacing.sm + 2.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
        Text(
            text = opportunity.description,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        SafetyNotice()
        TrustDisclaimer()
    }
}

/** Avatar, name with the trust tier, membership and active listings, and the role badge. */
@Composable
private fun OwnerCard(opportunity: Opportunity, now: Long) {
    val owner = opportunity.owner
    // Modifiers apply in order: the surface depth in the card shape, then clipping and the card
    // background, then the inner padding, so the content sits inside the rounded fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .appSurfaceDepth(AppShapes.card)
            .clip(AppShapes.card)
            .background(AppTheme.extendedColors.card)
            .padding(AppSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OpportunityAvatar(name = owner.displayName, avatarUrl = owner.avatarUrl)
        Spacer(Modifier.width(AppSpacing.sm + 4.dp))
        // Takes the width left after the avatar and spacers, which keeps the role badge at the
        // row's far end however long the name is.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = owner.displayName,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            TrustBadge(level = owner.trustLevel, showLabel = true)
            // The membership text and the active listing count are joined with a spaced dot; the
            // count goes into the string resource as text.
            Text(
                text = owner.memberSince.rememberMembershipText(now) + " · " +
                    stringResource(R.string.jn_owner_active_listings, owner.activeListingsCount.toString()),
                style = MaterialTheme.typography.labelSmall,
                color = AppTheme.extendedColors.textTertiary,
            )
        }
        Spacer(Modifier.width(AppSpacing.sm))
        RoleBadge(opportunity.role)
    }
}

/**
 * Contact for any listing that has contact details (the user's own one answers with the
 * self-contact message); edit and the status actions for the user's own listing.
 */
@Composable
private fun DetailActionBar(
    success: OpportunityDetailUiState.Success,
    onAction: (OpportunityDetailAction) -> Unit,
) {
    val opportunity = success.opportunity
    val own = opportunity.isOwnedByCurrentUser
    // Status actions exist only on the user's own listing, and only those its current status
    // offers.
    val statusActions = if (own) opportunity.status.availableActions() else emptyList()
    val canEdit = own && opportunity.status.isEditable()
    // With no contact details, no status action and nothing to edit, the bar is not drawn at all;
    // for example, someone else's listing without contact details gets no bottom bar.
    if (!opportunity.hasContact && statusActions.isEmpty() && !canEdit) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.extendedColors.bottomBar)
            .navigationBarsPadding(),
    ) {
        HorizontalDivider(thickness = 1.dp, color = AppTheme.extendedColors.hairline)
        Row(
            modifier = Modifier.padding(horizontal = AppSpacing.md, vertical = AppSpacing.sm),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Edit and every status button are disabled while a status change runs, so a second
            // change cannot start meanwhile; the contact button stays enabled.
            if (canEdit) {
                TextButton(
                    onClick = { onAction(OpportunityDetailAction.EditClick) },
                    enabled = !success.isChangingStatus,
                ) { Text(stringResource(R.string.jn_edit_listing)) }
            }
            statusActions.forEach { action ->
                TextButton(
                    onClick = { onAction(OpportunityDetailAction.StatusActionClick(action)) },
                    enabled = !success.isChangingStatus,
                ) { Text(stringResource(action.labelRes)) }
            }
            // The contact button takes all the width left beside the text buttons, or the whole
            // row when it is alone.
            if (opportunity.hasContact) {
                AppButton(
                    text = stringResource(R.string.jn_direct_contact),
                    onClick = { onAction(OpportunityDetailAction.ContactClick) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
