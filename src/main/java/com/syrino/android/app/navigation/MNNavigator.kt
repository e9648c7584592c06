package com.syrino.android.app.navigation

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * Opens one screen from [source]: pick the screen, name the screen view for analytics, then
 * [start]. The view is logged only when a name was given.
 */
class MNNavigator private constructor(private val source: MBFragment) {
    private var open: () -> Unit = {}
    private var analyticsName: String? = null
    private var analyticsCategory: String = ""
    private var analyticsAction: String = ""

    /** The detail page of an ambassador [level] in the space [spaceId]. */
    fun openAmbassadorLevelDetail(spaceId: Long, level: AmbassadorLevel) = apply {
        open = { LevelDetailFragment.create(level.id, spaceId).show() }
    }

    /** The one-to-one chat with the member [memberId]. */
    fun openMessageDetailWithId(memberId: Long) = apply {
        open = { PairConversationDetailFragment.launchForMember(PersonThinData().also { it.id = memberId }) }
    }

    /** The profile of [person], where they can be written to. */
    fun navigateToPM(person: PersonThinData) = apply {
        open = { ProfileFragment.createForUser(person.id).show() }
    }

    fun analyticsName(name: String) = apply { analyticsName = name }

    fun analyticsCategory(category: String) = apply { analyticsCategory = category }

    fun analyticsAction(action: String) = apply { analyticsAction = action }

    fun start() {
        analyticsName?.let { LegacyAnalytics.sendEvent(it, analyticsAction, analyticsCategory) }
        if (source.isAdded) open()
    }

    companion object {
        @JvmStatic
        fun with(fragment: MBFragment) = MNNavigator(fragment)
    }
}
