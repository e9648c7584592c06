/*
 * Performs a session step chosen by mode. Mode 0 checks for a user token on the current network
 * and then either expires the session or starts a user-data fetch. Any other mode fetches SolmeBex
 * collections for the current network. Both paths report back to onComplete, either directly or
 * through the wrapping callbacks.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber
import com.syrino.android.data.constants.AppSessionState

internal class SessionUserDataAction(
  private val handler: SubscriptionHandler,
  private val onComplete: MNConsumer<AppSessionResult>,
  private val mode: Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (mode) {
      0 -> {
        // Without a token, the state is set to SESSION_EXPIRED before onComplete gets an
        // invalid-session result, so the consumer already sees the new state.
        if (!AppSession.hasUserToken(AppSession.currentNetwork.id)) {
          Timber.d("No user token exists for the current network.")
          AppSession.setState(AppSessionState.SESSION_EXPIRED)
          MNCallback.safeInvoke(onComplete, AppSessionResult.invalidSession())
        } else {
          // One SessionFlowCallback wraps onComplete and is shared by both callbacks below, so
          // either of them leads to the same consumer.
          val userDataCallback = SessionFlowCallback(29, onComplete as MNConsumer<Any?>)
          val userToken: String = AppSession.getUserToken(AppSession.currentNetwork.id)
          Timber.d("Fetching User Data (Network: ${AppSession.currentNetwork.id})")

          // Fetch various user data
          NetworkPresenter.getUserBubbleErrors(handler, AppSession.currentNetwork.id, userToken,
            SessionResultCallback(6, userDataCallback),
            SessionResultCallback(7, userDataCallback))
        }
      }

      else -> {
        AppSession.currentNetwork.fetchSolmeBexCollections(
          handler,
          DispatchAction(6, onComplete as MNConsumer<Any?>),
          SessionResultCallback(5, onComplete)
        )
      }
    }
  }
}
