/*
 * Drives the last boot steps before onboarding resumes on the splash fragment. A mode 0 instance
 * receives the result of continuing boot and, unless the flow was rerouted, calls App.finishBoot
 * with a mode 1 copy of itself. That copy either advances the fragment's onboarding strategy at
 * once or, when less than two seconds have passed since startTime, hands DelayedOnboardingContinue
 * and the remaining time to MNDelayed.
 */
package app.deferred

import android.os.SystemClock
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.managers.App
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import app.text.concatLongString
import java.io.Serializable
import timber.log.Timber

class BootContinuationConsumer<T>(
    val startTime: Long,
    val fragment: ExternalSplashComposeFragment,
    val mode: Int
) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(param1: T) {
        when (mode) {
            0 -> {
                // Mode 0: boot continued, finish it unless it was rerouted
                val rerouted = param1 as Boolean
                Timber.d("Continue Boot Completed...")
                if (rerouted) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    Timber.d("Boot Flow Continuing to Finish Boot...")
                    // The same startTime carries over, so the two-second check measures from the
                    // original start.
                    val callback = BootContinuationConsumer<Boolean>(this.startTime, this.fragment, 1)
                    App.finishBoot(null, callback)
                }
            }
            else -> {
                // Boot finished; onboarding goes on no sooner than two seconds after startTime
                val rerouted = param1 as Boolean
                Timber.d("Finish Boot Completed...")
                if (rerouted) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                } else {
                    val elapsed = SystemClock.elapsedRealtime()
                    val callTime = this.startTime + 2000L
                    // startTime must be on the elapsedRealtime clock. Example: startTime 10000 and
                    // elapsed 11200 give delta 800, so the delayed path runs; elapsed 12500 gives
                    // delta -500, so onboarding goes forward now; delta 0 also goes forward now.
                    val delta = callTime - elapsed
                    if (delta > 0L) {
                        Timber.d(
                            concatLongString(
                                "Started delay of ",
                                delta,
                                "ms before continuing onboarding."
                            )
                        )
                        val runnable = DelayedOnboardingContinue(this.fragment)
                        val delayed = MNDelayed(delta, runnable)
                        delayed.run()
                    } else {
                        Timber.d("Continuing Onboarding...")
                        val component = this.fragment.viewModel.strategy
                        component.goForward()
                    }
                }
            }
        }
    }
}
