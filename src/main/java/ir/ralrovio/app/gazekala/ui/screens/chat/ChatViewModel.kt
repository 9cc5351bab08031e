/*
 * Holds the chat screen's state as read-only state flows: the message list, the input text, a
 * typing flag and the suggestion chips. Text enters through sendMessage or onSuggestionClick, is
 * appended as a user message, and is passed to respond. respond collects the repository's answer
 * flow, switching the typing flag on Loading and off on Success or Error. It then hands the reply
 * text to sendBotMessage, which reveals it one character at a time. loadSuggestions swaps the
 * default chips for repository results.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.ChatRepository
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repository: ChatRepository,
    private val globalErrorHandler: GlobalErrorHandler
) : ViewModel() {

    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messages = _messages.asStateFlow()

    private val _input = MutableStateFlow("")
    val input = _input.asStateFlow()

    private val _isTyping = MutableStateFlow(false)
    val isTyping = _isTyping.asStateFlow()

    // Default suggestions, replaced once non-empty ones are loaded
    private val _suggestions = MutableStateFlow(
        listOf("ساعت کاری چیه؟", "هزینه ارسال چقدره؟", "چطور پشتیبانی بگیرم؟")
    )
    val suggestions = _suggestions.asStateFlow()

    private var suggestionsJob: Job? = null

    fun loadSuggestions(language: String) {
        // Cancels any earlier collection so only the latest language's results can overwrite the
        // chips.
        suggestionsJob?.cancel()
        suggestionsJob = viewModelScope.launch {
            repository.getSuggestions(language).collect { resource ->
                if (resource is Resource.Success && resource.data.isNotEmpty()) {
                    _suggestions.value = resource.data
                } else if (resource is Resource.Error) {
                    globalErrorHandler.handleErrorGlobally(resource)
                }
            }
        }
    }

    fun onInputChange(text: String) {
        _input.value = text
    }

    fun sendMessage(language: String) {
        val text = _input.value.trim()
        // Blank input sends nothing and leaves the input text as typed.
        if (text.isEmpty()) return
        // Assigns a new list rather than mutating one, so the StateFlow sees a changed value and
        // emits.
        _messages.value += Message(text, true)
        _input.value = ""
        respond(text, language)
    }

    fun onSuggestionClick(text: String, language: String) {
        // Unlike sendMessage, the text is not trimmed or checked for emptiness, and the input
        // field is left alone.
        _messages.value += Message(text, true)
        respond(text, language)
    }

    /**
     * Each question gets its own coroutine, and no earlier one is cancelled, so overlapping
     * answers can be typed out concurrently.
     */
    private fun respond(question: String, language: String) = viewModelScope.launch {
        repository.findAnswer(question, language).collect { resource ->
            when (resource) {
                is Resource.Loading -> {
                    _isTyping.value = true
                }
                is Resource.Success -> {
                    _isTyping.value = false
                    sendBotMessage(resource.data)
                }
                is Resource.Error -> {
                    _isTyping.value = false
                    // Display error text inside chat body
                    sendBotMessage(resource.message)
                    // Also pass the error to the global handler
                    globalErrorHandler.handleErrorGlobally(resource)
                }
            }
        }
    }

    // Types the bot reply out one character at a time
    private fun sendBotMessage(fullText: String) = viewModelScope.launch {
        var typed = ""
        // -1 means no bot message exists yet, so an empty reply adds nothing.
        var index = -1
        for (ch in fullText) {
            typed += ch
            val list = _messages.value.toMutableList()
            // The first character starts a new bot message; later characters replace that same
            // message in place.
            if (index in list.indices) {
                list[index] = Message(typed, false)
            } else {
                list.add(Message(typed, false))
                index = list.lastIndex
            }
            _messages.value = list
            // 18 ms per character, so a 100-character reply takes about 1.8 s to appear.
            delay(18)
        }
    }
}
