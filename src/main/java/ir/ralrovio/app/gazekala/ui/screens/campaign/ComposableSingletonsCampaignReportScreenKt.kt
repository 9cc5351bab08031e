/*
 * Provides fixed content pieces for the campaign report screen: a back-arrow icon, section
 * headings for the participation, financial and about parts, and a spacer. Each piece is kept as
 * one shared lambda in an object. The LazyItemScope blocks are content for lazy list items, while
 * the plain blocks fit any composable slot.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppText.SectionTitle

internal object ComposableSingletonsCampaignReportScreenKt {
    /**
     * Emits nothing when composed, so it can fill a slot that must have content but should show
     * none.
     */
    val `lambda-767394961`: @Composable (() -> Unit) = {}
    /**
     * Unlike the decorative icons elsewhere, this one has a content description, since the arrow
     * is the only thing in this block.
     */
    val `lambda-1589233881`: @Composable (() -> Unit) = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(
                R.string.campaign_back
            )
        )
    }
    val `lambda-563984845`: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(text = stringResource(R.string.campaign_report_participation_title))
    }
    val `lambda-256438735`: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(text = stringResource(R.string.campaign_report_financial_title))
    }
    val `lambda-51107375`: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(text = stringResource(R.string.campaign_about_title))
    }
    val `lambda-358653485`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
