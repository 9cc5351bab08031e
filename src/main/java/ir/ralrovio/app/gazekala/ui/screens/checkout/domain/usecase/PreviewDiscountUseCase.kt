/*
 * Checks a discount code through the checkout repository and yields the resolved AppliedDiscount.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository
import ir.ralrovio.app.gazekala.domain.model.AppliedDiscount
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Validates a coupon and resolves its benefit.
 */
class PreviewDiscountUseCase @Inject constructor(
    private val checkoutRepository: CheckoutRepository,
) {
    /**
     * The code is passed as given, with no trimming or blank check here.
     */
    operator fun invoke(code: String): Flow<Resource<AppliedDiscount>> =
        checkoutRepository.previewDiscount(code)
}
