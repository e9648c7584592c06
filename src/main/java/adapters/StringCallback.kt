package adapters

import java.io.Serializable

/** Hands a picked value (kind 16: the checked image's uri) on to the dialog's action. */
class StringCallback(private val onAction: (String) -> Unit, private val kind: Int) : (String) -> Unit, Serializable {
    override fun invoke(value: String) {
        onAction(value)
    }
}
