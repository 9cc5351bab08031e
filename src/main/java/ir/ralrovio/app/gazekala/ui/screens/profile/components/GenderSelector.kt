/*
 * Draws one filter chip per Gender entry, in declaration order, and keeps no selection of its own.
 * A tap only calls onGenderChanged, so the check moves only when the caller passes the new value
 * back as selectedGender.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.Gender

/** One chip per [Gender]; the selected one is checked, and an error shows below the row. */
@Composable
fun GenderSelector(
    selectedGender: Gender?,
    onGenderChanged: (Gender) -> Unit,
    modifier: Modifier = Modifier,
    errorText: String? = null,
) {
    Column(modifier = modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // A null selectedGender matches no entry, so every chip shows unchecked. Tapping the
            // chip that is already checked still calls onGenderChanged with the same value.
            Gender.entries.forEach { gender ->
                FilterChip(
                    selected = gender == selectedGender,
                    onClick = { onGenderChanged(gender) },
                    label = { Text(gender.titleFa) }
                )
            }
        }
        // Only a non-null errorText adds this line, so passing null removes the space it takes
        // under the chips.
        if (errorText != null) {
            Text(
                text = errorText,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
