/*
 * Closed set of failure categories from which toResourceError picks one for each Resource.Error.
 */
package ir.ralrovio.app.gazekala.domain.utils

sealed interface NetworkError {
    object Unauthorized        : NetworkError  // 401
    object NetworkTimeout      : NetworkError
    object ClientError         : NetworkError  // other 4xx
    object ServiceUnavailable  : NetworkError  // any other HTTP code
    /**
     * Set only for NoAnswerException, never from an HTTP status.
     */
    object NotFoundAnswer      : NetworkError  // NoAnswerException
    object Unknown             : NetworkError
}
