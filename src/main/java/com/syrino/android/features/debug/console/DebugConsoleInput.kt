/*
 * Splits one console line into a command word, positional arguments, flags and name=value fields,
 * and offers bounds-checked and typed lookups over them. Instances come only from parse, which
 * walks the line one character at a time through a four-state machine kept in a TokenBuilder and
 * hands each finished piece to flushToken with a type code. It then sorts the recorded tokens: the
 * first becomes the command, and a field-name token waits for the next literal token to become its
 * value. After parse returns, these values can only be read, through the getters and has-checks.
 */
package com.syrino.android.features.debug.console

import text.tokenizer.TokenBuilder

/** Applies input tokens to useful fields that can be directly accessed. */
class DebugConsoleInput private constructor(val originalInput: String){
    /**
     * Assigned only inside parse, which is also the only caller of the private constructor, so
     * callers see these values as read-only.
     */
    var command = ""
        private set
    var arguments: List<String> = listOf()
        private set
    var flags: List<String> = listOf()
        private set
    var fields: Map<String, String> = mapOf()
        private set

    /** Returns the argument at the index provided. */
    fun get(index: Int): String = getArgument(index)

    /**
     * Returns the argument at the index provided.
     * Returns the default value if the index is out of bounds
     */
    fun getArgument(index: Int, defaultValue: String = "") = if ((index >= 0) && (index < arguments.size)) {
        // A negative or too-large index returns defaultValue instead of throwing, so commands can
        // probe optional arguments freely.
        arguments[index]
    }
    else defaultValue

    /**
     * Returns the field with the key provided.
     * Returns an empty string if the field does not exist
     */
    fun get(key: String): String = getField(key)

    /**
     * Returns the field with the key provided.
     * Returns the default value if the field does not exist
     */
    fun getField(name: String, defaultValue: String = "") = fields[name] ?: defaultValue

    /**
     * These are computed on every read from the lists and map that parse assigned.
     */
    val argumentsCount get() = arguments.size
    val fieldsCount get() = fields.size
    val flagsCount get() = flags.size
    val hasArguments get() = arguments.isNotEmpty()
    val hasFields get() = fields.isNotEmpty()
    val hasFlags get() = flags.isNotEmpty()

    /** Checks if the field with the key provided exists. */
    fun hasField(name: String) = fields.containsKey(name)

    /** Checks if the flag provided exists as a short or long flag. */
    fun hasFlag(short: String, long: String = "") = hasFlag(short[0], long)
    /**
     * Short flags are stored as one-character strings, so the char is turned into a string before
     * lookup, while the long form is matched by whole name; for example both "pref -l" and "pref
     * --list" pass hasFlag('l', "list"). Short and long flags share one list, so "--l" also
     * matches the short form 'l'.
     */
    fun hasFlag(short: Char, long: String = "") = (flags.contains(short.toString())) || (flags.contains(long))

    /**
     * Matches the name only, so a one-letter name here would also match the same letter given as a
     * short flag.
     */
    fun hasLongFlag(long: String) = flags.contains(long)

    fun getArgumentAsInteger(index: Int, defaultValue: Int): Int {
        var valueInt = defaultValue
        if ((index >= 0) && (index < arguments.size))
            // toIntOrNull yields null for text that is not a whole number or does not fit in an
            // Int, so "1.5" or "3000000000" leave the default in place, while "42" returns 42.
            arguments[index].toIntOrNull()?.also { valueInt = it }

        return valueInt
    }

    fun getArgumentAsLong(index: Int, defaultValue: Long): Long {
        var valueInt = defaultValue
        if ((index >= 0) && (index < arguments.size))
            // Same as the Int version but with the Long range, so "3000000000" parses here even
            // though it falls back to the default in getArgumentAsInteger.
            arguments[index].toLongOrNull()?.also { valueInt = it }

        return valueInt
    }

    fun getFieldAsInteger(name: String, defaultValue: Int): Int {
        var valueInt = defaultValue
        // A missing key and an unparsable value both fall through to defaultValue.
        fields[name]?.toIntOrNull()?.also { valueInt = it }

        return valueInt
    }

    fun getFieldAsLong(name: String, defaultValue: Long): Long {
        var valueInt = defaultValue
        fields[name]?.toLongOrNull()?.also { valueInt = it }

        return valueInt
    }

