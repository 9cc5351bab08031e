package ir.ralrovio.app.gazekala.domain.utils

/**
 * Signals that no answer was found.
 *
 * [toResourceError] maps it to [NetworkError.NotFoundAnswer].
 */
class NoAnswerException : Exception()
