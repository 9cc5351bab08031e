/*
 * Holds ready-made composable content blocks for the campaign screens as fields of one object, so
 * each block is a single lambda instance shared by every use rather than built anew. Two blocks
 * are RowScope content that lay an icon, an 8 dp gap and a styled label side by side. The third
 * builds a fixed CampaignReportUiState and renders CampaignReportScreen with it. Labels are read
 * from string resources at composition time, so they follow the current locale.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

internal object ComposableSingletonsBottomActionsBarKt {
    /**
     * Donate label. The icon has a null content description, so the text beside it is what names
     * the action. Medium weight sets this label apart from the Bold label below.
     */
    val `lambda-944259072`: @Composable (RowScope.() -> Unit) = {
        Icon(imageVector = Icons.Outlined.Map, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        val title = stringResource(R.string.campaign_donate)
        Text(title, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
    }
    /**
     * Report label with a flag icon. It uses the same 8 dp gap and titleSmall style as the donate
     * block and differs only in icon, string and Bold weight.
     */
    val `lambda-78846626`: @Composable (RowScope.() -> Unit) = {
        Icon(Icons.Outlined.Flag, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        val title = stringResource(R.string.campaign_report_missions)
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
    }
    /**
     * Renders the report screen from fixed sample values with all three callbacks doing nothing.
     */
    val `lambda-68075037`: @Composable (() -> Unit) = {
        val uiState = CampaignReportUiState(
            title = "گزارش پویش ختم صلوات",
            bannerUrl = "https://picsum.photos/1200/800",
            statusText = "فعال",
            lastUpdateText = "آخرین به‌روزرسانی: امروز، ساعت ۱۴:۲۰",
            realParticipants = 842,
            groupParticipants = 52,
            totalParticipants = 0,
            totalRevenue = 645_300_000L,
            salavatCount = 1_245_600,
            replacedItemsCount = 9_200,
            completedMissionsCount = 128,
            aboutTitle = "درباره این پویش",
            aboutDescription = "این پویش با هدف همراهی جمعی در ثبت ذکر و رسیدن به یک هدف مشترک و ارزشمند برگزار شده است. شما می‌توانید با پیوستن به این حرکت، سهم خود را در پیشرفت پویش ثبت کنید و در این همراهی جمعی سهیم باشید.",
            aboutImageUrl = "https://picsum.photos/1000/700"
        )
        CampaignReportScreen(uiState, {}, {}, {})
    }
}
