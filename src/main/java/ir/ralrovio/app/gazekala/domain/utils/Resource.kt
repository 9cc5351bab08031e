/*
 * Models an operation's state: Success holds data, Error holds a message, a NetworkError kind and
 * optional server fields, and Loading holds nothing. Because T is covariant, Error and Loading fit
 * any Resource<T>.
 */
package ir.ralrovio.app.gazekala.domain.utils

sealed interface Resource<out T> {

    data class Success<T>(val data: T) : Resource<T>

    data class Error(
        val message: String,
        val errorType: NetworkError = NetworkError.Unknown,
        val serverMessage: String? = null,
        val serverCode: String? = null,
        val serverDetails: Map<String, String>? = null
    ) : Resource<Nothing>

    object Loading : Resource<Nothing>

}
