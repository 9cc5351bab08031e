/*
 * Feeds toResourceError Retrofit HttpExceptions with hand-made bodies, as well as plain
 * exceptions, and checks the error type, the message shown to the user and the server fields. The
 * status picks the type: 401 is Unauthorized, other 4xx are ClientError and 503 is
 * ServiceUnavailable. An IOException becomes NetworkTimeout and any other throwable Unknown, while
 * a CancellationException is thrown again so coroutine cancellation keeps propagating.
 */
package ir.ralrovio.app.gazekala.domain

import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import java.io.IOException
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The HTTP and network error mapping that every repository's Resource.Error comes from. */
class ErrorHandlerTest {

    /**
     * The content type defaults to JSON; passing text/html lets a test send a body that is not
     * JSON.
     */
    private fun http(code: Int, body: String, type: String = "application/json") =
        HttpException(Response.error<Any>(code, body.toResponseBody(type.toMediaType())))

    @Test
    fun `401 is Unauthorized and shows the backend message`() {
        val error = http(401, """{"message":"توکن نامعتبر"}""").toResourceError()
        assertEquals(NetworkError.Unauthorized, error.errorType)
        assertEquals("توکن نامعتبر", error.message)
    }

    @Test
    fun `4xx reads the error envelope's code, message and details`() {
        // The details entry "x" holds an object rather than a string, and it must be left out of
        // serverDetails.
        val body = """{"error":{"code":"OUT_OF_STOCK","message":"ناموجود","details":{"available":"2","x":{}}}}"""
        val error = http(409, body).toResourceError()
        assertEquals(NetworkError.ClientError, error.errorType)
        assertEquals("ناموجود", error.message)
        assertEquals("OUT_OF_STOCK", error.serverCode)
        assertEquals(mapOf("available" to "2"), error.serverDetails)
    }

    @Test
    fun `4xx with an HTML body falls back to the generic message`() {
        // Because the body does not parse as JSON, serverMessage is null and the message falls
        // back to the generic client-error text.
        val error = http(404, "<!DOCTYPE html><html></html>", "text/html").toResourceError()
        assertEquals(NetworkError.ClientError, error.errorType)
        assertNull(error.serverMessage)
        assertEquals("خطا در درخواست. لطفا دوباره تلاش کنید.", error.message)
    }

    @Test
    fun `5xx hides the backend message but keeps it as serverMessage`() {
        // The backend text sits under a "msg" key here and is still picked up as serverMessage,
        // while the user sees only the generic server text.
        val error = http(503, """{"msg":"db down"}""").toResourceError()
        assertEquals(NetworkError.ServiceUnavailable, error.errorType)
        assertEquals("خطایی در سرور رخ داده است. لطفا بعدا تلاش کنید.", error.message)
        assertEquals("db down", error.serverMessage)
    }

    @Test
    fun `network failure is NetworkTimeout and cancellation is rethrown`() {
        assertEquals(NetworkError.NetworkTimeout, IOException("reset").toResourceError().errorType)
        assertEquals(NetworkError.Unknown, IllegalStateException().toResourceError().errorType)
        try {
            // On the JVM, kotlinx.coroutines' CancellationException is this java.util.concurrent
            // class, so this is the exception coroutine cancellation throws.
            CancellationException().toResourceError()
            throw AssertionError("cancellation was swallowed")
        } catch (expected: CancellationException) {
        }
    }
}
