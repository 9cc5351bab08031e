/*
 * Builds a fixed set of sample job-network opportunities and the category tree they are filed
 * under. Each private Entry holds the hand-written fields of one listing. toOpportunity turns an
 * Entry into an Opportunity, taking its id, owner id and counters from a numeric index and its
 * timestamps from a supplied "now". build() reads the clock once and walks the entries VOLUME
 * times, giving each copy a distinct running index so ids stay unique. categoryTree() is separate:
 * entries reference the six top-level category objects directly, and the sub-categories are tied
 * to their parents only by numeric parent id.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.domain.model.jobnetwork.CooperationType
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.ExperienceLevel
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityCategory
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityOwner
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OwnerContactSettings
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryPeriod
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.SalaryRange
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.TrustLevel

/**
 * A hand-written catalogue of sample opportunities and the category tree they belong to.
 */
internal object SampleCatalogue {

    /** Number of times the base sample set is replicated. */
    private const val VOLUME: Int = 1
    /**
     * One hour in milliseconds. DAY below is derived from it, and because HOUR is a Long the
     * product 24 * HOUR is computed in Long (86,400,000 ms).
     */
    private const val HOUR: Long = 3_600_000L
    /**
     * Used for entry ages, for owners' memberSince (now minus 400 days) and for expiresAt (now
     * plus 30 days).
     */
    private const val DAY: Long = 24 * HOUR
    /**
     * Gives sub-hour ages, such as 18 * MINUTE = 1,080,000 ms for the first entry.
     */
    private const val MINUTE: Long = 60_000L

    // --- Category tree (stable ids) -------------------------------------------------------

    private val accounting = OpportunityCategory(1, null, "مالی و حسابداری")
    /**
     * Top-level ids run 1 to 6 with a null parent. Each sub-category id is its parent id times ten
     * plus a running digit, so this category's children are 21 and 22.
     */
    private val technology = OpportunityCategory(2, null, "فناوری اطلاعات")
    private val construction = OpportunityCategory(3, null, "ساختمان و تأسیسات")
    private val retail = OpportunityCategory(4, null, "پوشاک و نساجی")
    private val teaching = OpportunityCategory(5, null, "آموزش و تدریس")
    private val food = OpportunityCategory(6, null, "صنایع غذایی")

    /**
     * Children point to their parent by the raw number in the second argument, not by object
     * reference. If a top-level id changes, the matching parent ids here must change with it, or
     * those children become orphans in the returned tree. No entry uses a sub-category; every
     * entry is filed under a top-level one.
     */
    private val subCategories: List<OpportunityCategory> = listOf(
        OpportunityCategory(11, 1, "حسابداری"),
        OpportunityCategory(12, 1, "امور مالیاتی"),
        OpportunityCategory(21, 2, "برنامه‌نویسی"),
        OpportunityCategory(22, 2, "پشتیبانی و شبکه"),
        OpportunityCategory(31, 3, "اجرا و نظارت"),
        OpportunityCategory(32, 3, "تأسیسات"),
        OpportunityCategory(41, 4, "فروشندگی"),
        OpportunityCategory(42, 4, "انبار و توزیع"),
        OpportunityCategory(51, 5, "تدریس زبان"),
        OpportunityCategory(52, 5, "تدریس دروس"),
        OpportunityCategory(61, 6, "آشپزی و قنادی"),
        OpportunityCategory(62, 6, "سرو و پذیرایی"),
    )

    /** Top-level categories followed by their sub-categories. */
    fun categoryTree(): List<OpportunityCategory> =
        listOf(accounting, technology, construction, retail, teaching, food) + subCategories

    // --- Entry ------------------------------------------------------------------------------

