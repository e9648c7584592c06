/*
 * Chains the last two splash boot steps. In ON_CONTINUE mode it starts the splash fade and, if the
 * Boolean result is false, calls App.finishBoot with a new consumer in ON_FINISH mode. That
 * consumer moves the splash model forward when its own result is false. A true result at either
 * step ends the chain here without further calls.
 */
package app.splash

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragmentModel
import timber.log.Timber
import java.io.Serializable

class BootCompleteConsumer<T : Any>(
    @JvmField val model: ExternalSplashFragmentModel,
    @JvmField val mode: Int
) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(result: T) {
        when(mode) {
            ON_CONTINUE -> {
                // result must be a Boolean; any other type throws ClassCastException.
                val redirectionNeeded = result as Boolean
                Timber.d("Continue Boot Completed...")
                model.splashModel.beginFade()
                if (redirectionNeeded) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    Timber.d("Boot Flow Continuing to Finish Boot...")
                    // The new consumer shares model, so the ON_FINISH step drives the same splash
                    // screen.
                    App.finishBoot(null, BootCompleteConsumer(model, ON_FINISH))
                }
            }
            else -> {
                val redirectionNeeded = result as Boolean
                Timber.d("Finish Boot Completed...")
                if (redirectionNeeded) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    Timber.d("Continuing Onboarding...")
                    model.goForward()
                }
            }
        }
    }

    companion object {
        private const val ON_CONTINUE = 0
        private const val ON_FINISH = 1
    }
}
