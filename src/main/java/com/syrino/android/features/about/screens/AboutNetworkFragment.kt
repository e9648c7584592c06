/*
 * Builds the popup about screen for the intermediate network space, using a space object made once
 * per fragment instance. The screen is built as a header with status and privacy badges, then one
 * of two paths. Non-members of a secret space stop after the header. Everyone else gets, in this
 * order, an optional hosts-and-moderators card, description, about, manage, an optional ambassador
 * card, welcome posts and a spacer. The companion's create passes the lite and scrolled-to-bottom
 * flags in as fragment arguments.
 */
package com.syrino.android.features.about.screens

import app.dispatch5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.fragments.BaseAboutFragment

class AboutNetworkFragment : BaseAboutFragment<AboutNetworkFragment>()
{
    /**
     * Built at construction with fallbackToCurrent = true, and the space getter returns this same
     * instance, so the badges and cards all read one object.
     */
    private val networkSpace = NetworkAboutSpace(Network.intermediate(fallbackToCurrent = true))
    override val space get() = networkSpace

    override fun isPopupNavigation() = true

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        val spaceStatusBadge = BadgeModel.createStatusBadge(space, darkBackground = false)
        val spacePrivacyBadge = BadgeModel.createPrivacyBadge(space, ContrastStyle.DARK)

        setupHeader(spaceStatusBadge, spacePrivacyBadge)

        // Both conditions must hold: a secret space the viewer is not a member of shows only the
        // header and skips every card below.
        if (space.isSecret && space.isMember().not())
            return

        // This checks the fragment's own isMember(), not the space.isMember() used in the secret
        // check above.
        if (isMember())
        {
            // Query options and title are captured here so the more-button lambda uses these same
            // values when it runs later.
            val memberQueryOptions = MemberQueryOptions.create("hosts_moderators")
            val title = space.attributionDisplayName
            val hostCount = space.hostCount

            // The card fetches the hosts and moderators (CallbackDispatcher case 7); its more button
            // records analytics and opens their list.
            @Suppress("UNCHECKED_CAST")
            addPresenceMembersCard(title, hostCount, false,
                CallbackDispatcher(this, 7) as MNConsumer<MNConsumer<MutableList<MemberData>?>>
            ) {
                NetworkAnalytics.trackAbout(NetworkAnalyticsProps.GO_TO_MEMBERS)
                PeopleDispatch.navigateMembersScreen(title, memberQueryOptions, space)
            }
        }

        addDescriptionCard(space.name, space)
        // The flag is true only when space content is visible and the screen is not the lite
        // version; the numbers are passed through as given.
        addAboutCard(canSeeSpaceContent() && isLiteVersion().not(), 0, 1, 2, 3)
        addManageCard()
        // The ambassador card needs all three: membership, invite rights and the AMBASSADOR flag
        // enabled on the space.
        if (isMember() && space.canInvite() && space.isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
            addBodyComponent(AmbassadorCardComponent())
        addWelcomePostsCard()
        addBottomSpacer()
    }

    companion object
    {
        @JvmStatic
        fun create(showLiteVersion: Boolean, scrolledToBottom: Boolean): AboutNetworkFragment
        {
            val fragment = AboutNetworkFragment()
            // These are the same "lite" and "scrolled_to_bottom" keys that
            // AboutSolmeBexFragment.create writes.
            HackUtil.attachFragmentArgs(fragment, mapOf(
                "lite" to showLiteVersion,
                "scrolled_to_bottom" to scrolledToBottom
            ))
            return fragment
        }
    }
}
