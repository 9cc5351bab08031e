/*
 * Shows a posting owner's contact details in a modal bottom sheet driven by a ContactSheetState:
 * nothing while hidden, a spinner while loading, and the owner header, phone, Eitaa id, daily
 * remaining count and safety notice once revealed. ContactSheet picks the body, and RevealedBody
 * builds each contact section only when its value is present and not blank. ContactValueRow and
 * SecondaryAction draw the values and the secondary buttons. The copy button keeps its "copied"
 * flag in local composition state and resets it on a timer, while onCopied lets the caller react
 * as well. blockedMessage turns a ContactOutcome into display text.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ContactOutcome
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.designsystem.AppDimensions
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactSheetState
import ir.ralrovio.app.gazekala.ui.theme.AppTheme
import ir.ralrovio.app.gazekala.util.openUrlWithCustomTabs
import kotlinx.coroutines.delay

private const val EITAA_PROFILE_PREFIX = "https://eitaa.com/"

/**
 * How long the copy button shows its copied label and check icon before reverting.
 */
private const val COPIED_FEEDBACK_MS = 2_000L
/**
 * Gives the loading body a fixed height instead of the spinner's own 32dp size.
 */
private val LoadingHeight = 180.dp

/**
 * The sliding card revealing a posting's contact. It is pure presentation of
 * a [ContactSheetState]; nothing is shown while the state is hidden.
 */
@Suppress("OPT_IN_USAGE")
@Composable
fun ContactSheet(
  state: ContactSheetState,
  onDismiss: () -> Unit,
  onCopied: () -> Unit,
) {
  // Returning here takes the whole ModalBottomSheet out of composition while hidden, so the Hidden
  // branch in the when below is never reached.
  if (state is ContactSheetState.Hidden) return

  // skipPartiallyExpanded = true opens the sheet fully, with no half-open resting stop.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

  ModalBottomSheet(
    onDismissRequest = onDismiss,
    sheetState = sheetState,
    shape = AppShapes.bottomSheet,
    containerColor = MaterialTheme.colorScheme.surface,
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .navigationBarsPadding()
        .padding(horizontal = AppSpacing.md)
        .padding(bottom = AppSpacing.md),
    ) {
      // Smart casts on state let RevealedBody receive the Revealed instance directly.
      when (state) {
        is ContactSheetState.Hidden -> Unit
        is ContactSheetState.Loading -> LoadingBody()
        is ContactSheetState.Revealed -> RevealedBody(revealed = state, onCopied = onCopied)
      }
    }
  }
}

@Composable
private fun LoadingBody() {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(LoadingHeight),
    contentAlignment = Alignment.Center,
  ) {
    CircularProgressIndicator(modifier = Modifier.size(32.dp), strokeWidth = 3.dp)
  }
}

