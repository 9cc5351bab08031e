/*
 * Builds a fixed set of sample opportunities and shows them through OpportunityCard under several
 * preview setups. sample() fills every Opportunity field from a few arguments, takes the poster
 * from owner(), and derives all timestamps from the fixed NOW. CardGallery stacks one card per
 * sample with the same clock and current city. Each @Preview wraps the gallery in the theme and
 * changes one setting: dark mode, layout direction, font scale or width.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ExperienceLevel
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityOwner
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.theme.GazeKalaTheme

/**
 * Lengths in milliseconds, used to offset timestamps from NOW; for example, 3 * HOUR is 10,800,000
 * ms.
 */
private const val DAY = 86_400_000L
private const val HOUR = 3_600_000L
private const val MINUTE = 60_000L

// زمان ثابت برای پیش‌نمایش‌ها تا زمان‌های نسبی ثابت بمانند.
private const val NOW = 1_758_000_000_000L

/**
 * The four cards differ in role, trust level, salary shape (a min–max range, negotiable with no
 * bounds, none, a minimum only), district presence, city, age and whether contact is available.
 */
private val samples = listOf(
    // کارجو با اعتماد متوسط و حقوق مشخص.
    sample(
        role = OpportunityRole.JOB_SEEKER,
        ownerName = "احمد رضایی",
        trust = TrustLevel.COMMUNITY_MEMBER,
        title = "حسابدار با ۲ سال سابقه",
        summary = "آشنا به سپیدار و اکسل، آماده همکاری تمام‌وقت در محدوده معالی‌آباد و قصردشت",
        skills = listOf("سپیدار", "اکسل", "حقوق و دستمزد", "مالیات"),
        cooperation = CooperationType.FULL_TIME,
        salary = SalaryRange(
            min = 120_000_000,
            max = 180_000_000,
            period = SalaryPeriod.MONTHLY,
            isNegotiable = false,
        ),
    ),

    // آگهی کسب‌وکار تأییدشده با حقوق توافقی، ثبت‌شده سه ساعت پیش.
    sample(
        role = OpportunityRole.EMPLOYER,
        ownerName = "فروشگاه زنجیره‌ای نگین",
        trust = TrustLevel.BUSINESS_VERIFIED,
        title = "نیازمند نیروی فروش خانم",
        summary = "ساعت کاری ۹ تا ۱۷، بیمه و پاداش فروش دارد. محل کار: بلوار چمران",
        cooperation = CooperationType.FULL_TIME,
        salary = SalaryRange(min = null, max = null, period = SalaryPeriod.MONTHLY, isNegotiable = true),
        cityId = 5,
        ageMillis = 3 * HOUR,
    ),

    // کارآموز بدون حقوق و بدون محله مشخص.
    sample(
        role = OpportunityRole.INTERN,
        ownerName = "زهرا موسوی",
        trust = TrustLevel.IDENTITY_VERIFIED,
        title = "کارآموز برنامه‌نویسی اندروید",
        summary = "دانشجوی سال آخر مهندسی نرم‌افزار، دنبال دوره کارآموزی سه‌ماهه",
        skills = listOf("Kotlin", "Compose"),
        cooperation = CooperationType.INTERNSHIP,
        salary = null,
        district = null,
        ageMillis = 2 * DAY,
    ),

    // کارفرمای تأییدنشده با نام و عنوان طولانی در شهری دیگر، بدون اطلاعات تماس.
    sample(
        role = OpportunityRole.EMPLOYER,
        ownerName = "شرکت ساختمانی آرین با نام بسیار طولانی",
        trust = TrustLevel.NONE,
        title = "استخدام جوشکار ماهر با سابقه کار در پروژه‌های صنعتی بزرگ",
        summary = "پروژه‌ای، ۳ ماهه",
        cooperation = CooperationType.DAILY_WAGE,
        salary = SalaryRange(min = 8_000_000, max = null, period = SalaryPeriod.DAILY, isNegotiable = false),
        district = "ونک",
        cityId = 1,
        ageMillis = 9 * DAY,
        hasContact = false,
    ),
)

/**
 * Every owner gets userId 1, no avatar, two active listings and a join date 200 days before NOW,
 * so cards differ only by name and trust level.
 */
