/*
 * Handles the share choice from a post menu. Kind 0 launches sharing of the card directly through
 * AppUtil, and any other kind opens a share confirmation dialog instead. Both branches report
 * result 5 to onDismiss as soon as that call returns.
 */
package app.actions3

import android.content.Context

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class ShareAction(
  val context: Context,
  val card: PostCard,
  val kind: Int,
  val onDismiss: MNConsumer<MoreMenuResult>,
) : MNAction, Serializable {
  override fun runThrows() {
    when (kind)
      {
       0 -> run{Timber.d("Share Selected")
                            AppUtil.launchShareCard(context, card)
                            MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(5)) }
       else -> run{Timber.d("Share Selected")
        DialogUtil.showShareConfirmationDialog(context, card, false)
        MNCallback.safeInvoke(onDismiss, MoreMenuResult.create(5))
        }
    }
  }
}
