/*
 * Handles the outcome of a button-triggered request. Index 0 takes a ReferralLinkData and shares
 * its link. Any other index takes a CommandError, then shows and logs it.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class ReferralResultConsumer<T>(
    private val caseIndex: Int,
    private val model: LegacyButtonModel,
    private val fragment: BaseAboutFragment<*>
) : MNConsumer<T>, Serializable {
  // caseIndex 0 handles a referral link, otherwise a request access error
  override fun acceptThrows(result: T) {
    if (caseIndex == 0) {
      // A result of the wrong type for the index makes its cast throw before the button is marked
      // idle.
      val data = result as ReferralLinkData
      model.markIdle()
      ExternalServiceHelper.share(fragment, data.referralLink)
    } else {
      val error = result as CommandError
      model.markIdle()
      DialogUtil.showError(error)
      Timber.e("Request Access Failed for Space: %d because %s", fragment.space.id, error.message)
    }
  }
}
