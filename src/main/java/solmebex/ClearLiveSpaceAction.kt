/*
 * Callable that sets the live space in the fragment's space header model to LiveSpace.EMPTY and
 * then marks the model dirty.
 */
package solmebex

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.midetec.fragments.SolmeBexFragment

class ClearLiveSpaceAction(private val fragment: SolmeBexFragment) : () -> Unit {

    override fun invoke() {
        (fragment.spaceHeaderComponent.model as SpaceHeaderModel).apply {
            onlineLiveSpace = LiveSpace.EMPTY
            markDirty()
        }
    }
}
