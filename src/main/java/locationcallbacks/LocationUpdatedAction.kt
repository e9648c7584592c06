package locationcallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import timber.log.Timber
import java.io.Serializable

/** The user's location was saved on the share-location step (kind 15): the step moves on. */
class LocationUpdatedAction(private val model: ExternalShareLocationFragmentModel, private val kind: Int) :
    MNAction, Serializable {
    override fun runThrows() {
        Timber.d("User location updated")
        model.goForward()
    }
}
