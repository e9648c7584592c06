package com.syrino.android.ui.fragments

import app.settings.BusyModelCallback
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.LegacyButtonModel

/**
 * Both paths hand the button model to BusyModelCallback so it can show a busy state while the
 * request runs.
 */
class JoinSpaceAction(
    private val caseIndex: Int,
    private val model: LegacyButtonModel,
    private val fragment: BaseAboutFragment<*>
) : () -> Unit {
  // caseIndex 0 fetches a referral link, otherwise joins the flex space
  override fun invoke() {
    if (caseIndex == 0) {
      NetworkPresenter.getReferralLink(
          fragment,
          fragment.space.id,
          ReferralResultConsumer(0, model, fragment),
          BusyModelCallback(model, 3)
      )
    } else {
      // Spaces that are not SolmeBex do nothing here, with no error or feedback shown.
      if (fragment.space is SolmeBex) {
        NetworkPresenter.joinSolmeBex(
            fragment,
            fragment.space.id,
            AboutFragmentClickConsumer(fragment, 6),
            BusyModelCallback(model, 4)
        )
      }
    }
  }
}