@Composable
private fun RevealedBody(
  revealed: ContactSheetState.Revealed,
  onCopied: () -> Unit,
) {
  val context = LocalContext.current
  val clipboard = LocalClipboardManager.current
  val listing = revealed.opportunity

  // Who the contact belongs to.
  Row(verticalAlignment = Alignment.CenterVertically) {
    OpportunityAvatar(name = listing.owner.displayName, avatarUrl = listing.owner.avatarUrl)
    // The gap is AppSpacing.sm plus 2dp.
    Spacer(Modifier.width(AppSpacing.sm + 2.dp))
    Column {
      Text(
        text = listing.owner.displayName,
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.onSurface,
      )
      // The badge and its 2dp spacer appear only for trust levels flagged as badge-worthy.
      if (listing.owner.trustLevel.isBadgeWorthy) {
        Spacer(Modifier.height(2.dp))
        TrustBadge(level = listing.owner.trustLevel)
      }
    }
  }

  Spacer(Modifier.height(AppSpacing.md))

  // Phone number, with call and copy actions.
  val phone = revealed.contact.phone?.takeIf(String::isNotBlank)
  // A null or blank phone skips the whole phone section, including its action row and trailing
  // spacer.
  if (phone != null) {
    ContactValueRow(label = stringResource(R.string.jn_contact_phone), value = phone)
    Spacer(Modifier.height(AppSpacing.sm))

    Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
      val callLabel = stringResource(R.string.jn_contact_call)
      // ACTION_DIAL only opens the dialer with the number filled in and places no call.
      // runCatching swallows a failed startActivity, such as when no app handles the intent. The
      // lambda is rebuilt only when the context or the phone changes.
      val call: () -> Unit = remember(context, phone) {
        {
          runCatching {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
          }
        }
      }
      AppButton(
        text = callLabel,
        onClick = call,
        modifier = Modifier.weight(1f),
      )

      // "Copied" feedback resets after a short delay.
      var justCopied by remember { mutableStateOf(false) }
      // The effect restarts whenever justCopied changes. When it is true, it waits
      // COPIED_FEEDBACK_MS and then clears the flag, and the restart on false does nothing.
      // Copying again while the flag is still true does not change the key, so the 2000ms timer
      // keeps counting from the first copy.
      LaunchedEffect(justCopied) {
        if (justCopied) {
          delay(COPIED_FEEDBACK_MS)
          justCopied = false
        }
      }
      val copyLabel = stringResource(
        if (justCopied) R.string.jn_contact_copied else R.string.jn_contact_copy,
      )
      // onCopied is a key so that a new callback from the caller replaces the cached lambda.
      // justCopied is written through its delegated state, so the update reaches the label and
      // icon above.
      val copy = remember(clipboard, phone, onCopied) {
        {
          // phone is a local val checked for null above, so it is smart cast to a non-null String
          // here.
          clipboard.setText(AnnotatedString(phone))
          justCopied = true
          onCopied()
        }
      }
      SecondaryAction(
        label = copyLabel,
        icon = if (justCopied) Icons.Filled.Check else Icons.Outlined.ContentCopy,
        onClick = copy,
        modifier = Modifier.weight(1f),
      )
    }

    Spacer(Modifier.height(AppSpacing.md))
  }

  val eitaaId = revealed.contact.eitaaId?.takeIf(String::isNotBlank)
  // The Eitaa id follows the same rule as the phone: if it is null or blank, its row and button
  // are omitted.
  if (eitaaId != null) {
    // The monospace flag is passed to the value Text's selectable argument, so the Eitaa id is not
    // selectable while the phone is.
    ContactValueRow(
      label = stringResource(R.string.jn_contact_eitaa),
      value = eitaaId,
      monospace = false,
    )
    Spacer(Modifier.height(AppSpacing.sm))
    val openEitaa = remember(context, eitaaId) {
      {
        // removePrefix strips only a single leading "@", so "@@x" becomes "@x".
        openUrlWithCustomTabs(context, EITAA_PROFILE_PREFIX + eitaaId.removePrefix("@"))
      }
    }
    SecondaryAction(
      label = stringResource(R.string.jn_contact_open_eitaa),
      icon = Icons.AutoMirrored.Outlined.OpenInNew,
      onClick = openEitaa,
      modifier = Modifier.fillMaxWidth(),
    )
    Spacer(Modifier.height(AppSpacing.md))
  }

  // Contacts remaining for today, when known.
  val remaining = revealed.contact.remainingToday
  // Only null hides this line; a count of 0 is still shown as "0".
  if (remaining != null) {
    Text(
      text = stringResource(R.string.jn_contact_remaining, remaining.toString()),
      style = MaterialTheme.typography.labelSmall,
      color = AppTheme.extendedColors.textTertiary,
      modifier = Modifier.fillMaxWidth(),
      textAlign = TextAlign.Center,
    )
    Spacer(Modifier.height(AppSpacing.sm))
  }

  // The safety notice always ends the revealed body, whichever contact fields are present.
  SafetyNotice()
}

@Composable
private fun ContactValueRow(
  label: String,
  value: String,
  monospace: Boolean = true,
) {
  // Each value sits in a rounded box on the soft surface color, with its label above it.
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .clip(AppShapes.sm)
      .background(AppTheme.extendedColors.surfaceSoft)
      .padding(AppSpacing.sm + 4.dp),
  ) {
    Text(
      text = label,
      style = MaterialTheme.typography.labelSmall,
      color = AppTheme.extendedColors.textTertiary,
    )
    Spacer(Modifier.height(2.dp))
    // The monospace parameter controls only whether the text can be selected; it does not change
    // the font.
    Text(
      text = value,
      style = MaterialTheme.typography.titleMedium,
      fontWeight = FontWeight.Bold,
      color = MaterialTheme.colorScheme.onSurface,
      selectable = monospace,
    )
  }
}

@Composable
private fun SecondaryAction(
  label: String,
  icon: ImageVector,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // This is an outlined counterpart to AppButton. Its height comes from AppDimensions.buttonHeight
  // and it has a 1dp field-border stroke.
  OutlinedButton(
    onClick = onClick,
    modifier = modifier.height(AppDimensions.buttonHeight),
    shape = AppShapes.button,
    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
    border = BorderStroke(width = 1.dp, color = AppTheme.extendedColors.fieldBorder),
  ) {
    // The icon has no content description because the label next to it carries the meaning.
    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(AppSpacing.sm))
    Text(text = label, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
  }
}

/** The message shown for an outcome that blocks the contact reveal. */
@Composable
fun ContactOutcome.blockedMessage(): String =
  when (this) {
    is ContactOutcome.RateLimited -> stringResource(R.string.jn_contact_rate_limited)
    // The object outcomes are matched by equality, while RateLimited and Failed are matched with
    // `is`. Failed shows its own message text instead of a string resource. Any outcome not listed
    // falls through to the generic failure string.
    ContactOutcome.SelfContact -> stringResource(R.string.jn_contact_self)
    ContactOutcome.ListingUnavailable -> stringResource(R.string.jn_listing_gone)
    ContactOutcome.NothingToShow -> stringResource(R.string.jn_contact_none)
    is ContactOutcome.Failed -> message
    else -> stringResource(R.string.jn_contact_failed)
  }
