/*
 * Wraps an optional MNAction with an integer mode and, when run, chooses a follow-up for that mode
 * before or instead of running the wrapped action. Most modes just run the action. Some first
 * change shared notification, indicator or deep-link state, and some hand the action to
 * PaymentController. Because the class is Serializable, serializing it also serializes the wrapped
 * action, which must itself be serializable.
 */
package app.meldenia

import app.deferred.CallbackDispatchConsumer
import app.notifications.MarkNotificationReadOperator
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.payments.PaymentController
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

class CallbackRunnable : MNAction, Serializable {
    /**
     * Modes 0 and 27 skip a null callback, and every mode using callback!! throws
     * NullPointerException on null; the other modes pass it along unchanged.
     */
    private val callback: MNAction?
    private val mode: Int

    constructor(mode: Int, callback: MNAction?) {
        this.callback = callback
        this.mode = mode
    }

    override fun runThrows() {
        when(mode) {
            0 -> {
                // launch returns immediately, so the callback below runs without waiting for the
                // indicator snapshot to be emitted.
                MBApplication.scope.launch { IndicatorsRefresher()() }
                callback?.run()
            }
            1 -> {
                MNCallback.safeInvoke(callback)
            }
            2 -> {
                Timber.d("Successfully Marked All Notifications as Read")
                // The count is zeroed and every item is mapped through
                // MarkNotificationReadOperator before the broadcast, so listeners read the updated
                // state; the callback runs last.
                NotificationManager.forceSetUnreadNotificationsCount(0)
                NotificationManager.items.replaceAll(MarkNotificationReadOperator)
                NotificationManager.broadcastNotificationUpdate() // the tabs draw the new count, as User.refreshDerivedData does
                MNCallback.safeInvoke(callback)
            }
            3 -> {
                callback!!.run()
            }
            4 -> {
                callback!!.run()
            }
            5 -> {
                callback!!.run()
            }
            6 -> {
                callback!!.run()
            }
            7 -> {
                callback!!.run()
            }
            8 -> {
                callback!!.run()
            }
            9 -> {
                // The token is cleared before the callback runs, so the callback sees the cleared
                // state.
                DeepLinkContext.clearBundleToken()
                callback!!.run()
            }
            10 -> {
                PaymentController.onBundleBuyOrCancel(callback)
            }
            11 -> {
                // The callback is wrapped in CallbackDispatchConsumer with mode 12; if it is null,
                // callback!! throws here, before the fetch starts.
                PaymentController.fetchCustomerData(CallbackDispatchConsumer(12, callback!!))
            }
            12 -> {
                callback!!.run()
            }
            13 -> {
                // Checks run in order: a user needing payment authorization goes to purchases;
                // otherwise a past-due Apple subscription opens the manage link and runs the
                // callback immediately; anyone else goes to billing info.
                when {
                    User.current().needsPaymentAuthorization() -> {
                        PaymentController.launchPurchases(callback)
                    }
                    User.current().isPastDueSubscriptionApple() -> {
                        AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                        callback!!.run()
                    }
                    else -> {
                        PaymentController.launchBillingInfo(callback)
                    }
                }
            }
            14 -> MNCallback.safeInvoke(callback)
            15 -> {
                callback!!.run()
            }
            16 -> callback!!.run()
            17 -> callback!!.run()
            18 -> callback!!.run()
            19 -> {
                callback!!.run()
            }
            20 -> {
                Timber.d("Back Handler Callback Invoked. Continuing Navigation...")
                MNCallback.safeInvoke(callback)
            }
            21 -> {
                callback!!.run()
            }
            22 -> {
                callback!!.run()
            }
            23 -> {
                callback!!.run()
            }
            24 -> {
                callback!!.run()
            }
            25 -> {
                callback!!.run()
            }
            26 -> {
                callback!!.run()
            }
            27 -> {
                callback?.run()
            }
            28 -> {
                Timber.d("Delete Selected")
                MNCallback.safeInvoke(callback)
            }
            else -> {
                callback!!.run()
            }
        }
    }
}
