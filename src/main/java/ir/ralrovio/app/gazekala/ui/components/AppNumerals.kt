package ir.ralrovio.app.gazekala.ui.components

import java.util.Locale

/** Which digit set to render. */
enum class AppNumerals {
  /** 0-9 */
  LATIN,

  /** ۰-۹ (Persian) */
  PERSIAN,

  /** ٠-٩ (Arabic-Indic) */
  ARABIC;

  /** The set's zero; its other nine digits follow it in Unicode order. */
  private val zero: Char
    get() = when (this) {
      LATIN -> '0'
      PERSIAN -> '۰'
      ARABIC -> '٠'
    }

  /** [text] with every digit of any of the three sets written in this set; the rest is kept. */
  fun convert(text: String): String = buildString {
    text.forEach { ch ->
      val digit = entries.firstNotNullOfOrNull { set -> (ch - set.zero).takeIf { it in 0..9 } }
      append(if (digit == null) ch else zero + digit)
    }
  }

  companion object {
    /** The set a language writes its numbers in: Persian for fa, Arabic-Indic for ar, else Latin. */
    fun of(locale: Locale): AppNumerals =
      when (locale.language) {
        "fa" -> PERSIAN
        "ar" -> ARABIC
        else -> LATIN
      }
  }
}
