/*
 * Holds the state of a legacy edit field: its input text, mask, length limit, title, hint and
 * error texts, icon resource ids, badge and an optional compiled regex. Each text has two fluent
 * setters, one for raw text and one for a string resource, and every setter except setClearButton
 * returns the same instance so calls can be chained. The has* properties turn stored values into
 * yes/no flags, and a blank text, a zero icon id or a missing pattern counts as absent. The regex
 * is private and is reached only through setPattern, isPatternMatch and clearPattern.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.regex.Pattern

class LegacyEditModel : BaseComponentModel< LegacyEditModel >()
{
        var  inputText     : MNString = MNString.EMPTY

        // Non-positive limits are stored as Int.MIN_VALUE and read back as 0
        @set:JvmName("assignInputLimit")
        var  inputLimit    : Int      = Int.MIN_VALUE
                set( value ) { field  = if( value <= 0 ) Int.MIN_VALUE else value }
        get() = field.coerceAtLeast(0)

        var  inputMask     : MNString = MNString.EMPTY

        /**
         * Null means no validation; in that case isPatternMatch answers false for every input
         * rather than accepting it.
         */
        private var  pattern       : Pattern  ? = null
        var  titleText     : MNString = MNString.EMPTY
        var  hintText      : MNString = MNString.EMPTY
        var  errorText     : MNString = MNString.EMPTY
        var  leftIconResId : Int      = 0
        var  rightIconResId: Int      = 0

        var  badge         : BadgeModel ?                = null

        /** The badge's text, or none without a badge. */
        val badgeText      : MNString          get() = badge?.text ?: MNString.EMPTY

        /** Copied by the component into its field when the model is applied. */
        var  keepMaskFormat: Boolean = true
        /**
         * Defaults to EMAIL until a caller picks another style.
         */
        @LegacyEditComponent.InputStyle
        var  inputStyle    : Int     = LegacyEditComponent.InputStyle.EMAIL
        @LegacyEditComponent.ImeOptions
        var  imeOptions    : Int     = LegacyEditComponent.ImeOptions.NONE
        /**
         * The getter returns the stored flag only while a limit is set, so after
         * setShowInputLimit(true) with limit 0 this reads false. The flag is kept, so a later
         * setInputLimit(10) makes it read true. The JvmName gives the property setter a JVM name
         * that differs from the fluent setShowInputLimit method.
         */
        @set:JvmName("assignShowInputLimit")
        var  showInputLimit: Boolean    = false
        get() = hasInputLimit && field

        /**
         * matches() needs the whole input to fit the regex, not just part of it; with
         * CannedPatterns.DATE_MM_SLASH_YY, "07/29" passes and "7/29" or "13/29" fail.
         */
        fun isPatternMatch( input: String ) : Boolean =
                pattern
                        ?.matcher( input )
                        ?.matches()
                ?:  false

        fun setErrorText( string: String ) : LegacyEditModel =
                apply {errorText = MNString.fromString( string ) }

        fun setHintText( string: String ) : LegacyEditModel =
                apply {hintText = MNString.fromString( string ) }

        fun setInputMask( string: String ) : LegacyEditModel =
                apply {inputMask = MNString.fromString( string ) }

        fun setInputText( string: String ) : LegacyEditModel =
                apply {inputText = MNString.fromString( string ) }

        /**
         * The two flags are OR-ed together, and both false gives 0, which is plain matching. An
         * invalid regex makes Pattern.compile throw before the assignment, so the previous pattern
         * stays.
         */
        fun setPattern(
                regex: String,
                multiline: Boolean,
                caseInsensitive: Boolean
        ) : LegacyEditModel =
                apply {pattern   = Pattern.compile(
                        regex , ( if( multiline       ) Pattern.MULTILINE        else 0 )
                        or      ( if( caseInsensitive ) Pattern.CASE_INSENSITIVE else 0 ) ) }

        fun setTitleText( string: String ) : LegacyEditModel =
                apply {titleText = MNString.fromString( string ) }

        /**
         * Single-line and case-sensitive.
         */
        fun setPattern( regex: String ) : LegacyEditModel =
                setPattern( regex, false, false )

        fun setErrorText( @StringRes stringId: Int ) : LegacyEditModel =
                apply {errorText = MNString.fromStringRes( stringId ) }

        fun setHintText( @StringRes stringId: Int ) : LegacyEditModel =
                apply {hintText = MNString.fromStringRes( stringId ) }

        fun setInputMask( @StringRes stringId: Int ) : LegacyEditModel =
                apply {inputMask = MNString.fromStringRes( stringId ) }

        fun setInputText( @StringRes stringId: Int ) : LegacyEditModel =
                apply {inputText = MNString.fromStringRes( stringId ) }

        fun setTitleText( @StringRes stringId: Int ) : LegacyEditModel =
                apply {titleText = MNString.fromStringRes( stringId ) }

        /**
         * Goes through the property setter, so 0 or a negative limit clears the limit and
         * hasInputLimit becomes false.
         */
        fun setInputLimit( limit: Int ) : LegacyEditModel = apply{inputLimit = limit}
        fun setShowInputLimit( show: Boolean ) : LegacyEditModel = apply{showInputLimit = show}
        fun clearErrorText() : LegacyEditModel = apply{errorText = MNString.EMPTY}
        fun clearInputText() : LegacyEditModel = apply{inputText = MNString.EMPTY}
        fun clearPattern  () : LegacyEditModel = apply{pattern   = null}

        val hasBadge       : Boolean          get() = badge      != null
        /**
         * The clear button is recognised only by the close_16 id, so any other right icon counts
         * for hasRightIcon but not here.
         */
        val hasClearButton : Boolean          get() = rightIconResId == R.drawable.close_16
        val hasErrorText   : Boolean          get() = errorText .isNotBlank
        val hasHintText    : Boolean          get() = hintText  .isNotBlank
        /**
         * Reads through the coercing getter, so the stored Int.MIN_VALUE gives 0 and the result is
         * false.
         */
        val hasInputLimit  : Boolean          get() = inputLimit >  0
        val hasInputMask   : Boolean          get() = inputMask .isNotBlank
        val hasInputText   : Boolean          get() = inputText .isNotBlank
        /**
         * Ids above zero count as icons, and the default 0 means none.
         */
        val hasLeftIcon    : Boolean          get() = leftIconResId  >  0

        val hasPattern     : Boolean          get() = pattern   != null
        val hasRightIcon   : Boolean          get() = rightIconResId >  0
        val hasTitleText   : Boolean          get() = titleText .isNotBlank
        /**
         * Returns Unit, unlike the other setters, so it ends a chain.
         */
        fun setClearButton()                         {rightIconResId = R.drawable.close_16}

        /**
         * Ready-made mask strings for setInputMask; the annotation class only groups the constants
         * and is kept in source only.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class CannedMasks
        {
                companion object
                {
                        const val CREDIT_CARD_CVC   : String = "[0009]"
                        const val CREDIT_CARD_NUMBER: String = "[0000] [0000] [0000] [0000]"
                        const val DATE_MM_SLASH_YY  : String = "[00]/[00]"
                        const val POSTAL_CODE       : String = "[___-------]"
                        const val US_ZIP_CODE       : String = "[00000]"
                }
        }

        /**
         * Ready-made regexes for setPattern. DATE_MM_SLASH_YY takes a month from 01 to 12, a slash
         * and two digits.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class CannedPatterns
        {
                companion object
                {
                        @Suppress("RegExpRedundantEscape")
                        const val DATE_MM_SLASH_YY = "^(0[1-9]|1[0-2])\\/[0-9]{2}$"
                }
        }

        companion object
        {
        }
}
