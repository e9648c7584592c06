/*
 * Routes a click or network result to one of several About-screen handlers, picked by the index
 * fixed at construction rather than by the value consumed. Indices 2, 3 and 5 treat the value as a
 * LegacyButtonModel and wrap their work in runIfNotBusy. The other indices read only the
 * fragment's space. JoinSpaceAction builds this class with index 6, so the else branch acts as its
 * join-success callback.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonModel
import timber.log.Timber
import java.io.Serializable

class AboutFragmentClickConsumer<T>(
    private val fragment: BaseAboutFragment<*>,
    private val caseIndex: Int
) : MNConsumer<T>, Serializable {
  // caseIndex selects which click or result handler runs
  override fun acceptThrows(model: T) {
    when (caseIndex) {
      0 -> {
        Timber.d("Video Link Clicked: %s", fragment.space.headerVideo.url)
        VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.space.headerVideo))
      }
      1 -> {
        Timber.d("Opening Link: %s", fragment.space.companyUrl)
        AppUtil.launchBrowser(fragment.space.companyUrl)
      }
      2 -> {
        // A value that is not a LegacyButtonModel makes this cast throw.
        model as LegacyButtonModel
        // JoinSpaceAction index 0 requests a referral link for the space and shares it when it
        // arrives.
        BaseAboutFragment.runIfNotBusy(model, JoinSpaceAction(0, model, fragment))
      }
      3 -> {
        model as LegacyButtonModel
        // JoinSpaceAction index 1 joins only when the space is a SolmeBex.
        BaseAboutFragment.runIfNotBusy(model, JoinSpaceAction(1, model, fragment))
      }
      4 -> {
        LegacyAnalytics.sendEvent(
            "clicked invite button on settings flyout bar",
            "click",
            "space",
            fragment.space.id.toString(),
            Network.current().id
        )
        // Invite into the current space when it is ownable, otherwise into the network
        val space = (fragment.space as? OwnableSpace)?.let { OwnableSpace.get(it.id) } ?: Network.current()
        ExternalServiceHelper.invite(space, RxUtil.getEmptyAction())
      }
      5 -> {
        model as LegacyButtonModel
        BaseAboutFragment.runIfNotBusy(model, AlreadyMemberAction)
      }
      else -> {
        fragment.onSpaceJoined()
      }
    }
  }
}
