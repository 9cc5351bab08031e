/*
 * Serves chat FAQ suggestions and answers as flows that emit Loading and then one result, fetching
 * the FAQ list from the API on every collection. Suggestions fall back to the local keys on any
 * failure or empty list. Answers use the local keyword maps only when the API call succeeds
 * without a usable match. HTTP and other failures become error resources, while cancellation is
 * rethrown so it still propagates.
 */
package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService
import ir.ralrovio.app.gazekala.domain.utils.NoAnswerException
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError
import ir.ralrovio.app.gazekala.ui.mapper.answerText
import ir.ralrovio.app.gazekala.ui.mapper.questionText
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class ChatRepository @Inject constructor(
    private val api: MarketApiService
) {
    /**
     * Keys are matched case-insensitively as substrings of the user's question, and they also
     * serve as the default suggestions when language is "fa".
     */
    private val fallbackFaFaq = mapOf(
        "ساعت کاری" to "ساعات کاری ما منحصراً از شنبه تا چهارشنبه ۹ تا ۱۸ است.",
        "هزینه ارسال" to "هزینه ارسال برای خریدهای بالای ۵۰۰ هزار تومان کاملاً رایگان است.",
        "پشتیبانی" to "می‌توانید از بخش تیکت‌ها و پشتیبانی داخل اپلیکیشن پیام خود را ارسال کنید."
    )
    /**
     * Used for every language other than "fa".
     */
    private val fallbackEnFaq = mapOf(
        "working hours" to "Our working hours are Saturday to Wednesday, 9 AM to 6 PM.",
        "shipping cost" to "Shipping is free for orders above 500,000 Tomans.",
        "support" to "You can contact our support team inside the app."
    )

    fun getSuggestions(language: String): Flow<Resource<List<String>>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getAiFaq()
            if (response.isSuccessful) {
                val suggestions = response.body().orEmpty()
                    .map { it.questionText() }
                    .filter { it.isNotBlank() }
                // Blank questions are dropped first, so an FAQ whose questions are all blank also
                // yields the defaults.
                emit(Resource.Success(suggestions.ifEmpty { defaultSuggestions(language) }))
            } else {
                emit(Resource.Success(defaultSuggestions(language)))
            }
        } catch (e: Exception) {
            // Without this rethrow, the broad catch would swallow coroutine cancellation.
            if (e is CancellationException) throw e
            emit(Resource.Success(defaultSuggestions(language)))
        }
    }

    fun findAnswer(question: String, language: String): Flow<Resource<String>> = flow {
        emit(Resource.Loading)
        try {
            val response = api.getAiFaq()
            if (response.isSuccessful) {
                val faq = response.body().orEmpty()
                    .firstOrNull { item ->
                        val q = item.questionText()
                        // Matching works both ways: "What is the shipping cost?" contains
                        // "shipping cost", and "shipping" is contained in it. The first item in
                        // list order wins, and an empty question matches the first non-blank
                        // entry.
                        q.isNotBlank() && (question.contains(q, true) || q.contains(question, true))
                    }
                // A blank answer counts as no match, so the local map is tried instead.
                val faqAnswer = faq?.answerText()?.takeIf { it.isNotBlank() }
                if (faqAnswer != null) {
                    emit(Resource.Success(faqAnswer))
                    return@flow
                }
            } else {
                // Caught below and emitted as an error, so a failed response never reaches the
                // local map.
                throw HttpException(response)
            }

            val fallback = if (language == "fa") fallbackFaFaq else fallbackEnFaq
            val match = fallback.entries.firstOrNull { question.contains(it.key, ignoreCase = true) }
                ?.value ?: throw NoAnswerException()
            emit(Resource.Success(match))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            emit(e.toResourceError())
        }
    }

    /**
     * mapOf keeps insertion order, so suggestions appear in declaration order.
     */
    private fun defaultSuggestions(language: String): List<String> =
        if (language == "fa") fallbackFaFaq.keys.toList() else fallbackEnFaq.keys.toList()
}
