package errors

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.components.LinkEditComponent
import timber.log.Timber
import java.io.Serializable

/**
 * A personal link could not be resolved (kind 16): the editor goes idle and the typed text goes
 * on to the input consumer as it is, like text that is no web address.
 */
class LinkErrorConsumer(
    private val onInput: MNConsumer<in LinkEditComponent>,
    private val component: LinkEditComponent,
    private val kind: Int,
) : MNBiConsumer<String, CommandError>, Serializable {
    override fun accept(link: String, error: CommandError) {
        Timber.w("Could not resolve link $link: ${error.message}")
        component.model.markIdle()
        onInput.accept(component)
    }
}
