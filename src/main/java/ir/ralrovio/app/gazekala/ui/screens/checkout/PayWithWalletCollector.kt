/*
 * Maps a wallet payment flow onto view model callbacks: a success calls onPaid, and an error hands
 * its message to onPaymentFailed.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout

import ir.ralrovio.app.gazekala.data.remote.dto.PayOrderDto
import ir.ralrovio.app.gazekala.domain.utils.Resource

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a wallet payment and reports its outcome to the view model.
 */
internal class PayWithWalletCollector(private val viewModel: CheckoutViewModel) : FlowCollector<Resource<PayOrderDto>> {
    override suspend fun emit(value: Resource<PayOrderDto>) {
        when (value) {
            // Loading emissions are dropped, so no progress state is set here.
            Resource.Loading -> Unit
            is Resource.Success -> viewModel.onPaid()
            is Resource.Error -> {
                viewModel.onPaymentFailed(value.message)
            }
        }
    }
}
