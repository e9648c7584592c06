package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import java.io.Serializable

/**
 * Receives the similarities fetched for a profile: they are written into [description], the hidden
 * [container] card is revealed, and the show-similarities button goes idle and makes way for it.
 * The mode tells the call sites apart.
 */
class ProfileSimilarityTask(
    private val mode: Int,
    private val description: TextComponent,
    private val container: ContainerComponent,
    private val clickedButton: ButtonModel,
    private val button: ButtonModel
) : MNConsumer<String>, Serializable {
    override fun acceptThrows(similarities: String) {
        description.model.setText(MNString.fromString(similarities))
        container.model.toggleGone(false)
        button.markIdle()
        clickedButton.toggleGone()
    }
}
