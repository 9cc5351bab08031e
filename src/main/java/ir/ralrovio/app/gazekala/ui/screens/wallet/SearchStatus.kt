package ir.ralrovio.app.gazekala.ui.screens.wallet

/**
 * States of the receiver lookup; FOUND and NOT_FOUND end a search.
 */
enum class SearchStatus {
    IDLE,
    HINT,
    SEARCHING,   // در حال جستجو
    FOUND,       // شخص پیدا شد
    NOT_FOUND    // کاربر پیدا نشد
}
