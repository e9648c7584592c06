package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import java.io.Serializable

/** Mode 0 applies the edits directly; any other mode hides the keyboard first. */
class PersonalLinksEditAction(private val fragment: PersonalLinksEditFragment, private val mode: Int) : MNAction, Serializable {
  /**
   * Both modes end in applyToItems; mode only decides whether the keyboard is hidden first.
   */
  override fun runThrows() {
    when (mode) {
      0 -> fragment.applyToItems()
      else -> {
        AppUtil.hideKeyboard(fragment.rootView)
        fragment.applyToItems()
      }
    }
  }

}
