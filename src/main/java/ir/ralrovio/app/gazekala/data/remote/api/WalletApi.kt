package ir.ralrovio.app.gazekala.data.remote.api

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
import ir.ralrovio.app.gazekala.data.remote.dto.WalletEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.WalletInfoResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinResetRequestedResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinStatusResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletPinTokenResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletQrResolveRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletQrTokenResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletReceiverResponse
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransactionsEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransferRequest
import ir.ralrovio.app.gazekala.data.remote.dto.WalletTransferResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Most responses use WalletEnvelope rather than ApiEnvelope; getTransactions has its own
 * WalletTransactionsEnvelope instead. The calls that move money (charge, transfer, checkout pay)
 * all require an X-Idempotency-Key header. Transfer and checkout pay also require an X-Pin-Token,
 * so verifyPin has to succeed before either can be sent. The checkout quote needs no PIN and can
 * be fetched ahead of payment. Text search and QR resolve both return WalletReceiverResponse, so
 * either lookup gives the same receiver shape for a transfer. In getTransactions, a bare call
 * sends per_page=20 and page=1 with every null filter dropped from the query; from and to are
 * passed through as plain strings. Because Response wraps each result, a non-2xx status comes back
 * as a value rather than an exception.
 */
interface WalletApi {

    // --- Wallet info & transaction history ---

    @GET("wallet")
    suspend fun getWallet(): Response<WalletEnvelope<WalletInfoResponse>>

    /** Supports filtering by currency/type/status/date range plus paging. */
    @GET("wallet/transactions")
    suspend fun getTransactions(
        @Query("per_page") perPage: Int = 20,
        @Query("currency") currency: String? = null,
        @Query("type") type: String? = null,
        @Query("status") status: String? = null,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("page") page: Int = 1
    ): Response<WalletTransactionsEnvelope>

    // --- Charge ---

    /**
     * POST /wallet/charge — responses are wrapped in [WalletEnvelope].
     * Requires an idempotency key.
     */
    @POST("wallet/charge")
    suspend fun chargeWallet(
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: ChargeWalletRequest
    ): Response<WalletEnvelope<ChargeWalletResponse>>

    /**
     * Read-only status lookup for a charge, keyed by its payment id in the path. Unlike
     * chargeWallet, it takes no idempotency key and no body, so it can be repeated freely.
     */
    @GET("wallet/charge/{id}/status")
    suspend fun getChargeStatus(
        @Path("id") paymentId: Long
    ): Response<WalletEnvelope<WalletChargeStatusResponse>>

    // --- Transfer + PIN ---

    /** POST /wallet/pin/verify — exchanges the PIN for a pin token. */
    @POST("wallet/pin/verify")
    suspend fun verifyPin(
        @Body request: VerifyWalletPinRequest
    ): Response<WalletEnvelope<WalletPinTokenResponse>>

    /**
     * Requires the pin_token header 'X-Pin-Token' and an idempotency key.
     */
    @POST("wallet/transfer")
    suspend fun transfer(
        @Header("X-Pin-Token") pinToken: String,
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: WalletTransferRequest
    ): Response<WalletEnvelope<WalletTransferResponse>>

    /**
     * GET /wallet/receiver/search?q= — look up a receiver.
     */
    @GET("wallet/receiver/search")
    suspend fun searchReceiver(
        @Query("q") query: String
    ): Response<WalletEnvelope<WalletReceiverResponse>>

    // --- QR transfer ---

    /** GET /wallet/qr/me — fetch this user's QR transfer token. */
    @GET("wallet/qr/me")
    suspend fun getMyQrToken(): Response<WalletEnvelope<WalletQrTokenResponse>>

    /** POST /wallet/qr/resolve — resolve a scanned QR string to a receiver. */
    @POST("wallet/qr/resolve")
    suspend fun resolveQrToken(
        @Body request: WalletQrResolveRequest
    ): Response<WalletEnvelope<WalletReceiverResponse>>

    // --- Checkout ---

    /**
     * POST /wallet/checkout/quote — preview a checkout (no PIN).
     */
    @POST("wallet/checkout/quote")
    suspend fun getCheckoutQuote(
        @Body request: WalletCheckoutQuoteRequest
    ): Response<WalletEnvelope<WalletCheckoutQuoteResponse>>

    /**
     * POST /wallet/checkout/pay — pay a checkout.
     * Requires the X-Pin-Token header and an idempotency key.
     */
    @POST("wallet/checkout/pay")
    suspend fun payCheckout(
        @Header("X-Pin-Token") pinToken: String,
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body request: WalletCheckoutPayRequest
    ): Response<WalletEnvelope<WalletCheckoutPayResponse>>

    // --- PIN management ---

    /** POST /wallet/pin/set — set the PIN. */
    @POST("wallet/pin/set")
    suspend fun setPin(
        @Body request: SetWalletPinRequest
    ): Response<WalletEnvelope<WalletPinStatusResponse>>

    /**
     * POST /wallet/pin/reset/request — request a PIN reset.
     * No request body required by the API.
     */
    @POST("wallet/pin/reset/request")
    suspend fun requestPinReset(): Response<WalletEnvelope<WalletPinResetRequestedResponse>>

    /** POST /wallet/pin/reset — reset the PIN. */
    @POST("wallet/pin/reset")
    suspend fun resetPin(
        @Body request: ResetWalletPinRequest
    ): Response<WalletEnvelope<WalletPinStatusResponse>>
}
