/*
 * Holds fixed composable content for the operation detail screen. Each value is a top-level lambda
 * created once and passed into slots such as buttons, list items, headers and cards. None takes
 * parameters and all text is hard-coded. Colors and styles are read from MaterialTheme when a
 * lambda runs, so they follow the active theme. The receiver type decides where each value fits:
 * RowScope ones go into row-based slots, the LazyItemScope one into a lazy list item, and the rest
 * go anywhere.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.VolunteerActivism
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.AppText.SectionTitle
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.campaign.BenefitItem

/**
 * The RowScope receiver means this can be passed straight in as a button-style row content slot,
 * and it can only be invoked inside such a scope.
 */
internal val RetryButtonLabel: @Composable RowScope.() -> Unit = { Text("تلاش مجدد") }

internal val SectionTitleAppStats: @Composable () -> Unit = { SectionTitle("آمار عملیات") }

/**
 * Uses the theme's error color as the container so this notice stands apart from ordinary content.
 */
internal val PreviousRegistrationBanner: @Composable () -> Unit = { StatusBanner(icon = Icons.Filled.HourglassEmpty, text = "مشارکت قبلی شما رد شد — می‌توانید دوباره تلاش کنید", containerColor = MaterialTheme.colorScheme.error,) }

internal val WhyParticipateTitle: @Composable () -> Unit = { SectionTitle("چرا مشارکت کنیم؟") }

internal val WhyParticipateCardContent: @Composable () -> Unit = { WhyParticipateCard() }

/**
 * Meant as a lazy list item that adds an 8 dp vertical gap.
 */
internal val SpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }

/**
 * Always shows the PUBLIC scope, because OperationScope.PUBLIC is fixed here rather than passed
 * in. onTertiary is the theme color for content drawn on tertiary surfaces.
 */
internal val ScopeLabelText: @Composable () -> Unit = { Text("عملیات ${scopeLabel(OperationScope.PUBLIC)}", modifier = Modifier.padding(horizontal = 12.dp, vertical = 5.dp), color = MaterialTheme.colorScheme.onTertiary, style = MaterialTheme.typography.labelLarge,) }

/**
 * A null contentDescription leaves these icons out of accessibility announcements, so nearby text
 * must carry their meaning.
 */
internal val VolunteerIcon: @Composable () -> Unit = { Icon(Icons.Outlined.VolunteerActivism, contentDescription = null) }

internal val FlagIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Flag, contentDescription = null) }

internal val InsightsIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Insights, contentDescription = null) }

internal val ScheduleIcon: @Composable () -> Unit = { Icon(Icons.Outlined.Schedule, contentDescription = null) }

internal val ParticipantCountLabel: @Composable () -> Unit = { Text("تعداد مشارکت") }

/**
 * Dividers sit only between the three items, never at the ends, and 35% alpha keeps them faint
 * within the 14 dp spacing.
 */
internal val BenefitsColumn: @Composable () -> Unit = { Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) { BenefitItem(title = "ثواب جمعی", text = "با مشارکت در این عملیات، در ثواب جمعی آن سهیم می‌شوید و می‌توانید سهم خود را در رسیدن به هدف مشترک افزایش دهید.",)
 HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
 BenefitItem(title = "دریافت پاداش", text = "به‌ازای هر واحد مشارکت، پاداش مشخصی دریافت می‌کنید که می‌توانید از آن در سایر بخش‌های برنامه استفاده کنید.",)
 HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
 BenefitItem(title = "همراهی با دیگران", text = "به جمع شرکت‌کنندگان بپیوندید و پیشرفت عملیات را در کنار دیگران دنبال کنید. هر مشارکت، گامی به سوی هدف نهایی است.",) } }
