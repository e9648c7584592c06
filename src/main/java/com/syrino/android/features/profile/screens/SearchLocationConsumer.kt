/*
 * Runs one of two actions on fragment, chosen by kind.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Handles a failed location update or a scroll-to-top request for [fragment], selected by [kind].
 */
class SearchLocationConsumer(val fragment: SearchLocationFragment, val kind: Int)
    : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(t: Any?) {
    when (kind) {
      // A CommandError is logged, the loading dialog is closed and isSaving is cleared before the
      // error dialog is shown. Any other kind ignores t and scrolls the list to the top.
      0 -> {
        val error = t as CommandError
        Timber.d("Failed to update Location: %s", error.message)
        LoadingDialog.close()
        fragment.isSaving = false
        DialogUtil.showError(error)
      }
      else -> fragment.recyclerComponent.scrollToTop()
    }
  }
}
