/*
 * Keeps four icon-only composable blocks for the financial stats card as shared lambdas, one each
 * for Insights, VolunteerActivism, Flag and CheckCircle.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFinancialStatsCardKt {
    /**
     * All four have a null content description, so the icons are decorative and their meaning has
     * to come from text placed next to them.
     */
    val `lambda-833533671`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.Insights, contentDescription = null)
    }
    val `lambda-1771334352`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.VolunteerActivism, contentDescription = null)
    }
    val `lambda-535651824`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.Flag, contentDescription = null)
    }
    val `lambda-1223415289`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.CheckCircle, contentDescription = null)
    }
}
