package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * نتیجهٔ باز‌کردن شماره تماس.
 */
sealed interface ContactOutcome {
    /** شماره باز شد. */
    data class Revealed(val contact: OpportunityContact) : ContactOutcome

    /** شماره‌ای برای نمایش وجود ندارد. */
    data object NothingToShow : ContactOutcome

    /** تماس خود مالک — باز کردن معنایی ندارد. */
    data object SelfContact : ContactOutcome

    /** ورود لازم است. */
    data object LoginRequired : ContactOutcome

    /** محدودیت نرخ. */
    data class RateLimited(val retryAfterSeconds: Long?) : ContactOutcome

    /** آگهی دیگر در دسترس نیست. */
    data object ListingUnavailable : ContactOutcome

    /** درخواست در حال انجام است. */
    data object InProgress : ContactOutcome

    /**
     * Any other failure carries only a message and, unlike RateLimited, no retry delay.
     */
    data class Failed(val message: String) : ContactOutcome
}
