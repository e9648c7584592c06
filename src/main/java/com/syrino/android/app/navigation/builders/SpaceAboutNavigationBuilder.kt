/*
 * Gathers what is needed to open a space's about page, then picks which page to show. Callers set
 * the space or its id, a dismiss listener and flags through the chained with-methods, then start
 * it with loadDependenciesAndLaunch. That method fetches the space or its course data when needed
 * before calling launchAboutPage. launchAboutPage sends a paid space the user has not joined to
 * the plan about screen and otherwise shows the network or SolmeBex about fragment. It reports the
 * outcome through onSuccess and onFailure.
 */
package com.syrino.android.app.navigation.builders

import android.content.Intent
import app.navigation.callbacks.SpaceAboutDismissListener

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.payments.PlanAboutLauncher

import timber.log.Timber

class SpaceAboutNavigationBuilder :
    NavigationBuilder<SpaceAboutNavigationBuilder>() {

    var space: Space = Space.EMPTY
    /**
     * -1 means no id was set. It is read only when space is not valid.
     */
    private var spaceId: Long = -1
    var dismissListener: MNConsumer<Intent>? = null

    private var forceSkipPlanAboutPage : Boolean = false
    private var scrolledToBottom = false
    private var bundledProductMode = false

    // Forwards dismissals to the registered listener, if any
    val resultConsumer = MNConsumer<Intent> { dismissListener?.accept(it) }


    /**
     * Each with-method stores its value and returns this so the calls can be chained.
     */
    fun withSpace(space: Space): SpaceAboutNavigationBuilder {
        this.space = space
        return this
    }

    fun withSpaceId(spaceId: Long): SpaceAboutNavigationBuilder {
        this.spaceId = spaceId
        return this
    }

    fun withDismissListener(onDismiss: MNConsumer<Intent>): SpaceAboutNavigationBuilder {
        dismissListener = onDismiss
        return this
    }

    fun withForceSkipPlanAboutPage(withForceSkipPlanAbout : Boolean): SpaceAboutNavigationBuilder {
        this.forceSkipPlanAboutPage = withForceSkipPlanAbout
        return this
    }

    fun withScrolledToBottom(scrolledToBottom : Boolean): SpaceAboutNavigationBuilder {
        this.scrolledToBottom = scrolledToBottom
        return this
    }

    /**
     * The argument is stored as bundledProductMode and later passed to both about fragments.
     */
    fun withBundledProductMode(withLiteVersion: Boolean): SpaceAboutNavigationBuilder {
        this.bundledProductMode = withLiteVersion
        return this
    }

    override fun loadDependenciesAndLaunch() {
        // A valid space given through withSpace skips every fetch.
        if (space.isNotValid()) {
            // The current network needs no fetch. Network.intermediate(true) is used as the space
            // and the about page opens at once.
            if (spaceId == Network.current().id) {
                space = Network.intermediate(true)
                launchAboutPage()
                return
            }
            // Other ids are fetched. On success, onDependenciesLoaded reruns this method with the
            // fetched space, so a SolmeBex with a course still gets its course data loaded.
            Space.getOrFetch(MBApplication.mainActivity,
                             spaceId,
                             null,
                             null,
                    { this.onDependenciesLoaded() },
                { this.onFailure(it) })
        } else if (space is SolmeBex && (space as SolmeBex).hasCourse) {
            val courseFeature = (space as SolmeBex).courseFeature
            // Course spaces need the supplemental course data before the about page opens. A
            // failed fetch reports failure instead.
            courseFeature.fetchSupplementalCourseData(MBApplication.mainActivity,
                    { this.launchAboutPage() },
                    { this.onFailure(it) })
        } else {
            launchAboutPage()
        }
    }

    /** Takes the space that getOrFetch has just cached and goes on as if it had been given. */
    private fun onDependenciesLoaded() {
        // If the lookup still gives an invalid space, failing here stops loadDependenciesAndLaunch
        // from fetching again in a loop.
        space = Space.get(spaceId)
        if (space.isValid) loadDependenciesAndLaunch() else onFailure(CommandError.genericError())
    }

    fun launchAboutPage() {
        if (space is OwnableSpace) {
            val ownableSpace = space as OwnableSpace

            // The plan screen replaces the about page only when all of these hold: no forced skip,
            // a paid space, a user who is not a member, a suggested plan, and a bundle type that
            // is not multiple. Example: a paid space the user already belongs to falls through to
            // the about fragment.
            if (!forceSkipPlanAboutPage && ownableSpace.isPaid
                    && !ownableSpace.isMember()
                    && ownableSpace.hasSuggestedPlan()
                    && !ownableSpace.isSuggestedPlanBundleTypeMultiple) {

                PlanAboutLauncher.forBundle(ownableSpace.suggestedPlan.bundleId)
                        .withScrolledToBottom(scrolledToBottom)
                        .withDismissHandler {
                            // Dismissing the plan screen is reported as a failure with a generic
                            // error, not as success.
                            this.onFailure(CommandError.genericError())
                        }
                        .withSuccessHandler {
                            this.onSuccess()
                        }
                        .withErrorHandler {
                            this.onFailure(it)
                        }
                        .go()
            } else if (ownableSpace is Network) {
                // Both about fragments receive the bundled-product and scrolled-to-bottom flags.
                FragmentNavigator.showFragment(AboutNetworkFragment.create(bundledProductMode, scrolledToBottom), dismissListener = SpaceAboutDismissListener(this, 0))
                // Success is reported as soon as the fragment is shown; closing it goes to the dismiss listener.
                this.onSuccess()
            } else if (ownableSpace is SolmeBex) {
                FragmentNavigator.showFragment(AboutSolmeBexFragment.create(ownableSpace, bundledProductMode, scrolledToBottom), dismissListener = SpaceAboutDismissListener(this, 1))
                this.onSuccess()
            }
            else if (ownableSpace == SolmeBex.EMPTY
                    || ownableSpace == OwnableSpace.EMPTY
                    || ownableSpace == Network.EMPTY) {
                // Empty ownable spaces only log a warning and still report success.
                Timber.w("Unknown or unsupported Space Type: %s", ownableSpace.type)
                this.onSuccess()
            }
        } else if (space == Space.EMPTY
                || space == NonOwnableSpace.EMPTY
                || space == LiveSpace.EMPTY
                || space is AboutSpace
                || space is LiveSpace
                || space is Segment) {
            // There's nothing we can do:
            Timber.d("Unsupported Space type: ${space.simpleName()}")
            // These space types have no about page here and fail with a generic error.
            onFailure(CommandError.genericError())
        }
    }
}
