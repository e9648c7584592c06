package listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** A button tap handed on to a click handler, with the button it came from (kind 13: edit profile). */
class ComponentClickListener(
    private val onClick: MNConsumer<Any?>,
    private val button: LegacyButtonComponent,
    private val kind: Int,
) : MNConsumer<LegacyButtonComponent>, Serializable {
    override fun acceptThrows(clicked: LegacyButtonComponent) {
        onClick.accept(button)
    }
}
