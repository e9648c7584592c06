package com.syrino.android.ui.fragments

import timber.log.Timber

/**
 * caseIndex picks one of two deferred UI updates to run.
 */
class BaseInfoUpdateRunnable(
    private val fragment: BaseInfoFragment<*>,
    private val caseIndex: Int
) : Runnable {
  // caseIndex 0 refreshes the table of contents height, otherwise scrolls to the bottom
  override fun run() {
    if (caseIndex == 0) {
      fragment.tableOfContents.model.apply {
        // Forces the table of contents to re-measure its height on the next render.
        setForceHeightRecalculation(true)
        markDirty()
      }
    } else {
      Timber.d("Scrolling to bottom")
      fragment.scrollToBottom()
    }
  }
}
