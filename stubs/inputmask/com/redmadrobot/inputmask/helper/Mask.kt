// Stand-in for input-mask-android's Mask: formats text by a mask such as "+1 ([000]) [000]-[00][99]", only the members this app calls.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

/**
 * In [] blocks: 0 digit, 9 optional digit, A letter, a optional letter, _ letter or digit,
 * - optional letter or digit, … repeats the slot before it. In {} blocks: text kept in the
 * extracted value. Elsewhere: text shown only in the formatted value.
 */
class Mask(format: String) {
    data class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean,
    )

    private sealed class Token {
        data class Slot(val accepts: (Char) -> Boolean, val optional: Boolean, val repeat: Boolean = false) : Token()
        data class Fixed(val char: Char, val extracted: Boolean) : Token()
    }

    private val tokens: List<Token> = parse(format)

    fun apply(text: CaretString, autocomplete: Boolean): Result {
        val input = text.string
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var complete = true
        var t = 0
        while (t < tokens.size) {
            val token = tokens[t]
            when (token) {
                is Token.Fixed -> {
                    if (i >= input.length && !autocomplete) break
                    formatted.append(token.char)
                    if (token.extracted) extracted.append(token.char)
                    if (i < input.length && input[i] == token.char) i++
                    t++
                }
                is Token.Slot -> {
                    while (i < input.length && !token.accepts(input[i]) && !token.optional) i++
                    if (i < input.length && token.accepts(input[i])) {
                        formatted.append(input[i])
                        extracted.append(input[i])
                        i++
                        if (!token.repeat) t++
                    } else {
                        if (!token.optional && !token.repeat) complete = false
                        if (i >= input.length) break
                        t++
                    }
                }
            }
        }
        while (t < tokens.size) {
            val token = tokens[t++]
            if (token is Token.Slot && !token.optional && !token.repeat) complete = false
        }
        return Result(CaretString(formatted.toString(), formatted.length), extracted.toString(), 0, complete)
    }

    private companion object {
        fun parse(format: String): List<Token> {
            val tokens = mutableListOf<Token>()
            var block = ' '
            for (c in format) {
                when {
                    c == '[' || c == '{' -> block = c
                    c == ']' || c == '}' -> block = ' '
                    block == '[' -> tokens += when (c) {
                        '0' -> Token.Slot(Char::isDigit, false)
                        '9' -> Token.Slot(Char::isDigit, true)
                        'A' -> Token.Slot(Char::isLetter, false)
                        'a' -> Token.Slot(Char::isLetter, true)
                        '_' -> Token.Slot(Char::isLetterOrDigit, false)
                        '-' -> Token.Slot(Char::isLetterOrDigit, true)
                        '…' -> (tokens.removeLastOrNull() as? Token.Slot)?.copy(optional = true, repeat = true)
                            ?: Token.Slot({ true }, true, true)
                        else -> Token.Fixed(c, false)
                    }
                    block == '{' -> tokens += Token.Fixed(c, true)
                    else -> tokens += Token.Fixed(c, false)
                }
            }
            return tokens
        }
    }
}
