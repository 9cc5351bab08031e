/*
 * Wraps each WalletApi call in a cold Flow that emits Resource.Loading first, then either
 * Resource.Success with a value taken from the response body's data field or the error that
 * toResourceError builds from the caught exception. Nothing is sent until a flow is collected, and
 * each collection repeats the request. A non-2xx status or a missing body becomes a
 * retrofit2.HttpException, so it takes the same error path as network and parsing failures. The
 * charge, checkout-payment and transfer calls add a fresh random idempotency key to their request,
 * and the last two also pass a caller-supplied pin token through unchanged.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.api.WalletApi
import ir.ralrovio.app.gazekala.data.remote.dto.ChargeWalletRequest
import ir.ralrovio.app.gazekala.data.remote.dto.ChargeWalletResponse
import ir.ralrovio.app.gazekala.data.remote.dto.ResetWalletPinRequest
import ir.ralrovio.app.gazekala.data.remote.dto.SetWalletPinRequest
import ir.ralrovio.app.gazekala.data.remote.dto.VerifyWalletPinRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletChargeStatusResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletCheckoutPayRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletCheckoutPayResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletCheckoutQuoteRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletCheckoutQuoteResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinResetRequestedResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinStatusResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinTokenResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletQrResolveRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletQrTokenResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransactionResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransferRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransferResponse
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Keeps no state besides the injected api, so its methods are independent and can be collected in
 * any order or at the same time.
 */
class WalletRepository @Inject constructor(private val api: WalletApi) {

    fun getWallet(): Flow<Resource<WalletInfoResponse>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getWallet()
            val body = response.body()
            // Throwing inside the try sends both a failed status (for example a 401, where
            // isSuccessful is false) and a 2xx reply with no parsable body to the catch below, so
            // the collector gets one error shape for every kind of failure.
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            // Cancellation is rethrown rather than emitted, so cancelling the collecting coroutine
            // stops the flow instead of showing up as a wallet error. Only Exception is caught, so
            // Errors still propagate.
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    /**
     * The defaults ask for the first page of 20 items with no filters. Each filter left null is
     * handed to the api as null, and the meaning of the from and to strings is left to the server.
     */
    fun getTransactions(
        page: Int = 1,
        perPage: Int = 20,
        currency: String? = null,
        type: String? = null,
        status: String? = null,
        from: String? = null,
        to: String? = null,
    ): Flow<Resource<List<WalletTransactionResponse>>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getTransactions(
                page = page,
                perPage = perPage,
                currency = currency,
                type = type,
                status = status,
                from = from,
                to = to,
            )
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            // The list inside data is emitted as it is, so an empty page comes through as Success
            // with an empty list, not as an error.
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun setPin(pin: String): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.setPin(SetWalletPinRequest(pin = pin))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            // Only the hasPin flag from the reply is emitted, so the collector learns whether a
            // PIN is now set but gets none of the other reply fields.
            emit(Resource.Success(body.data.hasPin))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun verifyPin(pin: String): Flow<Resource<WalletPinTokenResponse>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.verifyPin(VerifyWalletPinRequest(pin = pin))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            // The whole token reply is emitted. In this class, only payCheckout and transfer take
            // a pin token, and both pass it through without checking it.
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun requestPinReset(): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.requestPinReset()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            // Emits the sent flag. A false value still arrives as Success, because only the HTTP
            // status and the presence of a body decide the error path.
            emit(Resource.Success(body.data.sent))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun resetPin(code: String, newPin: String): Flow<Resource<Boolean>> = flow {
        emit(Resource.Loading)
        try {
            // The reset code and the new PIN go together in one request, and success is reported
            // through the same hasPin flag that setPin uses.
            val response = api.resetPin(ResetWalletPinRequest(code = code, newPin = newPin))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data.hasPin))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun chargeWallet(amount: Long, gateway: String): Flow<Resource<ChargeWalletResponse>> = flow {
        emit(Resource.Loading)
        try {
            // The key is created inside the flow body, so each collection gets its own value.
            // Collecting the same flow twice sends two requests with two different keys.
            val idempotencyKey = UUID.randomUUID().toString()
            val response = api.chargeWallet(idempotencyKey, ChargeWalletRequest(amount = amount, gateway = gateway))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun getChargeStatus(paymentId: Long): Flow<Resource<WalletChargeStatusResponse>> = flow {
        emit(Resource.Loading)
        try {
            // The paymentId is passed straight to the api, and the status object is returned
            // unchanged, so any polling is up to the caller.
            val response = api.getChargeStatus(paymentId)
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun getCheckoutQuote(orderId: Long): Flow<Resource<WalletCheckoutQuoteResponse>> = flow {
        emit(Resource.Loading)
        try {
            // Only the order id is sent. The quote object from the server is emitted as is.
            val response = api.getCheckoutQuote(WalletCheckoutQuoteRequest(orderId = orderId))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun payCheckout(orderId: Long, pinToken: String): Flow<Resource<WalletCheckoutPayResponse>> = flow {
        emit(Resource.Loading)
        try {
            // A new key is made per collection here as well. It is sent next to the pin token and
            // the order id, and the three are passed to the api as named arguments.
            val idempotencyKey = UUID.randomUUID().toString()
            val response = api.payCheckout(
                pinToken = pinToken,
                idempotencyKey = idempotencyKey,
                request = WalletCheckoutPayRequest(orderId = orderId),
            )
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun searchReceiver(query: String): Flow<Resource<WalletReceiverResponse>> = flow {
        emit(Resource.Loading)
        try {
            // The raw query string is sent without trimming or validation, so an empty query still
            // reaches the server.
            val response = api.searchReceiver(query)
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun getMyQrToken(): Flow<Resource<WalletQrTokenResponse>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getMyQrToken()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            // Takes no input. Whatever token data the server returns for the current wallet is
            // emitted unchanged.
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun resolveQrToken(qrToken: String): Flow<Resource<WalletReceiverResponse>> = flow {
        emit(Resource.Loading)
        try {
            // Produces the same WalletReceiverResponse type as searchReceiver, so a receiver
            // scanned from a QR token and one found by search reach the collector in the same
            // shape.
            val response = api.resolveQrToken(WalletQrResolveRequest(qrToken = qrToken))
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    fun transfer(
        receiverUserId: Long,
        currency: String,
        amount: Long,
        pinToken: String,
    ): Flow<Resource<WalletTransferResponse>> = flow {
        emit(Resource.Loading)
        try {
            // The transfer request carries the receiver id, the currency and the amount, while the
            // pin token and the per-collection idempotency key are passed as separate arguments to
            // the api.
            val idempotencyKey = UUID.randomUUID().toString()
            val response = api.transfer(
                pinToken = pinToken,
                idempotencyKey = idempotencyKey,
                request = WalletTransferRequest(receiverUserId = receiverUserId, currency = currency, amount = amount),
            )
            val body = response.body()
            if (!response.isSuccessful || body == null) throw retrofit2.HttpException(response)
            emit(Resource.Success(body.data))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }
}
