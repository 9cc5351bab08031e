package ir.ralrovio.app.gazekala.domain.utils

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Allowed between digits: space, tab, dot, underscore, hyphen, zero-width non-joiner and the
 * Arabic thousands separator.
 */
private const val SEP = """[ \t._\-\u200C\u066C]"""

/**
 * A 9 followed by nine more digits, with an optional +98, 0098 or 0 prefix, e.g. "0912 345 6789".
 */
internal val MOBILE = Regex(
    """(?:(?:\+|00)98|0)?$SEP?9(?:$SEP?\d){9}"""
)

/**
 * A 0 followed by ten more digits, eleven in all.
 */
internal val LANDLINE = Regex(
    """0$SEP?\d{2}(?:$SEP?\d){8}"""
)

internal val LINK = Regex(
    """(?:https?://|www\.)\S+|\b\S+\.(?:ir|com|net|org|me|co)\b""",
    RegexOption.IGNORE_CASE,
)

// An @handle of 4+ chars starting with a letter, not preceded by a word char or @.
internal val SOCIAL_HANDLE = Regex(
    """(?<![\w@])@[A-Za-z][A-Za-z0-9_.]{3,}""",
)
