/*
 * Routes one callback value to one of many fixed reactions, chosen by the integer kind given at
 * construction, so a single Serializable class covers many small consumers. acceptThrows first
 * casts the value to the type its kind expects, such as CommandError, Boolean, String,
 * NavigationButtonModel or OwnableSpace. It then reacts by closing the loading dialog, showing an
 * error dialog or toast, opening a screen or handling a URL. Kinds are matched by exact number,
 * and any number outside 0 to 28 falls into the else branch, which expects a CommandError.
 */
package app.pelnorel.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import app.callbacks2.UiActionDispatcher
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * The kind is the only state, so two instances with the same kind always behave the same.
 */
class CallbackConsumer<T : Any>(val kind: Int) :
  MNConsumer<T>,
  Serializable {
  /**
   * Each branch casts before any UI work, so a value of the wrong type throws ClassCastException
   * at the cast; for example, kind 6 given a CommandError fails before UrlUtil is called.
   */
  override fun acceptThrows(value: T) {
    when (kind) {
      0 -> {
        val commandError = value as CommandError
      }
      1 -> {
        val result = value as Boolean
        // A true result opens the camera screen for an existing user, and false does nothing;
        // kinds 1 and 2 are identical.
        if (result) {
          CameraFragment.createForExistingUser(true).show()
          return
        }
        return
      }
      2 -> {
        val result = value as Boolean
        if (result) {
          CameraFragment.createForExistingUser(true).show()
          return
        }
        return
      }
      3 -> {
        val result = value as Int
      }
      4 -> {
        val error = value as CommandError
        // Kinds 4, 17 and 18 close the loading dialog and then report in a dialog, while kind 5
        // closes it and reports in a toast.
        LoadingDialog.close()
        DialogUtil.showError(error)
        return
      }
      5 -> {
        val commandError = value as CommandError
        LoadingDialog.close()
        ToastUtil.showError(commandError)
        return
      }
      6 -> {
        // Kinds 6 and 7 pass the received URL string to UrlUtil unchanged.
        val inviteUrl = value as String
        UrlUtil.handleUrl(inviteUrl)
        return
      }
      7 -> {
        val referralUrl = value as String
        UrlUtil.handleUrl(referralUrl)
        return
      }
      8 -> {
        val commandError = value as CommandError
        DialogUtil.showError(commandError)
        return
      }
      9 -> {
        // The button model is only cast, never read, so every NavigationButtonModel opens a new
        // settings root screen.
        value as NavigationButtonModel
        FragmentNavigator.showFragment(SettingsRootFragment())
        return
      }
      10 -> {
        // Kind 10 never reads the value and starts the purchase flow with a UiActionDispatcher of
        // kind 22.
        PaymentController.launchPurchases(
          UiActionDispatcher(22)
        )
      }
      11 -> {
        // Kinds 11 and 12 skip the cast entirely, so they accept a value of any type.
        SavedPostsFragment.create().show()
        return
      }
      12 -> {
        WebUiNavigator.inNetwork().settings().show()
        return
      }
      13 -> {
        val commandError = value as CommandError
      }
      14 -> {
        val error = value as CommandError
        ToastUtil.showError(error)
        return
      }
      15 -> {
        val exception = value as CommandError
        DialogUtil.showError(exception)
        return
      }
      16 -> {
        val commandError = value as CommandError
        // Logs the error message as an error before showing the dialog.
        Timber.e("Failed to delete comment: ${commandError.message}")
        DialogUtil.showError(commandError)
        return
      }
      17 -> {
        val commandError = value as CommandError
        LoadingDialog.close()
        DialogUtil.showError(commandError)
        return
      }
      18 -> {
        val commandError = value as CommandError
        LoadingDialog.close()
        // Logs the whole CommandError at warning level between closing the loading dialog and
        // showing the error.
        Timber.w(commandError)
        DialogUtil.showError(commandError)
        return
      }
      19 -> {
        value as CommandError
        // Only logs; the user sees nothing.
        Timber.e("Failed to update the removal of coachmark for Flex Space.")
        return
      }
      20 -> {
        val e = value as CommandError
        DialogUtil.showError(e)
        return
      }
      21 -> {
        val e = value as CommandError
        DialogUtil.showError(e)
        return
      }
      22 -> {
        DialogUtil.showError(value as CommandError)
        return
      }
      23 -> {
        // Kinds 23 to 26 and the else branch only check the type and show nothing.
        value as CommandError
        return
      }
      24 -> {
        value as CommandError
        return
      }
      25 -> {
        value as CommandError
        return
      }
      26 -> {
        value as CommandError
        return
      }
      27 -> {
        val e = value as CommandError
      }
      28 -> {
        val feedSpace = value as OwnableSpace
        // Asks the space's feed feature to check for new activity.
        feedSpace.feedFeature.checkFeedForNewActivity()
        return
      }
      else -> {
        value as CommandError
        return
      }
    }
  }
}
