/*
 * Holds every argument of a text field decoration box call so Compose can replay it later through
 * invoke(Composer, Int). There are two constructors, and each picks a target. One takes a
 * TextFieldDefaults and sets selector 0, which calls that object's OutlinedTextFieldDecorationBox.
 * The other takes a TextFieldType and sets selector 1, which calls CommonDecorationBox with that
 * type as its first argument. Each constructor lists its parameters in the order its target takes
 * them, and every field is set once at construction.
 */
package app.compose

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.CommonDecorationBox
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextFieldType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldDecorationLambda : Function2<Composer, Int, Unit> {
    /**
     * The constructor that ran fixes this value: 0 for the TextFieldDefaults form and 1 for the
     * TextFieldType form. invoke casts style by this value, so the cast always matches what was
     * stored.
     */
    private val selector: Int
    /**
     * Holds either a TextFieldDefaults or a TextFieldType, typed Any so that one field serves both
     * forms.
     */
    private val style: Any

    /**
     * The argument order matches OutlinedTextFieldDecorationBox: singleLine and enabled come right
     * after leadingContent, and readOnly comes after interactionSource.
     */
    constructor(
        style: TextFieldDefaults,
        text: String,
        leadingContent: (@Composable () -> Unit)?,
        singleLine: Boolean,
        enabled: Boolean,
        visualTransformation: VisualTransformation,
        interactionSource: InteractionSource,
        readOnly: Boolean,
        trailingContent: (@Composable () -> Unit)?,
        labelContent: (@Composable () -> Unit)?,
        placeholderContent: (@Composable () -> Unit)?,
        supportingContent: (@Composable () -> Unit)?,
        colors: TextFieldColors,
        contentPadding: PaddingValues,
        prefixContent: (@Composable () -> Unit)?,
        changed: Int,
        changed1: Int,
        changed2: Int
    ) {
        this.selector = 0
        this.style = style
        this.text = text
        this.leadingContent = leadingContent
        this.singleLine = singleLine
        this.enabled = enabled
        this.visualTransformation = visualTransformation
        this.interactionSource = interactionSource
        this.readOnly = readOnly
        this.trailingContent = trailingContent
        this.labelContent = labelContent
        this.placeholderContent = placeholderContent
        this.supportingContent = supportingContent
        this.colors = colors
        this.contentPadding = contentPadding
        this.prefixContent = prefixContent
        // The three changed values are stored as given; invoke adjusts the first two only when
        // replaying.
        this.changedFlags = changed
        this.changedFlags2 = changed1
        this.changedFlags3 = changed2
    }

    private val text: String
    private val leadingContent: (@Composable () -> Unit)?
    private val singleLine: Boolean
    private val enabled: Boolean
    private val visualTransformation: VisualTransformation
    private val interactionSource: InteractionSource
    private val readOnly: Boolean
    private val trailingContent: (@Composable () -> Unit)?
    private val labelContent: (@Composable () -> Unit)?
    private val placeholderContent: (@Composable () -> Unit)?
    private val supportingContent: (@Composable () -> Unit)?
    private val colors: TextFieldColors
    private val contentPadding: PaddingValues
    private val prefixContent: (@Composable () -> Unit)?
    private val changedFlags: Int
    /**
     * invoke passes changedFlags2 through updateChangedFlags with no extra bits, and passes
     * changedFlags3 on unchanged.
     */
    private val changedFlags2: Int
    private val changedFlags3: Int

    /**
     * The argument order matches CommonDecorationBox: visualTransformation follows leadingContent,
     * and the three booleans come after supportingContent.
     */
    constructor(
        style: TextFieldType,
        text: String,
        leadingContent: (@Composable () -> Unit)?,
        visualTransformation: VisualTransformation,
        trailingContent: (@Composable () -> Unit)?,
        labelContent: (@Composable () -> Unit)?,
        placeholderContent: (@Composable () -> Unit)?,
        supportingContent: (@Composable () -> Unit)?,
        singleLine: Boolean,
        enabled: Boolean,
        readOnly: Boolean,
        interactionSource: InteractionSource,
        contentPadding: PaddingValues,
        colors: TextFieldColors,
        prefixContent: (@Composable () -> Unit)?,
        changed: Int,
        changed1: Int,
        changed2: Int
    ) {
        this.selector = 1
        this.style = style
        this.text = text
        this.leadingContent = leadingContent
        this.visualTransformation = visualTransformation
        this.trailingContent = trailingContent
        this.labelContent = labelContent
        this.placeholderContent = placeholderContent
        this.supportingContent = supportingContent
        this.singleLine = singleLine
        this.enabled = enabled
        this.readOnly = readOnly
        this.interactionSource = interactionSource
        this.contentPadding = contentPadding
        this.colors = colors
        this.prefixContent = prefixContent
        this.changedFlags = changed
        this.changedFlags2 = changed1
        this.changedFlags3 = changed2
    }

    /**
     * Forwards the flags stored at construction rather than changed. changedFlags gets bit 0 set
     * before updateChangedFlags, so 4 becomes 5 and 5 stays 5.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (selector) {
            // The arguments follow OutlinedTextFieldDecorationBox's order, with composer placed
            // just before the three flag values, and the else branch does the same for
            // CommonDecorationBox.
            0 -> (style as TextFieldDefaults).OutlinedTextFieldDecorationBox(
                text,
                leadingContent,
                singleLine,
                enabled,
                visualTransformation,
                interactionSource,
                readOnly,
                trailingContent,
                labelContent,
                placeholderContent,
                supportingContent,
                colors,
                contentPadding,
                prefixContent,
                composer,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(changedFlags2),
                changedFlags3
            )
            else -> CommonDecorationBox(
                style as TextFieldType,
                text,
                leadingContent,
                visualTransformation,
                trailingContent,
                labelContent,
                placeholderContent,
                supportingContent,
                singleLine,
                enabled,
                readOnly,
                interactionSource,
                contentPadding,
                colors,
                prefixContent,
                composer,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(changedFlags2),
                changedFlags3
            )
        }
    }
}