    companion object {
        /**
         * Creates and initializes an instance of type [DebugConsoleInput] with parsed data.
         *
         * Token types: 0 = literal, 1 = short flags, 2 = whole flag, 3 = field name.
         * Parser states: 0 = plain text, 1 = flag, 2 = after '=' in a flag, 3 = quoted text.
         */
        fun parse(input: String): DebugConsoleInput {
            // Built first so the loop below can fill its privately settable values in place.
            val instance = DebugConsoleInput(input)

            val tokensFlags = ArrayList<String>()
            val tokensFields = mutableMapOf<String, String>()
            val tokensArguments = ArrayList<String>()

            TokenBuilder(input).let {
                it.tokens.clear()
                // The trailing space gives states 0, 1 and 2 a final separator, so their last
                // token is flushed without extra code after the loop.
                val line = "$input "
                var currentChar: Char
                var currentToken: StringBuilder
                // Holds a field name from a type 3 token until the next literal token arrives as
                // its value.
                var field = ""
                // Counts the leading dashes of the current flag: one means a group of short flags
                // (type 1), two or more means a whole flag name (type 2).
                var dashes = 0

                for (i in 0 until line.length) {
                    currentChar = line[i]
                    // Read again for every character, so appends go to whichever buffer the
                    // builder holds after a flush.
                    currentToken = it.buffer

                    when (it.position) {
                        0 -> {
                            when {
                                (currentChar == '\\') -> {
                                    // A backslash toggles the escape state; a second one in a row
                                    // is kept as a literal backslash.
                                    if (it.escaped)
                                        currentToken.append(currentChar)

                                    it.escaped = !(it.escaped)
                                }
                                (currentChar == '\'') -> {
                                    // A quote closes any pending text as a literal and enters
                                    // state 3; quoted records which quote character must close it.
                                    it.position = 3
                                    it.quoted = false
                                    it.flushToken(0)
                                }
                                (currentChar == '\"') -> {
                                    it.position = 3
                                    it.quoted = true
                                    it.flushToken(0)
                                }
                                (currentChar == '-') -> {
                                    // Any unquoted dash starts a flag, even in the middle of a
                                    // word, so "a-b" yields the literal "a" followed by a flag
                                    // "b".
                                    it.position = 1
                                    dashes = 1
                                    it.flushToken(0)
                                }
                                (currentChar == ' ') -> {
                                    // An escaped space stays inside the token, so "a\ b" is one
                                    // argument; an unescaped space ends it.
                                    if (it.escaped) {
                                        currentToken.append(currentChar)
                                        it.escaped = false
                                    } else
                                        it.flushToken(0)
                                }
                                else -> {
                                    currentToken.append(currentChar)
                                }
                            }
                        }
                        3 -> {
                            when {
                                (currentChar == '\\') -> {
                                    if (it.escaped)
                                        currentToken.append(currentChar)

                                    it.escaped = !(it.escaped)
                                }
                                (currentChar == '\'') -> {
                                    // Only the quote that opened the text can close it, so a
                                    // double quote inside single quotes is kept as an ordinary
                                    // character, and the reverse also holds.
                                    if (!it.quoted) {
                                        if (it.escaped) {
                                            currentToken.append(currentChar)
                                            it.escaped = false
                                        } else {
                                            it.position = 0
                                            it.flushToken(0)
                                        }
                                    } else
                                        currentToken.append(currentChar)
                                }
                                (currentChar == '\"') -> {
                                    if (it.quoted) {
                                        if (it.escaped) {
                                            currentToken.append(currentChar)
                                            it.escaped = false
                                        } else {
                                            it.position = 0
                                            it.flushToken(0)
                                        }
                                    } else
                                        currentToken.append(currentChar)
                                }
                                else -> {
                                    currentToken.append(currentChar)
                                    // Any ordinary character clears a pending escape, so a
                                    // backslash only affects the character right after it.
                                    it.escaped = false
                                }
                            }
                        }
                        1 -> {
                            when {
                                (currentChar == '-') -> { /* Dashes are skipped */ if (currentToken.isEmpty()) dashes++ }
                                (currentChar == ' ') -> {
                                    it.position = 0
                                    // For example, "-rl " flushes "rl" as type 1 and "--list "
                                    // flushes "list" as type 2.
                                    it.flushToken(if (dashes == 1) 1 else 2)
                                }
                                (currentChar == '=') -> {
                                    it.position = 2
                                    // "--name=" flushes "name" as a field-name token and moves to
                                    // state 2 to collect its value.
                                    it.flushToken(3)
                                }
                                else -> {
                                    currentToken.append(currentChar)
                                }
                            }
                        }
                        2 -> {
                            when {
                                (currentChar == ' ') -> {
                                    it.position = 0
                                    // The value ends at a space and is recorded as a literal,
                                    // which the sorting loop pairs with the preceding field name.
                                    it.flushToken(0)
                                }
                                (currentChar == '=') -> {
                                    it.position = 0
                                    it.flushToken(3)
                                }
                                else -> {
                                    currentToken.append(currentChar)
                                }
                            }
                        }
                    }
                }

                // Filter each token according to its type
                it.tokens.forEachIndexed { index, token ->
                    if (index == 0)
                        // The first token becomes the command whatever its type.
                        instance.command = token.first
                    else when(token.second) {
                        3 -> field = token.first
                        1 -> {
                            val flags =
                                MutableList(token.first.length) { index -> token.first[index].toString() }
                            tokensFlags.addAll(flags)
                        }
                        2 -> tokensFlags.add(token.first)
                        0 -> {
                            if (field.isNotEmpty()) {
                                // For example, "--key=value" gives tokens ("key", 3) and ("value",
                                // 0), which become fields["key"] = "value"; a repeated key keeps
                                // the later value.
                                tokensFields[field] = token.first
                                field = ""
                            }
                            else
                                tokensArguments.add(token.first)
                        }
                    }
                }

                // distinct drops repeated flags, so "-r -r" stores "r" once.
                instance.flags = tokensFlags.distinct()
                instance.fields = tokensFields
                instance.arguments = tokensArguments
            }

            return instance
        }
    }
}