private fun owner(name: String, trust: TrustLevel = TrustLevel.NONE) = OpportunityOwner(
    userId = 1,
    displayName = name,
    avatarUrl = null,
    trustLevel = trust,
    memberSince = NOW - 200 * DAY,
    activeListingsCount = 2,
)

/**
 * The defaults describe an 18-minute-old listing in city 5, with a district and with contact
 * enabled. Callers override only what their case needs, and passing null for district explicitly
 * drops it.
 */
private fun sample(
    role: OpportunityRole,
    ownerName: String,
    trust: TrustLevel,
    title: String,
    summary: String,
    skills: List<String> = emptyList(),
    cooperation: CooperationType? = null,
    salary: SalaryRange? = null,
    district: String? = "معالی‌آباد",
    cityId: Int = 5,
    ageMillis: Long = 18 * MINUTE,
    hasContact: Boolean = true,
) = run {
    // For example, ageMillis = 2 * DAY gives posted = NOW − 172,800,000, which is then used as the
    // created, updated and published time so all three agree.
    val posted = NOW - ageMillis
    // The title is also used as the id, so two samples with the same title would share an id.
    // Category, experience level, counts and status are the same for every sample, and description
    // repeats the summary. cityName depends only on cityId: 5 maps to one name and any other id to
    // the other. expiresAt is always 30 days after NOW, whatever the listing's age.
    Opportunity(
        id = title,
        role = role,
        category = OpportunityCategory(id = 1, parentId = null, title = "مالی و حسابداری"),
        owner = owner(ownerName, trust),
        title = title,
        summary = summary,
        description = summary,
        skills = skills,
        cooperationType = cooperation,
        experienceLevel = ExperienceLevel.MID,
        salary = salary,
        cityId = cityId,
        cityName = if (cityId == 5) "شیراز" else "تهران",
        districtId = null,
        districtName = district,
        createdAt = posted,
        updatedAt = posted,
        expiresAt = NOW + 30 * DAY,
        bumpedAt = null,
        viewCount = 42,
        contactCount = 0,
        status = OpportunityStatus.ACTIVE,
        rejectionReason = null,
        hasContact = hasContact,
        isOwnedByCurrentUser = false,
        publishedAt = posted,
    )
}

@Composable
internal fun CardGallery() {
    // The background is applied before the padding, so the padded margin is also filled with the
    // theme background.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(AppSpacing.md).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every card gets the same NOW and current city 5, so the ages against nowMillis are 18
        // minutes, 3 hours, 2 days and 9 days, and only the fourth card's cityId differs from the
        // current city. The click handlers do nothing.
        samples.forEach { sample ->
            OpportunityCard(
                opportunity = sample,
                nowMillis = NOW,
                currentCityId = 5,
                onClick = {},
                onContactClick = {},
            )
        }
    }
}

@Preview(name = "Cards · Light", showBackground = true, widthDp = 412)
@Composable private fun CardsLightPreview() { GazeKalaTheme(darkTheme = false) { CardGallery() } }

/**
 * The dark preview sets both the preview uiMode and the theme's darkTheme flag.
 */
@Preview(name = "Cards · Dark", showBackground = true, widthDp = 412, uiMode = UI_MODE_NIGHT_YES)
@Composable private fun CardsDarkPreview() { GazeKalaTheme(darkTheme = true) { CardGallery() } }

@Preview(name = "Cards · LTR", showBackground = true, widthDp = 412)
@Composable private fun CardsLtrPreview() {
    GazeKalaTheme(darkTheme = false) {
        // The direction is provided inside the theme, so it overrides the theme's layout direction
        // and applies to every card in the gallery.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) { CardGallery() }
    }
}

/**
 * Doubling the font scale shows how the long owner name and title in the fourth sample wrap.
 */
@Preview(name = "Cards · 200% Font", showBackground = true, widthDp = 412, fontScale = 2f)
@Composable private fun CardsLargeFontPreview() { GazeKalaTheme(darkTheme = false) { CardGallery() } }

/**
 * At 320 dp, the narrowest width here, the same cards are shown for comparison with the 412 dp
 * previews.
 */
@Preview(name = "Cards · Narrow", showBackground = true, widthDp = 320)
@Composable private fun CardsNarrowPreview() { GazeKalaTheme(darkTheme = false) { CardGallery() } }
