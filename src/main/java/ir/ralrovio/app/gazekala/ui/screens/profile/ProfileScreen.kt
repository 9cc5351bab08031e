/*
 * Profile screen listing the user's header, account links, settings, support and logout. All data
 * and actions arrive as parameters. The only local state is two flags: whether the logout
 * confirmation is open and whether the language menu is expanded, and each is cleared by its own
 * taps. The current language is not passed in; it is read from the first locale of the
 * configuration. Every row is drawn by ProfileMenuRow, with an optional trailing control for the
 * theme switch and the language name. onLogout runs only after the dialog's confirm button is
 * pressed.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Mosque
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.compose.material.icons.outlined.TrackChanges
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.localization.AppLanguage
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.card.AppSectionCard

/**
 * Stateless profile page: the user's picture, name and contact, the account links, the theme and
 * language settings, support and logout (after a confirmation dialog).
 */
@Composable
fun ProfileScreen(
    displayName: String,
    contact: String,
    avatar: String?,
    showBackButton: Boolean,
    onBack: () -> Unit,
    isDarkTheme: Boolean,
    onEditProfile: () -> Unit,
    onLanguageChanged: (AppLanguage) -> Unit,
    onToggleNotifications: () -> Unit,
    onGoOrders: () -> Unit,
    onGoAddresses: () -> Unit,
    onGoMokebs: () -> Unit,
    onGoZekrCounter: () -> Unit,
    onGoSupport: () -> Unit,
    onLogout: () -> Unit,
    onToggleTheme: (Boolean) -> Unit,
) {
    // These use plain remember, not rememberSaveable, so both flags fall back to false if the
    // activity is recreated.
    var showLogoutDialog by remember { mutableStateOf(false) }
    var showLanguageMenu by remember { mutableStateOf(false) }
    // Only the language part of the primary locale is compared; for example, a locale with
    // language en and region US gives en. If no supported language has that code the result is
    // null, and the language row shows empty text.
    val currentLanguage = LocalConfiguration.current.locales[0].language
        .let { code -> AppLanguage.supportedLanguages.firstOrNull { it.code == code } }

    // Inner padding is applied before verticalScroll, so the scroll area starts below the toolbar.
    // The 16 dp padding comes after it, so that margin scrolls with the content.
    Scaffold(
        topBar = {
            AppToolbar(
                titleRes = R.string.profile_title,
                showBack = showBackButton,
                onBackClick = onBack
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            ProfileHeader(displayName = displayName, contact = contact, avatar = avatar)

            AppSectionCard(title = stringResource(R.string.profile_manage_account)) {
                ProfileMenuRow(Icons.Outlined.Edit, stringResource(R.string.profile_edit_profile), onEditProfile)
                ProfileMenuRow(Icons.Outlined.ShoppingBag, stringResource(R.string.profile_my_orders), onGoOrders)
                ProfileMenuRow(Icons.Outlined.LocationOn, stringResource(R.string.profile_my_addresses), onGoAddresses)
                ProfileMenuRow(Icons.Outlined.Mosque, stringResource(R.string.profile_my_mokeb), onGoMokebs)
                ProfileMenuRow(Icons.Outlined.TrackChanges, stringResource(R.string.zekr_counter_title), onGoZekrCounter)
            }

            AppSectionCard(title = stringResource(R.string.settings)) {
                // Tapping the row requests the opposite of isDarkTheme, and the switch reports its
                // new checked value; both hand onToggleTheme the target value. The switch moves
                // only once the caller passes back the new isDarkTheme.
                ProfileMenuRow(Icons.Outlined.DarkMode, stringResource(R.string.profile_dark_mode), { onToggleTheme(!isDarkTheme) }) {
                    Switch(checked = isDarkTheme, onCheckedChange = onToggleTheme)
                }
                // The Box wraps the row and the menu so the DropdownMenu opens anchored at this
                // row.
                Box {
                    ProfileMenuRow(Icons.Outlined.Language, stringResource(R.string.profile_language), { showLanguageMenu = true }) {
                        Text(
                            text = currentLanguage?.displayName.orEmpty(),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Every supported language is listed, including the current one. Picking an
                    // item closes the menu before reporting it, and dismissing closes it with no
                    // change.
                    DropdownMenu(expanded = showLanguageMenu, onDismissRequest = { showLanguageMenu = false }) {
                        AppLanguage.supportedLanguages.forEach { language ->
                            DropdownMenuItem(
                                text = { Text(language.displayName) },
                                onClick = {
                                    showLanguageMenu = false
                                    onLanguageChanged(language)
                                }
                            )
                        }
                    }
                }
                // This row has no trailing control, so the notification state is not shown here;
                // the tap is only forwarded.
                ProfileMenuRow(Icons.Outlined.Notifications, stringResource(R.string.profile_notifications), onToggleNotifications)
            }

            AppSectionCard {
                ProfileMenuRow(Icons.Outlined.SupportAgent, stringResource(R.string.profile_support), onGoSupport)
                // The logout row is tinted with the error color, and a tap only opens the
                // confirmation dialog.
                ProfileMenuRow(
                    Icons.AutoMirrored.Outlined.Logout,
                    stringResource(R.string.profile_logout),
                    { showLogoutDialog = true },
                    tint = MaterialTheme.colorScheme.error
                )
            }
        }
    }

    // The dialog sits outside the Scaffold but draws in its own dialog window, so its position in
    // the tree does not affect where it appears.
    if (showLogoutDialog) {
        // A back press or a tap outside dismisses it without logging out. Confirm closes the
        // dialog first and then calls onLogout.
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            title = { Text(stringResource(R.string.profile_logout_dialog_title)) },
            text = { Text(stringResource(R.string.profile_logout_dialog_message)) },
            confirmButton = {
                TextButton(onClick = {
                    showLogoutDialog = false
                    onLogout()
                }) {
                    Text(stringResource(R.string.profile_logout_confirm), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { showLogoutDialog = false }) {
                    Text(stringResource(R.string.profile_logout_cancel))
                }
            }
        )
    }
}

/** The picture (or a person icon when there is none), the name and the contact line. */
@Composable
private fun ProfileHeader(displayName: String, contact: String, avatar: String?) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Clipping to a circle before drawing makes the cropped picture fill a round 88 dp avatar.
        // The faint primary tint shows behind the fallback icon.
        Box(
            modifier = Modifier
                .size(88.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.10f)),
            contentAlignment = Alignment.Center
        ) {
            // Any non-null avatar is handed to AsyncImage; the person icon is used only when
            // avatar is null.
            if (avatar != null) {
                AsyncImage(
                    model = avatar,
                    contentDescription = displayName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The fallback icon has no content description, since the name below already
                // identifies the user.
                Icon(
                    imageVector = Icons.Outlined.Person,
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        Spacer(Modifier.size(8.dp))
        Text(text = displayName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // The contact line is left out when contact is empty, so the header then ends at the name.
        if (contact.isNotEmpty()) {
            Text(text = contact, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** One tappable row: icon, title and an optional trailing control. */
@Composable
private fun ProfileMenuRow(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.primary,
    trailing: (@Composable () -> Unit)? = null,
) {
    // clip comes before clickable, so the ripple follows the small shape. The padding comes after
    // it, so the padded area is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative; the title text labels the row for accessibility.
        Icon(imageVector = icon, contentDescription = null, tint = tint)
        Spacer(Modifier.width(12.dp))
        Text(text = title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // The trailing control comes after the weighted title, so it sits at the row's end.
        trailing?.invoke()
    }
}
