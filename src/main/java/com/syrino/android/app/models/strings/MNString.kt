package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.CheckResult
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.resolvePluralString
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.StringUtil
import org.apache.commons.lang3.StringUtils
import java.io.Serializable

/**
 * The master String class.
 *
 * This class can represent a String Resource, in plain text, or a combination of the two,
 * with a user-specified capitalization format, and can chain them via [append] or [plus].
 */
class MNString: Serializable, Cloneable {

    companion object {
        /**
         * The minimum length of a String to allow abbreviation via [StringUtils.abbreviate].
         */
        private const val ABBREVIATION_MIN_LENGTH = 4

        /** An empty [MNString]. */
        @JvmField
        val EMPTY = MNString().apply {
            // EMPTY is a shared instance, so it must never be mutated in place; its plusAssign
            // operators would add to the one list every user of EMPTY sees.
            this.stringType = StringType.EMPTY
        }

        /** An empty String. */
        private const val EMPTY_STRING = ""

        /**
         * Factory method.  Generates an [MNString] from the given [string].
         *
         * @param string the String to use.
         * @return the generated [MNString].
         */
        @JvmStatic
        fun fromString(string: String): MNString {
            // No abbreviation, capitalization or down arrow is set here; those come only from the
            // clone-returning modifiers.
            return MNString().apply {
                this.resolvedString = string
                this.stringType = StringType.RESOLVED
            }
        }

        /**
         * Factory method.  Generates an [MNString] from the given Android [stringRes] resource.
         *
         * @param stringRes the Android String Resource to use.
         * @param templateArguments the arguments which will act as the template values in the String Resource.
         * @return the generated [MNString].
         */
        @JvmStatic
        fun fromStringRes(@StringRes stringRes: Int, vararg templateArguments: Any): MNString {
            return MNString().apply {
                this.stringResourceId = stringRes
                // The vararg values are copied into this instance's own list, so later changes to
                // the caller's array do not reach it.
                this.stringResourceIdTemplateArguments.addAll(templateArguments)
                this.stringType = StringType.STRING_RES_ID
            }
        }

        /**
         * Factory method.  Generates an [MNString] from the given Android plural [pluralStringRes] resource.
         *
         * @param pluralStringRes the Android Plural Resource to use.
         * @param count the number which determines what plural value in the Resource will be used.
         * @param templateArguments the arguments which will act as the template values in the Plural Resource.
         * @return the generated [MNString].
         */
        @JvmStatic
        fun fromPluralStringRes(
            @PluralsRes pluralStringRes: Int,
            count: Int,
            vararg templateArguments: Any
        ): MNString {
            return MNString().apply {
                this.pluralStringResourceId = pluralStringRes
                this.pluralStringResCount = count
                this.stringResourceIdTemplateArguments.addAll(templateArguments)
                this.stringType = StringType.PLURAL_STRING_RES_ID
            }
        }

        /**
         * Generates a new [MNString] from the concatenation of the provided [items].
         */
        fun fromConcatenation(vararg items: MNString): MNString {
            // The instance itself resolves to "" and contributes nothing; all text comes from the
            // items, resolved in the order given.
            return MNString().apply {
                this.stringType = StringType.EMPTY
                this.concatenatedStrings.addAll(items)
            }
        }
    }

    /**
     * Defines the types of ways which an included String Resource can be capitalized.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CapitalizationType {
        companion object {
            /** Leave as-is.  No capitalization. */
            const val NONE: Int = 0

            /** To uppercase. */
            const val UPPERCASE: Int = 1

            /** To lowercase. */
            const val LOWERCASE: Int = 2

            /** [StringUtils.capitalize]. */
            const val CAPITALIZE: Int = 3

            /** Only first letter of the string will be upper case. */
            const val CAPITALIZE_FIRST_LETTER: Int = 4

