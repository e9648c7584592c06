package textfield

import androidx.compose.foundation.text2.input.InputTransformation
import androidx.compose.foundation.text2.input.TextFieldBuffer
import androidx.compose.foundation.text2.input.TextFieldCharSequence

/** Refuses an edit that would make the text longer than [maxLength] characters. */
class MaxLengthInputFilter(private val maxLength: Int) : InputTransformation {
    override fun transformInput(originalValue: TextFieldCharSequence, valueWithChanges: TextFieldBuffer) {
        if (valueWithChanges.length > maxLength) valueWithChanges.revertAllChanges()
    }
}
