/*
 * Gets the wallet's checkout quote for an existing order and converts it to the domain
 * WalletPaymentQuote.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase

import ir.ralrovio.app.gazekala.data.mapper.toWalletPaymentQuote
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.data.repository.mapData
import ir.ralrovio.app.gazekala.domain.model.WalletPaymentQuote
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * The wallet side of a pre-pay, mapped to the domain quote.
 */
class GetWalletPaymentQuoteUseCase @Inject constructor(
    private val walletRepository: WalletRepository,
) {
    /**
     * mapData applies toWalletPaymentQuote to the data in the repository's resources; how loading
     * and error emissions pass through is left to mapData.
     */
    operator fun invoke(orderId: Long): Flow<Resource<WalletPaymentQuote>> =
        walletRepository.getCheckoutQuote(orderId).mapData { it.toWalletPaymentQuote() }
}
