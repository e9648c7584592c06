/*
 * Runs one of three deferred steps chosen by mode, each handing control on to the stored consumer.
 * Because target and consumer are held untyped, each branch casts them. Mode 0 needs a
 * SubscriptionHandler and an MNConsumer<AppSessionResult>. Mode 1 needs a User and an MNAction.
 * Any other mode needs a String category and an MNAction. A mismatch throws ClassCastException
 * only when runThrows runs, not at construction.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import app.actions2.ActionConsumer
import app.titleheader.ErrorDialogConsumer
import java.io.Serializable

internal class DeferredSessionAction(
  private val target: Any,
  private val postId: Long,
  private val consumer: Serializable,
  private val mode: Int
) : MNAction, Serializable {
  override fun runThrows() {
    when (mode) {
      0 -> {
        val handler = target as SubscriptionHandler
        @Suppress("UNCHECKED_CAST")
        val onComplete = consumer as MNConsumer<AppSessionResult>
        // Both callbacks given to getNetwork wrap the same onComplete, so it is reached through
        // either of them.
        NetworkPresenter.getNetwork(
          handler, postId, true,
          NetworkFetchConsumer(handler, postId, onComplete, 1),
          SessionResultCallback(3, onComplete)
        )
      }

      1 -> {
        val user = target as User
        val onComplete = consumer as MNAction
        // The post id is removed before onComplete runs, so the completion code sees the updated
        // map; an id not in the map leaves it unchanged.
        user.userData.blacklistedPostsMap.remove(postId)
        onComplete.run()
      }

      else -> {
        val category = target as String
        val onComplete = consumer as MNAction
        // The dark loading dialog is shown only for "SolmeBex", the one category that starts a join
        // request.
        if (category == "SolmeBex") {
          LoadingDialog.showDark()
          NetworkPresenter.joinSolmeBex(
            FragmentNavigator.getSubscriptionHandler(),
            postId,
            ActionConsumer(18, onComplete),
            ErrorDialogConsumer(22)
          )
        } else {
          onComplete.run()
        }
        return
      }
    }
  }
}
