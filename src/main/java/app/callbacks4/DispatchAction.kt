/*
 * Maps an integer kind to one fixed outcome and hands it to a single consumer when the action
 * runs. runThrows may first log or touch global state: session cleanup, deep link resolution
 * state, the loading dialog or a delayed toast. It then passes a Boolean, a result object, user
 * data, a menu result or a wallet provider to the consumer. Any kind outside 0 to 28 delivers the
 * string "MUTE". Because the class is Serializable, the consumer field is serialized with it, so
 * serialization succeeds only when that consumer is serializable too.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog

import app.settings.EmailUpdatedToast

import java.io.Serializable

import timber.log.Timber
import com.syrino.android.data.constants.DeepLinkState

/**
 * Action whose behaviour is picked by [kind]; each variant passes a fixed result to [consumer].
 */
class DispatchAction(
    @JvmField val kind: Int,
    @JvmField val consumer: MNConsumer<Any?>
) : MNAction, Serializable {

    /**
     * The fields are copied into locals before branching. Every branch ends by handing exactly one
     * value to consumer, either through MNCallback.safeInvoke or through a direct accept call.
     */
    override fun runThrows() {
        val kind = this.kind
        val consumer = this.consumer
        when (kind) {
            0 -> {
                Timber.d("Refresh Complete!")
                MNCallback.safeInvoke(consumer, true)
            }
            1 -> {
                Timber.d("Initial Fetch Complete!")
                MNCallback.safeInvoke(consumer, true)
            }
            // Kinds 2, 3 and 4 share one outcome: false is delivered with no logging and no side
            // effect.
            2 -> MNCallback.safeInvoke(consumer, false)
            3 -> MNCallback.safeInvoke(consumer, false)
            4 -> MNCallback.safeInvoke(consumer, false)
            5 -> {
                Timber.d("Terminated User Account Successfully!")
                // Cleanup for the current network's id is called before the consumer receives
                // success, so the consumer only runs after that call returns.
                AppSession.cleanUpTerminatedSession(AppSession.currentNetwork.id)
                MNCallback.safeInvoke(consumer, AppSessionResult.success())
            }
            // Kind 6 gives the same success result as kind 5, but without cleanup or logging, and
            // it calls accept directly instead of going through safeInvoke.
            6 -> consumer.accept(AppSessionResult.success())
            7 -> {
                Timber.d("Deep Link (Deferred) Endpoint Executed Successfully")
                DeepLinkManager.setResolutionState(DeepLinkState.READY)
                // Kinds 7 and 8 both set the deep link state to READY before notifying the
                // consumer, but only the deferred variant closes the loading dialog.
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, DeepLinkResult.success())
            }
            8 -> {
                Timber.d("Deep Link Endpoint Executed Successfully")
                DeepLinkManager.setResolutionState(DeepLinkState.READY)
                MNCallback.safeInvoke(consumer, DeepLinkResult.success())
            }
            9 -> consumer.accept(false)
            10 -> consumer.accept(true)
            11 -> MNCallback.safeInvoke(consumer, false)
            12 -> MNCallback.safeInvoke(consumer, true)
            // The current user's hasCancelingNetworkSubscription flag is read at run time, not
            // when the action was built.
            13 -> MNCallback.safeInvoke(consumer, User.current().hasCancelingNetworkSubscription)
            14 -> {
                Timber.d("Refreshed Current User. Populating UI...")
                // The current user is converted with toPerson at run time and passed straight to
                // accept.
                consumer.accept(User.current().toPerson())
            }
            15 -> {
                // The toast is wrapped in MNDelayed with 500L and started before true is delivered
                // to the consumer.
                MNDelayed(500L, EmailUpdatedToast).run()
                MNCallback.safeInvoke(consumer, true)
            }
            16 -> MNCallback.safeInvoke(consumer, false)
            17 -> consumer.accept(false)
            18 -> consumer.accept(true)
            // Kinds 19 to 22 each pass a MoreMenuResult built from a different fixed code.
            19 -> consumer.accept(MoreMenuResult.create(11))
            20 -> consumer.accept(MoreMenuResult.create(6))
            21 -> consumer.accept(MoreMenuResult.create(7))
            22 -> consumer.accept(MoreMenuResult.create(12))
            // Kinds 23 and 24 hand the matching WalletProvider constant to the consumer.
            23 -> consumer.accept(WalletProvider.METAMASK)
            24 -> consumer.accept(WalletProvider.WALLET_CONNECT)
            25 -> consumer.accept(false)
            26 -> consumer.accept(true)
            27 -> {
                // Kinds 27 and 28 form a reject and confirm pair: 27 delivers false and 28
                // delivers true, each after a log line.
                Timber.d("Reject Action Selected")
                MNCallback.safeInvoke(consumer, false)
            }
            28 -> {
                Timber.d("Confirm Action Selected")
                MNCallback.safeInvoke(consumer, true)
            }
            else -> MNCallback.safeInvoke(consumer, "MUTE")
        }
    }
}
