/*
 * Simulates a donation payment with no network call. Each pay call ignores its arguments, waits,
 * then randomly returns a success or a failure DonatePaymentResult.
 */
package ir.ralrovio.app.gazekala.ui.screens.campaign.donate

import kotlinx.coroutines.delay
import kotlin.random.Random

class FakeDonateCampaignRepository : DonateCampaignRepository {

    override suspend fun pay(
        campaignId: String,
        amount: Long,
        donorName: String,
        donorMobile: String,
        description: String,
        isAnonymous: Boolean,
    ): DonatePaymentResult {

        // Suspends for 1800 ms to mimic payment latency. As a coroutine delay, it can be cancelled
        // here.
        delay(1800)

        // nextInt(100) yields 0..99, so only 26..99 succeed. That is 74 outcomes in 100: for
        // example, 25 fails and 26 succeeds.
        val isSuccess = Random.nextInt(100) > 25

        return if (isSuccess) {
            // The tracking code has six digits, from 100000 to 999998, such as TRK-482913.
            DonatePaymentResult(
                true,
                "TRK-${Random.nextInt(100000, 999999)}",
                "\u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.",
            )
        } else {
            // A failure carries a null tracking code.
            DonatePaymentResult(
                false,
                null,
                "\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f. \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
            )
        }
    }
}