            /**
             * Only used by toString; any value outside 0 to 4 is shown as "Invalid" rather than
             * throwing.
             */
            fun getDisplayString(@CapitalizationType capitalizationType: Int) = when (capitalizationType) {
                NONE -> "None"
                UPPERCASE -> "Uppercase"
                LOWERCASE -> "Lowercase"
                CAPITALIZE -> "Capitalize"
                CAPITALIZE_FIRST_LETTER -> "Capitalize First Letter"
                else -> "Invalid"
            }
        }
    }

    /**
     * Defines the types of ways which a String can be resolved.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StringType {
        companion object {
            const val EMPTY = 0
            const val RESOLVED = 1
            const val STRING_RES_ID = 2
            const val PLURAL_STRING_RES_ID = 3
        }
    }

    /**
     * Decides which of the fields below get reads; the others keep their defaults and are ignored.
     */
    @StringType
    private var stringType: Int = StringType.EMPTY

    /** The pre-resolved String, used when [stringType] = [StringType.RESOLVED]. */
    private var resolvedString: String = String.empty()

    /**
     * The Android String Resource ID which will be resolved in [get].
     *
     * Only relevant when [stringType] = [StringType.STRING_RES_ID]
     */
    @StringRes
    private var stringResourceId: Int = R.string.blank

    /**
     * The Android Plural Resource ID which will be resolved in [get].
     *
     * Only relevant when [stringType] = [StringType.PLURAL_STRING_RES_ID]
     */
    @PluralsRes
    private var pluralStringResourceId: Int = R.plurals.blank_plural

    /** For use when [stringType] = [StringType.PLURAL_STRING_RES_ID]. */
    private var pluralStringResCount: Int = 0

    /**
     * For use when loading [stringResourceId].
     *
     * Contains the variadic template arguments which are filled-in before resolving the string resource.
     */
    private var stringResourceIdTemplateArguments: MutableList<Any> = mutableListOf()

    /** The integer representing the [CapitalizationType]. */
    private var capitalizationType = CapitalizationType.NONE

    /** Whether or not, during concatenation, this is followed by a down arrow. */
    private var appendDownArrow: Boolean = false

    /** Contains all MNStrings which will be concatenated onto this one, in order. */
    private var concatenatedStrings: MutableList<MNString> = mutableListOf()

    /**
     * The maximum possible length which this string can be, in the counting unit of characters.
     *
     * If any value below 4 is specified, the String will not be abbreviated at all.
     *
     * @see [ABBREVIATION_MIN_LENGTH]
     */
    private var maxLength: Int = -1

    /**
     * Generates and returns a clone of this [MNString], and caps the string at the specified
     * [maxLength] characters.
     *
     * Provide a value < than [ABBREVIATION_MIN_LENGTH] (4) to disable abbreviation.
     */
    @CheckResult
    fun abbreviate(maxLength: Int): MNString {
        val newString = clone()
        // Values below 4 are stored as -1 so get skips abbreviation; StringUtils.abbreviate needs
        // room for the three-dot marker plus at least one character.
        newString.maxLength =
            if (maxLength < ABBREVIATION_MIN_LENGTH) -1
            else maxLength
        return newString
    }

    /**
     * Operator function which concatenates the current [MNString] with the given [string].
     *
     * Example: `val myString = stringA + stringB`
     */
    @CheckResult
    operator fun plus(string: MNString): MNString {
        return this.append(string)
    }

    /**
     * Operator function which concatenates the current [MNString] with the given [string].
     *
     * Example: `val myString = stringA + "stringB"`
     */
    @CheckResult
    operator fun plus(string: String): MNString {
        return this.append(string)
    }

    /**
     * Operator function which concatenates the current [MNString] with the String Resource located at [stringResourceId].
     *
     * Example: `val myString = stringA + stringB`
     */
    @CheckResult
    operator fun plus(@StringRes stringResourceId: Int): MNString {
        return this.append(stringResourceId)
    }

    /**
     * Operator which appends the given [string] to the current [MNString], in place.
     *
     * Example: `myStringA += myStringB`
     */
    operator fun plusAssign(string: MNString) {
        // Unlike plus, this mutates the receiver; an instance shared elsewhere, such as EMPTY or a
        // clone's source, is changed for every holder.
        concatenatedStrings.add(string)
    }

    /**
     * Operator which appends the given [string] to the current [MNString], in place.
     *
     * Example: `myStringA += "myStringB"`
     */
    operator fun plusAssign(string: String) {
        concatenatedStrings.add(fromString(string))
    }

    /**
     * Operator which appends the String Resource located at [stringResourceId] to the current [MNString], in place.
     *
     * Example: `myStringA += stringB`
     */
    operator fun plusAssign(@StringRes stringResourceId: Int) {
        concatenatedStrings.add(fromStringRes(stringResourceId))
    }

    /**
     * Generates and returns a clone of this [MNString] string with the the specified [string]
     * concatenated afterwards, directly.
     */
    @CheckResult
    fun append(string: MNString): MNString {
        val newString = clone()
        newString.concatenatedStrings.add(string)
        return newString
    }

    /**
     * Generates and returns a clone of this [MNString] string with the the specified [string]
     * concatenated afterwards, directly; a null [string] appends nothing.
     */
    @CheckResult
    fun append(string: String?): MNString {
        val newString = clone()
        newString.concatenatedStrings.add(fromString(string ?: ""))
        return newString
    }


    /**
     * Generates and returns a clone of this [MNString] string with the the specified Android
     * String Resource [stringResourceId] concatenated afterwards, directly.
     */
    @CheckResult
    fun append(
        @StringRes stringResourceId: Int,
        vararg templateArguments: Any
    ): MNString {
        val newString = clone()
        newString.concatenatedStrings.add(fromStringRes(stringResourceId, *templateArguments))
        return newString
    }

    /**
     * Generates and returns a clone of this [MNString] string with the the specified [string]
     * concatenated afterwards, with an empty space inbetween.
     */
    @CheckResult
    fun appendWithSpace(string: MNString): MNString {
        val newString = clone()
        // The space is its own element, so it is added even when the appended string resolves to
        // blank, leaving a trailing space.
        newString.concatenatedStrings.add(fromString(" "))
        newString.concatenatedStrings.add(string)
        return newString
    }

    /**
     * Generates and returns a clone of this [MNString] string with the the specified [string]
     * concatenated afterwards, with an empty space inbetween.
     */
    @CheckResult
    fun appendWithSpace(string: String): MNString {
        val newString = clone()
        newString.concatenatedStrings.add(fromString(" "))
        newString.concatenatedStrings.add(fromString(string))
        return newString
    }


    /**
     * Generates and returns a clone of this [MNString] string with the the specified Android
     * String Resource [stringResourceId] concatenated afterwards, with an empty space inbetween.
     */
    @CheckResult
    fun appendWithSpace(
        @StringRes stringResourceId: Int,
        vararg templateArguments: Any
    ): MNString {
        val newString = clone()
        newString.concatenatedStrings.add(fromString(" "))
        newString.concatenatedStrings.add(fromStringRes(stringResourceId, *templateArguments))
        return newString
    }

    /**
     * Generates and returns a clone of this [MNString], with the down arrow suffix added into
     * the string conditionally, depending on [enable].
     *
     * Use this function to configure the string, and then use [get] to resolve the fully
     * assembled String, **with** the down arrow.
     */
    @CheckResult
    fun withConditionalDownArrow(enable: Boolean = true) = this.clone().apply {
        // The arrow wraps the whole assembled text in get, after capitalization and abbreviation,
        // so the arrow template itself is neither recased nor cut.
        this.appendDownArrow = enable
    }

    /** Sets the capitalization of this string to UPPERCASE. */
    @CheckResult
    @JvmOverloads
    fun withUpperCase(uppercase: Boolean = true) = this.clone().apply {
        this.capitalizationType =
            if (uppercase) CapitalizationType.UPPERCASE
            else CapitalizationType.NONE
    }

    /** Sets the capitalization of this string to LOWERCASE. */
    @CheckResult
    @JvmOverloads
    fun withLowerCase(lowercase: Boolean = true) = this.clone().apply {
        this.capitalizationType =
            if (lowercase) CapitalizationType.LOWERCASE
            else CapitalizationType.NONE
    }

    /** Sets the capitalization of this string to CAPITALIZE ([StringUtils.capitalize]). */
    @CheckResult
    @JvmOverloads
    fun capitalize(capitalize: Boolean = true) = this.clone().apply {
        this.capitalizationType =
            if (capitalize) CapitalizationType.CAPITALIZE
            else CapitalizationType.NONE
    }

    /** Sets the capitalization of this string to CAPITALIZE FIRST LETTER). */
    @CheckResult
    @JvmOverloads
    fun capitalizeFirstLetter(capitalize: Boolean = true) = this.clone().apply {
        this.capitalizationType =
            if (capitalize) CapitalizationType.CAPITALIZE_FIRST_LETTER
            else CapitalizationType.NONE
    }

    /**
     * @return IF this string is neither null, empty, nor made up of only empty space, then
     * the current String.
     *
     * Otherwise: returns the specified String [fallback].
     */
    infix fun ifBlank(fallback: String) = if (this.isBlank()) fromString(fallback) else this

    /**
     * @return IF this string is neither null, empty, nor made up of only empty space, then
     * the current String.
     *
     * Otherwise: returns the specified String Resource [fallbackStringResourceId], which corresponds to an Android String.
     */
    infix fun ifBlank(@StringRes fallbackStringResourceId: Int) =
        if (this.isBlank()) fromStringRes(fallbackStringResourceId) else this

    /**
     * @return IF this string is neither null, empty, nor made up of only empty space, then
     * the current String.
     *
     * Otherwise: returns the specified [MNString] [fallback].
     */
    infix fun ifBlank(fallback: MNString) = if (this.isBlank()) fallback else this

    /** @return whether or not this string is not blank. */
    val isNotBlank: Boolean
        @JvmName("isNotBlankValue") get() = !this.isBlank()

    /** The same test, for the callers that call it. */
    fun isNotBlank(): Boolean = !this.isBlank()

    /**
     * @return whether or not this string is null, empty, or is only made up of white-space
     * characters, such as a space
     */
    private val isStringBlank: Boolean
        get() = when(stringType) {
            // A resource counts as blank only when it is the placeholder resource; a real resource
            // whose text is empty is not blank, since this check runs without a Context.
            StringType.EMPTY -> true
            StringType.RESOLVED -> resolvedString.isBlank()
            StringType.STRING_RES_ID -> stringResourceId == R.string.blank
            StringType.PLURAL_STRING_RES_ID -> pluralStringResourceId == R.plurals.blank_plural
            else -> false
        }

    /**
     * @return whether or not this string, including its concatenated elements, is blank.
     *
     * @see [isStringBlank]
     */
    fun isBlank(): Boolean {
        // A string with blank head but a non-blank concatenated part is not blank; all() on an
        // empty list is true, so with no parts only the head decides.
        return isStringBlank && concatenatedStrings.all { it.isBlank() }
    }

    /** @return a clone of this [MNString]. */
    override public fun clone(): MNString {
        return MNString().also {
            it.stringType = stringType
            it.resolvedString = resolvedString
            it.stringResourceId = stringResourceId
            it.pluralStringResourceId = pluralStringResourceId
            it.pluralStringResCount = pluralStringResCount
            // The argument list is shared with the source, not copied; no method adds to it after
            // construction, so sharing does not leak changes.
            it.stringResourceIdTemplateArguments = stringResourceIdTemplateArguments
            // Own copy, so that appending to the clone leaves this instance untouched
            it.concatenatedStrings = concatenatedStrings.toMutableList()
            it.capitalizationType = capitalizationType
            it.maxLength = maxLength
            it.appendDownArrow = appendDownArrow
        }
    }

    /**
     * Generates and returns the fully-resolved String representation of this [MNString] and all
     * of its concatenated strings.
     */
    fun get(context: Context): String {
        // var, because concatenation, capitalization, abbreviation and the arrow each replace it
        // in that order.
        var str = when (stringType) {
            StringType.EMPTY -> ""
            StringType.RESOLVED -> resolvedString
            StringType.STRING_RES_ID -> context.resolveString(
                stringResourceId,
                *stringResourceIdTemplateArguments
                    .map { if (it is MNString) it.get(context) else it.toString() }
                    .toTypedArray()
            )
            StringType.PLURAL_STRING_RES_ID -> context.resolvePluralString(
                pluralStringResourceId,
                pluralStringResCount,
                *stringResourceIdTemplateArguments
                    .map { if (it is MNString) it.get(context) else it.toString() }
                    .toTypedArray()
            )
            else -> {
                // An unknown type fails loudly in debug builds but quietly renders empty in
                // release.
                if (Config.isDebug()) {
                    throw IllegalStateException("Couldn't resolve the String type $stringType.`")
                } else ""
            }
        }

        // Add all of the concatenated strings
        concatenatedStrings.forEach {
            // Each part is resolved fully, with its own capitalization, length and arrow, before
            // this instance's settings apply to the joined whole.
            str += it.get(context)
        }

        // Apply capitalization
        str = when (capitalizationType) {
            CapitalizationType.NONE -> str
            CapitalizationType.LOWERCASE -> str.lowercase()
            CapitalizationType.UPPERCASE -> str.uppercase()
            CapitalizationType.CAPITALIZE -> StringUtils.capitalize(str)
            CapitalizationType.CAPITALIZE_FIRST_LETTER -> StringUtil.capFirstLetter(str)
            else -> str
        }

        // Apply length truncation
        if (maxLength >= ABBREVIATION_MIN_LENGTH) str = StringUtils.abbreviate(str, maxLength)

        // Append down arrow conditionally
        if (appendDownArrow) {
            str = context.resolveString(R.string.x_down_arrow_template, str)
        }

        return str
    }

    /**
     * Generates and returns the fully-resolved String representation of this [MNString] and all
     * of its concatenated strings.
     */
    fun get(contextResolver: ContextResolver): String = get(contextResolver.viewContext)

    override fun toString(): String {
        return buildString {
            // hashCode is used to tell instances apart in logs; MNString does not override it, so
            // equal contents still print different ids.
            append("MNString@${this@MNString.hashCode()} { ")

            append(when(stringType) {
                StringType.EMPTY -> "Empty"
                StringType.RESOLVED -> "Resolved: '${resolvedString}'"
                StringType.STRING_RES_ID -> "String Res ID: '${stringResourceId.getResourceId()}'," +
                        " arguments: ${stringResourceIdTemplateArguments.joinToString(prefix = "'", postfix = "'")}"
                StringType.PLURAL_STRING_RES_ID -> "Plural String Res ID: '${pluralStringResourceId.getResourceId()}'," +
                        " count: $pluralStringResCount," +
                        " arguments: ${stringResourceIdTemplateArguments.joinToString(prefix = "'", postfix = "'")}"
                else -> "Invalid"
            })
            if (concatenatedStrings.isNotEmpty()) {
                append(", concatenation: ${concatenatedStrings.joinToString(prefix = "'", postfix = "'")}")
            }
            if (capitalizationType != CapitalizationType.NONE)
                append(", ${CapitalizationType.getDisplayString(capitalizationType)}")
            // Mirrors the check in get, so a disabled maxLength is not shown.
            if (maxLength >= ABBREVIATION_MIN_LENGTH) append(", maxLength: $maxLength")

            append(" }")
        }
    }
}
