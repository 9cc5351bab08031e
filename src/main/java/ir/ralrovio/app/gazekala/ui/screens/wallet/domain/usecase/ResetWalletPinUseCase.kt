/*
 * Completes a wallet PIN reset with a verification code and a new PIN, checking both locally
 * before the repository is called.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase

import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ResetWalletPinUseCase
@Inject
constructor(
    private val walletRepository: WalletRepository,
) {
    operator fun invoke(code: String, newPin: String): Flow<Resource<Boolean>> {
        // The checks run in order, so a blank code such as "  " returns its own ClientError flow
        // even when the PIN is also invalid.
        if (code.isBlank()) {
            return flowOf(
                Resource.Error(
                    message = "کد تأیید را وارد کنید",
                    errorType = NetworkError.ClientError
                )
            )
        }
        // The message describes a 4 to 6 digit numeric rule. A failing PIN also yields a one-item
        // ClientError flow, and the repository is not called.
        if (!newPin.isValidPin()) {
            return flowOf(
                Resource.Error(
                    message = "رمز جدید باید بین ۴ تا ۶ رقم عددی باشد",
                    errorType = NetworkError.ClientError
                )
            )
        }

        return walletRepository.resetPin(code = code, newPin = newPin)
    }
}
