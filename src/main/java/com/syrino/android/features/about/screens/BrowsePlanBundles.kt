package com.syrino.android.features.about.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.payments.PlanAboutLauncher
import java.io.Serializable

/**
 * Opens the plan page of the space's suggested plan; the flex space about screen dispatches it
 * when its plan carousel gets no bundles back.
 */
class BrowsePlanBundles(private val space: OwnableSpace) : MNAction, Serializable {
    override fun runThrows() {
        PlanAboutLauncher.forBundle(space.suggestedPlan.bundleId).withLoggingErrorHandler().go()
    }
}

/** Runs the actions that the about screens dispatch. */
object AboutActionDispatcher {
    fun dispatch(action: MNAction) = action.run()
}
