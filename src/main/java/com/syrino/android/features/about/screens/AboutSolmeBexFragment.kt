/*
 * Builds the popup about screen for a SolmeBex space that is handed in through the fragment's
 * arguments. The space is read lazily from the "space" argument, so create, or some other code
 * that sets arguments, must run before anything reads space. Setup adds the header badges, then
 * returns early for secret spaces unless the viewer is a member or the current user is a host.
 * Otherwise it adds the instructors card, description, about, table of contents, manage and
 * welcome posts. It ends with either a plan-bundle carousel or a spacer.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import app.dispatch2.CallbackDispatcher2
import app.dispatch5.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.about.SolmeBexAboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable

class AboutSolmeBexFragment : BaseAboutFragment<AboutSolmeBexFragment>()
{
    /**
     * Evaluated on first access, not at construction; requireArguments() throws
     * IllegalStateException when no arguments are set, and the cast fails if "space" holds
     * something other than a SolmeBex.
     */
    private val spaceLazy = lazy { SolmeBexAboutSpace(requireArguments().getSerializable("space") as SolmeBex) }
    override val space: SolmeBexAboutSpace get() = spaceLazy.value

    override fun isPopupNavigation() = true

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        val spaceStatusBadge = BadgeModel.createStatusBadge(space, darkBackground = false)
        val spacePrivacyBadge = BadgeModel.createPrivacyBadge(space, ContrastStyle.DARK)

        setupHeader(spaceStatusBadge, spacePrivacyBadge)

        // Hosts skip the secret check: a host who is not a member of a secret space still sees the
        // full page.
        if (User.current().isHost.not() && space.isSecret && space.isMember().not())
            return

        val memberQueryOptions = MemberQueryOptions.create("instructors")
        val title = space.attributionDisplayName
        val memberCount = space.memberCount

        // The card fetches the instructors (CallbackDispatcher2 case 22); its more button opens
        // the members list filtered to them.
        @Suppress("UNCHECKED_CAST")
        addPresenceMembersCard(title, memberCount, false,
            CallbackDispatcher2(this, memberQueryOptions, 22) as MNConsumer<MNConsumer<MutableList<MemberData>?>>
        ) {
            PeopleDispatch.navigateMembersScreen(title, memberQueryOptions, space)
        }
        addDescriptionCard(space.name, space)
        addAboutCard(canSeeSpaceContent() && isLiteVersion().not(), 0, 1, 2, 3)
        addTableOfContentsCard(space)
        addManageCard()
        addWelcomePostsCard()

        // The carousel shows only when all four hold: paid, not a member, suggested plan bundle
        // type multiple, and not lite. For example, a member viewing a paid space fails the second
        // test and gets the spacer.
        if (space.isPaid && space.isMember().not() && space.isSuggestedPlanBundleTypeMultiple && isLiteVersion().not())
            addBottomBundleCarouselCard(
                R.string.get_access_with_plans,
                { getPlanBundles(it) },
                { getActionDispatcher().dispatch(BrowsePlanBundles(space)) })
        else
            addBottomSpacer()
    }

    /** Fetches the space's plan bundles for the carousel; a failed fetch hands on an empty list. */
    private fun getPlanBundles(onFetched: MNConsumer<MutableList<BundleThinData>?>) = CallbackDispatcher(this, 6).accept(onFetched)

    /**
     * Returns the AboutActionDispatcher object itself; the carousel's action uses it to dispatch
     * BrowsePlanBundles for this space.
     */
    private fun getActionDispatcher() = AboutActionDispatcher

    companion object
    {
        // There is no @JvmOverloads, so Java callers see only the three-parameter form and must
        // pass both flags.
        @JvmStatic
        fun create(
            solmeBex: SolmeBex,
            showLiteVersion: Boolean = false,
            scrolledToBottom: Boolean = false): AboutSolmeBexFragment
        {
            val fragment = AboutSolmeBexFragment()
            // A newly constructed fragment normally has no arguments, so a fresh Bundle is used.
            val args = fragment.arguments ?: Bundle()

            val valueMap = mutableMapOf<String, Serializable>()
            valueMap["space"] = solmeBex
            valueMap["lite"] = showLiteVersion
            valueMap["scrolled_to_bottom"] = scrolledToBottom

            // Each value, including the two Booleans, is stored with putSerializable; "space" is
            // the key spaceLazy reads back.
            for ((key, value) in valueMap)
            {
                args.putSerializable(key, value)
            }

            fragment.arguments = args

            return fragment
        }
    }
}