    private class Entry(
        val role: OpportunityRole,
        val owner: String,
        val trust: TrustLevel,
        val title: String,
        val summary: String,
        val body: String? = null,
        val ownedByMe: Boolean = false,
        val category: OpportunityCategory,
        val skills: List<String> = emptyList(),
        val cooperation: CooperationType? = null,
        val experience: ExperienceLevel? = null,
        val salaryMin: Long? = null,
        val salaryMax: Long? = null,
        val negotiable: Boolean = false,
        val period: SalaryPeriod = SalaryPeriod.MONTHLY,
        val cityId: Int = 5,
        val cityName: String = "شیراز",
        val district: String? = null,
        /** How long ago the item was published, measured from "now" when the catalogue is built. */
        val ageMillis: Long,
    ) {
        /**
         * Every index-derived field comes from the same index, so an entry's id, owner and counts
         * change together when its index changes. For index 2: id "sample-2", userId 1002,
         * activeListingsCount 3, viewCount 26.
         */
        fun toOpportunity(index: Int, now: Long): Opportunity = Opportunity(
            id = "sample-$index",
            role = role,
            category = category,
            owner = OpportunityOwner(
                userId = index + 1000,
                displayName = owner,
                null,
                trustLevel = trust,
                memberSince = now - (400 * DAY),
                activeListingsCount = (index % 3) + 1,
            ),
            title = title,
            summary = summary,
            description = body ?: summary,
            skills = skills,
            cooperationType = cooperation,
            experienceLevel = experience,
            salary = if (salaryMin != null || salaryMax != null || negotiable) {
                // A range is created as soon as any one of min, max or negotiable is present.
                // Either bound may be null and the period falls back to MONTHLY. For example, the
                // welder entry yields SalaryRange(8,000,000, null, DAILY, false), and a
                // negotiable-only entry yields SalaryRange(null, null, MONTHLY, true).
                SalaryRange(salaryMin, salaryMax, period, negotiable)
            } else {
                // Reached only when there is no minimum, no maximum and no negotiable flag. Among
                // the base entries this happens at indexes 2, 8 and 17, the three internship
                // listings, whose salary is therefore null.
                null
            },
            cityId = cityId,
            cityName = cityName,
            null,
            districtName = district,
            createdAt = now - ageMillis,
            updatedAt = now - ageMillis,
            expiresAt = now + 30 * DAY,
            bumpedAt = null,
            viewCount = 12 + index * 7,
            contactCount = if (ownedByMe) index + 4 else 0,
            status = OpportunityStatus.ACTIVE,
            rejectionReason = null,
            hasContact = true,
            isOwnedByCurrentUser = ownedByMe,
            contactSettings = if (ownedByMe) OwnerContactSettings(sharePhone = true, null) else null,
        )
    }

    // --- Entries ----------------------------------------------------------------------------

