/*
 * Serializable consumer for a space lookup. callerId 0 expects an OwnableSpace, stores it on the
 * builder as aosSpace and only then calls launch, so launch runs with the space already set. Any
 * other id expects a CommandError and reports it through onFailure.
 */
package app.navigation.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.network.CommandError
import java.io.Serializable

class TagNavigationConsumer(
    private val builder: TagNavigationBuilder,
    private val callerId: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(space: Any) {
        when (callerId) {
            0 -> (space as OwnableSpace).also {
                builder.aosSpace = it
            }.also {
                builder.launch()
            }
            else -> builder.onFailure(space as CommandError)
        }
    }

}
