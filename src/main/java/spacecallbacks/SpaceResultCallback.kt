package spacecallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import java.io.Serializable

/** Once a fetched space has finished its own after-fetch work, it is cached and delivered. */
class SpaceResultCallback(private val space: Space, private val result: MNConsumer<Any?>) : MNAction, Serializable {
    override fun runThrows() {
        Spaces.cache(space)
        result.accept(space)
    }
}
