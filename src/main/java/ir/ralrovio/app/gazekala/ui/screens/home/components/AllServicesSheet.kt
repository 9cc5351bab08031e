/*
 * Lists the home services in a modal bottom sheet. The list comes from homeServices, minus the
 * entry that opens this sheet. Each row shows the service's icon chip and title. A service with a
 * route target is clickable and reports its route through onServiceSelect. A coming-soon service
 * also carries a small label. Closing the sheet is left to the caller through onDismiss; picking a
 * service does not dismiss it here.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.home.HomeServiceTarget
import ir.ralrovio.app.gazekala.ui.screens.home.homeServices
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Every home service as a list. A service with a route reports it through [onServiceSelect]; a
 * coming-soon one is shown but not clickable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllServicesSheet(
    onDismiss: () -> Unit,
    onServiceSelect: (String) -> Unit,
) {
    // Drops the all-services entry so the sheet does not list a link to itself. remember builds
    // the filtered list once per composition of the sheet, so changes to homeServices are not
    // picked up while it stays open.
    val services = remember { homeServices().filter { it.target != HomeServiceTarget.AllServices } }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = HomeDimens.screenPadding)
                .padding(bottom = 24.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = stringResource(R.string.home_all_services_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            // Rows keep the order homeServices returns.
            services.forEach { service ->
                val target = service.target
                // Only Route targets are enabled for clicks; other targets get no ripple and no
                // click.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .homeCard(HomeDimens.buttonShape)
                        .clickable(enabled = target is HomeServiceTarget.Route, role = Role.Button) {
                            // The type check is repeated inside the lambda because the enabled
                            // flag does not narrow target's type for the compiler; it also lets
                            // the route be read.
                            if (target is HomeServiceTarget.Route) onServiceSelect(target.route)
                        }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconChip(
                        icon = service.icon,
                        containerColor = AppTheme.extendedColors.navIndicator,
                        contentColor = MaterialTheme.colorScheme.primary,
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(service.titleRes),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Only ComingSoon gets a trailing label; Route rows show the title alone.
                    if (target == HomeServiceTarget.ComingSoon) {
                        Text(
                            text = stringResource(R.string.home_coming_soon),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }
    }
}
