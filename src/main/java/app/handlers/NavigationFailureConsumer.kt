/*
 * Forwards a failure to the bundle navigation builder's onFailure; both mode values cast the
 * argument to CommandError and do the same, so a null or other argument throws on the cast.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.payments.PlanAboutLauncher

import java.io.Serializable

class NavigationFailureConsumer(
    private val navigationBuilder: PlanAboutLauncher.BundleNavigationBuilder,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(arg: Any?) {
        if (mode != 0) {
            val error = arg as CommandError
            navigationBuilder.onFailure(error)
        } else {
            val error = arg as CommandError
            navigationBuilder.onFailure(error)
        }
    }
}
