/*
 * Finishes the switch to live: it hides the loading model, unlocks orientation, refreshes the
 * local and overall speaker state, marks the fragment live and shows a success toast.
 */
package app.live

import com.syrino.android.R
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.models.utils.ToastUtil

class OnBroadcastLiveCallback : Function0<Unit> {
    val fragment: LiveBroadcastFragment
    val model: LiveBroadcastLoadingModel

    constructor(model: LiveBroadcastLoadingModel, fragment: LiveBroadcastFragment) {
        this.model = model
        this.fragment = fragment
    }

    override fun invoke() {
        model.gone()
        fragment.unlockOrientation()
        fragment.speakerAdapter?.updateLocalSpeaker()
        fragment.updateSpeakerState()
        fragment.isLive = true
        ToastUtil.showSuccess(R.string.you_live)
    }
}
