/*
 * Bundles many unrelated callbacks behind one MNConsumer. The constructor's kind picks a branch in
 * acceptThrows. Each branch either logs the argument, shows a toast, dialog or screen, sends
 * analytics, or adds a live space to the current network. The Int kind is the only state, so
 * instances can be Serializable. Kinds 9, 11–17 and 19–27 do nothing, and so does any value
 * outside 0–28.
 */
package app.callbacks5

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

// Shared callback; kind selects which handler body runs.
class ErrorHandlingConsumer
(

  private val kind: Int,

  ) :MNConsumer<Any?>,
  Serializable{


  // Every cast below is an unchecked `as`. If the argument is null or the wrong type for the
  // chosen kind, the call throws inside this method and the branch's later steps do not run.
  override fun acceptThrows(e: Any?) {
    when(this.kind) {
      0 -> {

         Timber.d("Failed to fetch user. Error: %s", (e as CommandError).message)

      }
      1 -> {

         Timber.w(e as CommandError)

      }
      2 -> {

         Timber.e("Failed to commit Ambassador changes: %s", (e as CommandError).message)
            // After the cast on the line above, e is smart-cast to CommandError, so the dialog
            // gets the same error. The error is logged before the dialog is shown.
            DialogHelper.showErrorDialog(e)

      }
      3 -> {

          ToastUtil.showError(e as CommandError)

      }
      4 -> {

          // The toast shows a fixed contacts-fetch message, not the error's text. The error itself
          // only reaches the log below.
          ToastUtil.showError(
            MNString.fromStringRes(
              R.string.no_contacts_fetch_error
            )
                  )
            // Casts to Throwable rather than CommandError, so any throwable is accepted here.
            Timber.e(e as Throwable)

      }
      5 -> {

          ToastUtil.showError(e as CommandError)

      }
      6 -> {

          // Ignores e and opens the level screen for the current network's id.
          UserLevelFragment.create(Network.current()
                .id).show()

      }
      7 -> {

          ToastUtil.showError(e as CommandError)

      }
      8 -> {

          // Ignores e. The analytics event is sent before back navigation runs.
          LegacyAnalytics.sendEvent(
              "clicked invitee welcome modal dismiss button",
               "click",
                 "button",
                "clicked_invitee_welcome_dismiss",
              Network.current().id
                  )
            FragmentNavigator.handleBackPressed()

      }
      9 -> {

      }
      10 -> {

          // Only the status code is sent to the server, not the message.
          Log.toServer(
              Log.Label.UNEXPECTED_LIVESTREAM_LOG_RESPONSE,
             "Error code: " + (e as CommandError).getStatus()
                   )

      }
      11 -> {

      }
      12 -> {

      }
      13 -> {

      }
      14 -> {

      }
      15 -> {

      }
      16 -> {

      }
      17 -> {

      }
      18 -> {

            // Property id 2 is notified only after the add, on the same object cast to
            // BaseObservable.
            Network.current().onlineLiveSpaces.dynamicAdd(e as LiveSpace)
            (e as BaseObservable).notifyPropertyChanged(2)

      }
      19 -> {

      }
      20 -> {

      }
      21 -> {

      }
      22 -> {

      }
      23 -> {

      }
      24 -> {

      }
      25 -> {

      }
      26 -> {

      }
      27 -> {

      }
      28 -> {

          // Ignores e.
          DialogUtil.showInfo(
              R.string.live_recording_tooltip
                  )

      }
      else -> {

      }
    }
  }

}