    private val entries: List<Entry> = buildList {
        // Index 0 of each wave gives id "sample-0", userId 1000, activeListingsCount 1 and
        // viewCount 12. It is the newest item, created 18 minutes before now. A body is given, so
        // the description is the body and not the summary. Its salary range is 120M to 180M under
        // the default MONTHLY period.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "احمد رضایی",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "حسابدار با ۲ سال سابقه",
            summary = "آشنا به سپیدار و اکسل، آماده همکاری تمام‌وقت در محدوده معالی‌آباد و قصردشت",
            body = "دو سال در یک شرکت بازرگانی مواد غذایی کار کرده‌ام؛ ثبت اسناد روزانه، تهیه لیست حقوق و دستمزد، تنظیم اظهارنامه ارزش افزوده و صورت معاملات فصلی. به سپیدار مسلط هستم و با هلو هم کار کرده‌ام.\n\nترجیح می‌دهم محل کار در محدوده معالی‌آباد، قصردشت یا ستارخان باشد. امکان شروع همکاری از هفته آینده را دارم.",
            category = accounting,
            skills = listOf("سپیدار", "اکسل", "حقوق و دستمزد", "مالیات"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.JUNIOR,
            salaryMin = 120_000_000L,
            salaryMax = 180_000_000L,
            district = "معالی‌آباد",
            ageMillis = 18 * MINUTE,
        ))
        // Index 1. It is negotiable with no bounds, so it still gets a SalaryRange, with both
        // bounds null. viewCount is 12 + 7 = 19, and activeListingsCount is (1 % 3) + 1 = 2.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "فروشگاه زنجیره‌ای نگین",
            trust = TrustLevel.BUSINESS_VERIFIED,
            title = "نیازمند نیروی فروش خانم",
            summary = "ساعت کاری ۹ تا ۱۷، بیمه و پاداش فروش دارد. محل کار بلوار چمران",
            body = "شعبه چمران فروشگاه نگین برای بخش پوشاک زنانه نیروی فروش می‌پذیرد.\n\nساعت کاری ۹ تا ۱۷، شش روز هفته. بیمه از ماه دوم، پاداش فروش ماهانه، و یک وعده غذای گرم. سابقه فروش الزامی نیست اما روابط عمومی خوب شرط اصلی ماست.",
            category = retail,
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.NONE,
            negotiable = true,
            district = "چمران",
            ageMillis = 2 * HOUR,
        ))
        // Index 2. It is the only entry with ownedByMe set, so it is the only one with
        // isOwnedByCurrentUser true, contactCount 2 + 4 = 6 and non-null contactSettings with
        // sharePhone true. Every other entry gets contactCount 0 and null settings. Experience is
        // omitted and stays null.
        add(Entry(
            role = OpportunityRole.INTERN,
            owner = "زهرا موسوی",
            trust = TrustLevel.IDENTITY_VERIFIED,
            title = "کارآموز برنامه‌نویسی اندروید",
            summary = "دانشجوی سال آخر مهندسی نرم‌افزار، دنبال دوره کارآموزی سه‌ماهه",
            body = "ترم آخر مهندسی نرم‌افزار دانشگاه شیراز هستم. با کاتلین و جت‌پک کامپوز دو پروژه دانشگاهی نوشته‌ام و کدشان روی گیت‌هاب هست.\n\nدنبال یک دوره کارآموزی سه‌ماهه هستم؛ حقوق در اولویت نیست، یادگیری کار تیمی واقعی هست.",
            ownedByMe = true,
            category = technology,
            skills = listOf("Kotlin", "Compose"),
            cooperation = CooperationType.INTERNSHIP,
            ageMillis = 5 * HOUR,
        ))
        // Index 3. There is no body, so the description repeats the summary. It has only a minimum
        // bound with period DAILY. activeListingsCount wraps back to (3 % 3) + 1 = 1.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "شرکت ساختمانی آرین",
            trust = TrustLevel.BUSINESS_VERIFIED,
            title = "استخدام جوشکار ماهر",
            summary = "پروژه سه‌ماهه صنعتی، محل کار شهرک صنعتی، ناهار و سرویس رفت و برگشت",
            category = construction,
            skills = listOf("جوشکاری آرگون", "برشکاری"),
            cooperation = CooperationType.DAILY_WAGE,
            experience = ExperienceLevel.SENIOR,
            salaryMin = 8_000_000L,
            period = SalaryPeriod.DAILY,
            district = "شهرک صنعتی",
            ageMillis = 9 * HOUR,
        ))
        // Index 4. It is negotiable without bounds, giving a bound-free MONTHLY range. Its age of
        // 14 hours still places it before the one-day-old items when sorted by createdAt.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "مهدی کاظمی",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "راننده پایه یک با کارت هوشمند",
            summary = "۸ سال سابقه حمل بار بین‌شهری، آماده همکاری با شرکت‌های پخش",
            category = construction,
            skills = listOf("پایه یک", "کارت هوشمند"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.SENIOR,
            negotiable = true,
            district = "زرهی",
            ageMillis = 14 * HOUR,
        ))
        // Index 5, aged exactly one DAY. Both bounds are present, and the period stays the default
        // MONTHLY.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "کافه رستوران باغ ارم",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "جذب آشپز و کمک‌آشپز",
            summary = "شیفت عصر، تجربه کار در آشپزخانه صنعتی الزامی است",
            category = food,
            skills = listOf("آشپزی ایرانی", "فست‌فود"),
            cooperation = CooperationType.PART_TIME,
            experience = ExperienceLevel.MID,
            salaryMin = 90_000_000L,
            salaryMax = 110_000_000L,
            district = "ارم",
            ageMillis = 1 * DAY,
        ))
        // Index 6. It gives no district, so districtName is null, and the city fields fall back to
        // the default pair of id 5 and its name. The single minimum bound uses the HOURLY period.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "فاطمه احمدی",
            trust = TrustLevel.IDENTITY_VERIFIED,
            title = "مدرس ریاضی دوره متوسطه",
            summary = "کارشناسی ارشد ریاضی، سابقه تدریس در آموزشگاه، آماده تدریس خصوصی و گروهی",
            category = teaching,
            skills = listOf("ریاضی", "کنکور", "تدریس آنلاین"),
            cooperation = CooperationType.PART_TIME,
            experience = ExperienceLevel.MID,
            salaryMin = 4_000_000L,
            period = SalaryPeriod.HOURLY,
            ageMillis = 2 * DAY,
        ))
        // Index 7, with viewCount 12 + 7 * 7 = 61. It is the only entry with five skills. The
        // cooperation type and the district are set independently, and the code does not check one
        // against the other.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "شرکت نرم‌افزاری داده‌پرداز",
            trust = TrustLevel.BUSINESS_VERIFIED,
            title = "برنامه‌نویس بک‌اند لاراول",
            summary = "دورکاری با دو روز حضور در هفته، پروژه‌های داخلی و بین‌المللی",
            category = technology,
            skills = listOf("Laravel", "MySQL", "Docker", "Git", "REST"),
            cooperation = CooperationType.REMOTE,
            experience = ExperienceLevel.MID,
            salaryMin = 200_000_000L,
            salaryMax = 300_000_000L,
            district = "فرهنگ‌شهر",
            ageMillis = 3 * DAY,
        ))
        // Index 8. Trust is NONE, skills fall back to an empty list, experience is null and the
        // salary is null. Of all the optional fields, only cooperation is filled in.
        add(Entry(
            role = OpportunityRole.INTERN,
            owner = "علی نظری",
            trust = TrustLevel.NONE,
            title = "کارآموز حسابداری",
            summary = "دانشجوی حسابداری، دنبال محیط کار واقعی برای گذراندن واحد کارآموزی",
            category = accounting,
            cooperation = CooperationType.INTERNSHIP,
            ageMillis = 4 * DAY,
        ))
        // Index 9. It is negotiable with period PER_PROJECT and no bounds, so the range carries
        // only the period and the flag.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "سمیه رحیمی",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "طراح گرافیک و صفحه‌آرا",
            summary = "مسلط به فتوشاپ و ایندیزاین، نمونه‌کار کاتالوگ و بسته‌بندی موجود است",
            category = technology,
            skills = listOf("Photoshop", "InDesign", "Illustrator"),
            cooperation = CooperationType.PROJECT,
            experience = ExperienceLevel.MID,
            negotiable = true,
            period = SalaryPeriod.PER_PROJECT,
            district = "قدوسی",
            ageMillis = 6 * DAY,
        ))
        // Index 10. It has a minimum-only MONTHLY range and activeListingsCount (10 % 3) + 1 = 2.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "کارگاه تولیدی پوشاک سپهر",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "چرخکار و وسط‌کار خانم",
            summary = "کار دائم، محیط کاملاً زنانه، حقوق هفتگی",
            category = retail,
            skills = listOf("چرخکاری", "راسته‌دوزی"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.JUNIOR,
            salaryMin = 100_000_000L,
            district = "سیاحتگر",
            ageMillis = 8 * DAY,
        ))
        // Index 11. There are no skills, district or salary bounds, but the negotiable flag alone
        // still produces a SalaryRange.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "حسین قاسمی",
            trust = TrustLevel.NONE,
            title = "کارگر ساده انبار",
            summary = "جویای کار تمام‌وقت، ساکن شیراز، آماده شروع فوری",
            category = construction,
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.NONE,
            negotiable = true,
            ageMillis = 11 * DAY,
        ))
        // Index 12, aged 16 days. The negotiable flag has no bounds, and the default Monthly
        // period applies.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "داروخانه دکتر میرزایی",
            trust = TrustLevel.IDENTITY_VERIFIED,
            title = "نسخه‌پیچ با سابقه",
            summary = "شیفت شب، حقوق توافقی بر اساس سابقه، بیمه از روز اول",
            category = retail,
            cooperation = CooperationType.PART_TIME,
            experience = ExperienceLevel.MID,
            negotiable = true,
            district = "زند",
            ageMillis = 16 * DAY,
        ))
        // Index 13, aged 21 days. It has no district, so it lands on the default city with a null
        // districtName.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "نرگس شریفی",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "کارشناس پشتیبانی و فروش تلفنی",
            summary = "سه سال سابقه در مرکز تماس، مسلط به CRM و پیگیری مشتری",
            category = technology,
            skills = listOf("CRM", "فروش تلفنی"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.MID,
            salaryMin = 110_000_000L,
            salaryMax = 140_000_000L,
            ageMillis = 21 * DAY,
        ))
        // Index 14 is the oldest item, at 28 days. expiresAt is always now plus 30 days whatever
        // the age, so this item also expires 30 days from now, 58 days after its createdAt.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "آموزشگاه زبان پارسیان",
            trust = TrustLevel.BUSINESS_VERIFIED,
            title = "مدرس زبان انگلیسی",
            summary = "تدریس ترم‌های نوجوان و بزرگسال، ساعتی، امکان همکاری بلندمدت",
            category = teaching,
            skills = listOf("IELTS", "تدریس نوجوان"),
            cooperation = CooperationType.PART_TIME,
            experience = ExperienceLevel.JUNIOR,
            salaryMin = 3_500_000L,
            salaryMax = 5_000_000L,
            period = SalaryPeriod.HOURLY,
            district = "ملاصدرا",
            ageMillis = 28 * DAY,
        ))
        // Index 15 is the first entry to override the city. cityId and cityName are separate
        // parameters, so both must be given together. Passing only one pairs an id with the
        // default city's name, or the default id with another name.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "هلدینگ ساختمانی پاسارگاد",
            trust = TrustLevel.BUSINESS_VERIFIED,
            title = "سرپرست کارگاه ساختمانی",
            summary = "پروژه مسکونی ۱۲ طبقه، سابقه مدیریت تیم اجرایی الزامی است",
            category = construction,
            skills = listOf("متره و برآورد", "مدیریت پروژه"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.SENIOR,
            salaryMin = 250_000_000L,
            salaryMax = 350_000_000L,
            cityId = 1,
            cityName = "تهران",
            district = "ونک",
            ageMillis = 3 * HOUR,
        ))
        // Index 16 sets the same city id and name as the previous entry, with no district and a
        // minimum-only MONTHLY range.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "رضا موحد",
            trust = TrustLevel.IDENTITY_VERIFIED,
            title = "کارشناس شبکه و زیرساخت",
            summary = "مدرک MCSE و Network+، پنج سال سابقه در دیتاسنتر",
            category = technology,
            skills = listOf("MCSE", "Cisco", "VMware"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.SENIOR,
            salaryMin = 220_000_000L,
            cityId = 1,
            cityName = "تهران",
            ageMillis = 1 * DAY,
        ))
        // Index 17 is an internship with no salary fields, so its salary resolves to null. Its
        // experience level is also null.
        add(Entry(
            role = OpportunityRole.INTERN,
            owner = "مریم دلاوری",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "کارآموز طراحی رابط کاربری",
            summary = "آشنا به فیگما، دنبال تیمی برای یادگیری کار واقعی محصول",
            category = technology,
            skills = listOf("Figma"),
            cooperation = CooperationType.INTERNSHIP,
            cityId = 1,
            cityName = "تهران",
            district = "سعادت‌آباد",
            ageMillis = 7 * DAY,
        ))
        // Index 18 is set in city id 2. It has a minimum-only MONTHLY range and is six hours old.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "شیرینی‌سرای حرم",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "شاگرد قنادی",
            summary = "آموزش از پایه، محل کار نزدیک حرم، امکان اسکان برای غیربومی",
            category = food,
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.NONE,
            salaryMin = 85_000_000L,
            cityId = 2,
            cityName = "مشهد",
            district = "طبرسی",
            ageMillis = 6 * HOUR,
        ))
        // Index 19 is set in city id 3 with no district. activeListingsCount is (19 % 3) + 1 = 2.
        add(Entry(
            role = OpportunityRole.JOB_SEEKER,
            owner = "ابوالفضل تقوی",
            trust = TrustLevel.COMMUNITY_MEMBER,
            title = "تکنسین برق صنعتی",
            summary = "آشنا به تابلوبرق و PLC، سابقه کار در کارخانه مواد غذایی",
            category = construction,
            skills = listOf("PLC", "تابلوبرق"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.MID,
            salaryMin = 150_000_000L,
            cityId = 3,
            cityName = "اصفهان",
            ageMillis = 12 * HOUR,
        ))
        // Index 20 is the last base entry, giving viewCount 12 + 20 * 7 = 152 and
        // activeListingsCount 3. It uses city id 4 and no district.
        add(Entry(
            role = OpportunityRole.EMPLOYER,
            owner = "مؤسسه فرهنگی نورالهدی",
            trust = TrustLevel.IDENTITY_VERIFIED,
            title = "مسئول دفتر و امور اداری",
            summary = "خانم، آشنا به آفیس و بایگانی، ساعت کاری اداری",
            category = accounting,
            skills = listOf("Word", "Excel", "بایگانی"),
            cooperation = CooperationType.FULL_TIME,
            experience = ExperienceLevel.JUNIOR,
            salaryMin = 95_000_000L,
            cityId = 4,
            cityName = "قم",
            ageMillis = 4 * DAY,
        ))
    }

    // --- Built list -------------------------------------------------------------------------

    /**
     * Returns the sample feed (base set replicated [VOLUME] times), with timestamps relative to
     * the current time.
     */
    fun build(): List<Opportunity> {
        // The clock is read once, and the same value is passed to every toOpportunity call. As a
        // result, createdAt, updatedAt, memberSince and expiresAt are consistent across the whole
        // list, and the relative ages keep their order. Two calls to build() give different
        // absolute timestamps.
        val now = System.currentTimeMillis()
        // The result holds VOLUME * entries.size items, which is 21 when VOLUME is 1.
        val result = ArrayList<Opportunity>()
        // The running index is wave * entries.size + i. With 21 entries, wave 1 would start at
        // index 21 ("sample-21", userId 1021), so copies never share an id, though their derived
        // counters keep growing. With VOLUME 1 only wave 0 runs, covering indexes 0 to 20. A
        // VOLUME of zero or less yields an empty list.
        repeat(VOLUME) { wave ->
            entries.forEachIndexed { i, entry ->
                result += entry.toOpportunity(index = wave * entries.size + i, now = now)
            }
        }
        // Items appear wave by wave in the order the entries were declared, not sorted by age or
        // city.
        return result
    }
}
