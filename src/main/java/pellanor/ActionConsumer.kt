/*
 * Dispatches a callback value to a handler chosen by the kind number, and every handler ends by
 * running the stored action. A few handlers act first: they restart network sign-in, refresh
 * indicators, show an error dialog, log a warning, or store saved post IDs on the current user.
 * The kind and the action are the only state an instance carries.
 */
package pellanor

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// Each kind is a separate callback; most just run the action once the value arrives.
class ActionConsumer(
    private val kind: Int,
    private val action: MNAction,
) : MNConsumer<Any?>, Serializable {
    /**
     * The expected value type depends on the kind. Branches that cast throw on a value of another
     * type before the action runs, and kinds without a cast ignore the value entirely.
     */
    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> action.run()
            1 -> action.run()
            2 -> action.run()
            // Session-result handler: it hides global loading dialogs, restores the previous
            // network as the intermediate one and restarts network sign-in. It then invokes the
            // action through MNCallback.safeInvoke instead of run().
            3 -> {
                val _it = value as AppSessionResult
                AppUtil.closeGlobalLoadingDialogs()
                AppSession.setIntermediateNetwork(AppSession.previousNetwork)
                ExternalOnboarding.navigator.beginNetworkSignIn()
                MNCallback.safeInvoke(action)
            }
            4 -> {
                val _it = value as Int
                action.run()
            }
            5 -> {
                val _it = value as UserData
                action.run()
            }
            6 -> {
                // Each indicator in the list is pushed to IndicatorsRepository before the action
                // runs; an empty list just runs the action.
                val _it = value as ListData<*>
                (_it.items as List<IndicatorData>).forEach { IndicatorsRepository.updateIndicators(it) }
                action.run()
            }
            7 -> {
                val e = value as CommandError
                action.run()
            }
            // Unlike error kinds 7, 9 and 10, this kind shows the error in a dialog before running
            // the action.
            8 -> {
                val error = value as CommandError
                DialogUtil.showError(error)
                action.run()
            }
            9 -> {
                val error = value as CommandError
                action.run()
            }
            10 -> {
                val error = value as CommandError
                action.run()
            }
            // A partial failure is only logged as a warning, and the action still proceeds through
            // safeInvoke.
            11 -> {
                val e = value as CommandError
                Timber.w("Some errors may have occurred during fetching relevant data. See logs.")
                MNCallback.safeInvoke(action)
            }
            12 -> action.run()
            13 -> {
                val _it = value as ListData<*>
                action.run()
            }
            14 -> action.run()
            15 -> action.run()
            16 -> action.run()
            17 -> action.run()
            18 -> action.run()
            19 -> action.run()
            20 -> action.run()
            21 -> action.run()
            22 -> {
                val _it = value as PostData
                action.run()
            }
            // Replaces the current user's saved post IDs with the received ones, then runs the
            // action.
            23 -> {
                val _it = (value as SavedPostsData).savedPostIds
                User.current().savedPosts = _it
                action.run()
            }
            24 -> action.run()
            25 -> action.run()
            26 -> action.run()
            27 -> action.run()
            28 -> action.run()
            else -> {
                val _it = value as PostData
                action.run()
            }
        }
    }
}
