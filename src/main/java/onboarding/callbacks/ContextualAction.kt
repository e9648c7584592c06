/*
 * Each kind runs one of five behaviours. Kind 0 logs and runs a follow-up action, and kind 1 opens
 * the referred-members list for the bundle id. Kind 2 sets a search model's space id, kind 3 shows
 * a component overlay in a pass-through dialog tied to the main activity's lifecycle, and any
 * other kind leaves a GreenRoom space. The payload is cast to the type each branch needs, so a
 * mismatched payload fails with ClassCastException when runThrows runs, not at construction.
 * Serializing the action also serializes the payload.
 */
package onboarding.callbacks

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.video.TimedDialogOverlayRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.GreenRoom
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.overlays.ComponentOverlay
import dialogkeys.DialogKeyListener
import idcallbacks.IdCallback
import java.io.Serializable
import leavecallbacks.LeaveCallback
import timber.log.Timber

// Runs one of several actions; kind selects how payload and bundleId are used
class ContextualAction : MNAction, Serializable {
  private var bundleId: Long
  private var payload: Any
  private var kind: Int
  /**
   * Both constructors take the same three values in a different order and leave the fields
   * identical.
   */
  constructor(bundleId: Long, payload: Any, kind: Int) {
    this.bundleId = bundleId
    this.payload = payload
    this.kind = kind
  }
  constructor(payload: Any, bundleId: Long, kind: Int) {
    this.bundleId = bundleId
    this.payload = payload
    this.kind = kind
  }

  @Throws(Exception::class)
  override fun runThrows() {
    when(this.kind) {
      0 -> {
        // The payload is the action to run once the cancellation for bundleId has been logged.
        val onSuccess = this.payload as MNAction
        Timber.d("Successfully cancelled Internal Membership Status for bundleId: " + this.bundleId)
        onSuccess.run()
      }

      1 -> {
        val fragment = this.payload as BaseProfileFragment<*>
        // The ambassador referrals title is resolved against the fragment before the REFERRED list
        // for bundleId is shown.
        val title = MNString.fromStringRes(R.string.ambassador_referrals).get(fragment)
        GeneralMembersListFragment.forAssociation(this.bundleId, title, GeneralMembersListFragment.ListType.REFERRED).show()
      }

      // Kind 2 only forwards bundleId to the search model as its space id.
      2 -> {
        (this.payload as SearchFragmentModel).setSpaceId(this.bundleId)
      }

      3 -> {
        val it = this.payload as ComponentOverlay
        val mainActivity = MBApplication.mainActivity
        // Transparent, non-focusable dialog that hosts the overlay
        val dialog: AlertDialog = AlertDialog.Builder(mainActivity).setView(View(mainActivity)).setOnKeyListener(DialogKeyListener()).create()
        val window: Window? = dialog.window
        if(window != null) {
          // Not touchable, not focusable and not dimmed, so touches and keys reach the activity
          // beneath the overlay.
          window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
          window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
          window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
          window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mainActivity, R.color.black_alpha0)))
          // The window sizes to its content.
          window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          // Places the wrap-content window according to the overlay's gravity.
          window.attributes.gravity = it.gravity
        }

        dialog.show()
        // If the activity is destroyed while the dialog is up, this dismisses the dialog and
        // clears the overlay's reusable view.
        val observer = object : DefaultLifecycleObserver {
          override fun onDestroy(owner: LifecycleOwner) {
            dialog.dismiss()
            it.clearReusableView()
          }
        }
        mainActivity.lifecycle.addObserver(observer)
        // Removing the observer on every dismissal stops the activity's lifecycle from holding the
        // dialog after it closes.
        dialog.setOnDismissListener { mainActivity.lifecycle.removeObserver(observer) }
        it.setClippingEnabled(false)
        // The no-argument Handler uses the calling thread's looper, so the runnable runs after
        // show() returns, and the calling thread must have a looper.
        Handler().post(TimedDialogOverlayRunnable(dialog, it, this.bundleId, 3))
      }

      else -> {
        // Any other kind treats the payload as a GreenRoom and leaves it through the main
        // activity; the cast fails for any other space type.
        val space = this.payload as OwnableSpace
        (space as GreenRoom).leave(MBApplication.mainActivity, LeaveCallback(23), IdCallback(this.bundleId, 8))
      }
    }
  }
}
