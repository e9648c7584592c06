package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * The profile's show-similarities button (kind 9): the similarities with the person are fetched,
 * written into the description and the hidden card is revealed in place of the button.
 */
class IndexedConsumer(
    private val kind: Int,
    private val button: ButtonModel,
    private val fragment: LegacyProfileFragment,
    private val description: TextComponent,
    private val container: ContainerComponent,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(clicked: Any?) {
        button.markBusy()
        fragment.person.fetchSimilarities(
            fragment,
            MNConsumer { similarities ->
                description.model.setText(MNString.fromString(similarities))
                container.model.toggleGone(false)
                button.markIdle()
                button.toggleGone()
            },
            MNConsumer { error ->
                button.markIdle()
                DialogUtil.showError(error)
            },
        )
    }
}
