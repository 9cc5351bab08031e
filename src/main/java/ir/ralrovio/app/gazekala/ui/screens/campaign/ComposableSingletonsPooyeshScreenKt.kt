/*
 * Collects the fixed composable pieces used by the campaign screen: a back icon, section headings,
 * stat icons, a benefits block, join and joined button labels, and a render from sample state.
 * Each piece is a lambda field of one object, created once and shared by every use. Blocks with a
 * LazyItemScope receiver are lazy list item content, RowScope blocks are row content placed side
 * by side, and plain blocks fit any slot. All visible text is read from string resources during
 * composition.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppText.SectionTitle
import ir.ralrovio.app.gazekala.ui.components.Text

internal object ComposableSingletonsPooyeshScreenKt {
    /**
     * Emits nothing, so it fills a required composable slot with empty content.
     */
    val `lambda-1970716799`: @Composable (() -> Unit) = {}
    /**
     * Carries a content description because the arrow has no text beside it in this block.
     */
    val `lambda-1961246407`: @Composable (() -> Unit) = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.campaign_back)
        )
    }
    /**
     * These three headings, for the stats, about and why-join parts, are all drawn through
     * SectionTitle, so they share one style.
     */
    val `lambda-1872147616`: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(text = stringResource(R.string.campaign_stats_title))
    }
    val `lambda-1235592994`: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(text = stringResource(R.string.campaign_about_title))
    }
    val `lambda-599038372`: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(text = stringResource(R.string.campaign_why_join_title))
    }
    /**
     * Unlike the neighbouring items, this item renders a whole card composable rather than a
     * heading.
     */
    val `lambda-1866722587`: @Composable (LazyItemScope.() -> Unit) = {
        WhyJoinPooyeshCard()
    }
    val `lambda-37516250`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }
    /**
     * These four stat icons are decorative, with null content descriptions, so nearby text must
     * carry their meaning.
     */
    val `lambda-1722596890`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.Groups, contentDescription = null)
    }
    val `lambda-677315459`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.VolunteerActivism, contentDescription = null)
    }
    val `lambda-822848579`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.Flag, contentDescription = null)
    }
    val `lambda-1329740652`: @Composable (() -> Unit) = {
        Icon(imageVector = Icons.Outlined.Insights, contentDescription = null)
    }
    /**
     * Stacks three BenefitItem entries separated by two dividers inside 20 dp of padding.
     * spacedBy(14.dp) puts 14 dp between every pair of children, dividers included, so each
     * divider sits 14 dp below one entry and 14 dp above the next.
     */
    val `lambda-1664738638`: @Composable (() -> Unit) = {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            BenefitItem(
                title = stringResource(R.string.campaign_benefit_title_1),
                text = stringResource(
                    R.string.campaign_benefit_text_1
                )
            )
            // outlineVariant at alpha 0.35f is the theme colour at 35% opacity, so the divider is
            // fainter than a full outline. The second divider uses the same colour, so both match.
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
            BenefitItem(
                title = stringResource(R.string.campaign_benefit_title_2),
                text = stringResource(
                    R.string.campaign_benefit_text_2
                )
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
            BenefitItem(
                title = stringResource(R.string.campaign_benefit_title_3),
                text = stringResource(
                    R.string.campaign_benefit_text_3
                )
            )
        }
    }
    /**
     * Joined label: check icon, 8 dp gap, then text. It shares Bold titleMedium with the join
     * label below, so switching between the two changes only the icon and the wording.
     */
    val `lambda-1084246859`: @Composable (RowScope.() -> Unit) = {
        Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        val title = stringResource(R.string.campaign_joined)
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
    /**
     * The join label is text only, with no leading icon or spacer.
     */
    val `lambda-2058607506`: @Composable (RowScope.() -> Unit) = {
        val title = stringResource(R.string.campaign_join)
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
    /**
     * Renders the screen from fixed sample values with isJoined = false. All four callbacks do
     * nothing, so no action has an effect.
     */
    val `lambda-391345796`: @Composable (() -> Unit) = {
        val uiState = CampaignUiState(title = "پویش ختم صلوات",
            description = "این پویش با هدف همراهی جمعی در ثبت ذکر و رسیدن به یک هدف مشترک و ارزشمند برگزار شده است. شما می‌توانید با پیوستن به این حرکت، سهم خود را در پیشرفت پویش ثبت کنید و در این همراهی جمعی سهیم باشید.",
            bannerUrl = "https://picsum.photos/1200/800",
            participants = 1_284,
            businesses = 42,
            revenue = 645_300,
            replacedItems = 9_200,
            currentCount = 645_300,
            targetCount = 1_000_000,
            membersCount = 1_284,
            isJoined = false,
            statusText = "فعال",
            lastUpdateText = "آخرین به‌روزرسانی: امروز، ساعت ۱۴:۲۰",
            scopeLabel = "همگانی")
        PooyeshScreen(uiState, {}, {}, {}, {})
    }
}
