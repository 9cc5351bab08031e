package ir.ralrovio.app.gazekala.domain.utils

import com.google.gson.JsonParser
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Branches are tested in order. SocketTimeoutException is caught by the IOException branch. A
 * CancellationException is rethrown, never returned.
 */
fun Throwable.toResourceError(): Resource.Error = when (this) {

    // ── App-level: no answer was found ──────────────────────────────────────────
    is NoAnswerException -> Resource.Error(
        message   = "متأسفانه پاسخی برای این سوال پیدا نشد.",
        errorType = NetworkError.NotFoundAnswer,
    )

    // ── Network-level failures ──────────────────────────────────────────────────
    is IOException -> {
        // Both network cases share the NetworkTimeout type and differ only in message.
        val msg = if (this is SocketTimeoutException)
            "زمان پاسخگویی سرور به پایان رسید. لطفا دوباره تلاش کنید."
        else
            "خطا در اتصال به شبکه! لطفا وضعیت اینترنت خود را بررسی کنید."
        Resource.Error(message = msg, errorType = NetworkError.NetworkTimeout)
    }

    // ── HTTP-level failures ─────────────────────────────────────────────────────
    is HttpException -> {
        // 401 must stay before the 4xx range or it would become ClientError.
        val type = when {
            code() == 401       -> NetworkError.Unauthorized
            code() in 400..499  -> NetworkError.ClientError
            else                -> NetworkError.ServiceUnavailable
        }

        // Read body once; re-use the string in every branch below.
        val bodyString = runCatching { response()?.errorBody()?.string() }.getOrNull()

        // Parse top-level JSON only if bodyString is valid JSON.
        val bodyJson = bodyString?.let {
            // Arrays or primitives fail asJsonObject and yield null, leaving bodyJson null.
            runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull()
        }

        // ── Structured error envelope support ──────────────────────────────────
        // Accepts: { "error": { "code": "...", "message": "...", "details": {...} } }
        // or fallback to existing fields.
        val errorObject = bodyJson
            ?.get("error")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject

        // Numeric codes are read in their string form; a nested object is ignored.
        val backendErrorCode = errorObject
            ?.get("code")
            ?.takeIf { it.isJsonPrimitive }
            ?.asString

        // Only primitive detail values are kept. An empty result becomes null, not an empty map.
        val detailsMap = errorObject
            ?.get("details")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.entrySet()
            ?.mapNotNull { (k, v) ->
                if (v.isJsonPrimitive) k to v.asString else null
            }
            ?.toMap()
            ?.takeIf { it.isNotEmpty() }

        // Extract a human-readable message.
        // Priority:
        //  1) Well-known message field names in the top-level JSON, then error.message
        //  2) Fall back to the raw bodyString — but ONLY when it is non-empty
        //     and does NOT look like an HTML document or a JSON blob.
        val backendMsg = when {
            // For a JSON object body this may give null. The raw string is never used as a
            // fallback here.
            bodyJson != null -> bodyJson.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                ?: bodyJson.get("msg")?.takeIf { it.isJsonPrimitive }?.asString
                ?: bodyJson.get("detail")?.takeIf { it.isJsonPrimitive }?.asString
                ?: bodyJson.get("Message")?.takeIf { it.isJsonPrimitive }?.asString
                ?: errorObject?.get("message")?.takeIf { it.isJsonPrimitive }?.asString
            bodyString.isNullOrBlank() -> null
            // Catches JSON that isn't an object, such as arrays, so it is never shown raw.
            bodyString.trimStart().startsWith("{") || bodyString.trimStart().startsWith("[") -> null
            bodyString.contains("<!DOCTYPE html>", ignoreCase = true) -> null
            bodyString.contains("<html", ignoreCase = true) -> null
            else -> bodyString
        }

        // For 5xx the backend message is not displayed. Codes outside 400–599 show the number,
        // e.g. "(302)".
        val msg = when {
            code() == 401 -> backendMsg ?: "جلسه کاربری شما به پایان رسیده است. لطفا دوباره وارد شوید."
            code() in 400..499           -> backendMsg ?: "خطا در درخواست. لطفا دوباره تلاش کنید."
            code() in 500..599           -> "خطایی در سرور رخ داده است. لطفا بعدا تلاش کنید."
            else                         -> "خطا در ارتباط با سرور (${code()})"
        }

        // backendMsg is passed as found, even when it was not used for message.
        Resource.Error(
            message       = msg,
            errorType     = type,
            serverMessage = backendMsg,
            serverCode    = backendErrorCode,
            serverDetails = detailsMap,
        )
    }

    // Never swallow a coroutine cancellation.
    is CancellationException -> throw this

    else -> Resource.Error(
        message = "یک خطای غیرمنتظره رخ داده است.",
        errorType = NetworkError.Unknown,
    )
}
