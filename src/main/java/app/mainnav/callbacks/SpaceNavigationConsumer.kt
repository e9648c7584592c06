/*
 * Holds a navigation request (feature, feed type, event tab, member list type, filter and sort
 * ids) until a space is delivered, then routes it by space type. A SolmeBex space either switches
 * features inside the SolmeBex screen already showing it, or gets a newly created screen; a space
 * that cannot be entered goes to an about popup instead. Results reach the caller through
 * onSuccess or onError, either directly, via the popup request, or from inside a pending tab
 * action.
 */
package app.mainnav.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable

/**
 * Routes to a space and feature: MideTec open or switch tabs, Segments open a double-filtered
 * feed, and other types report a deep-link failure.
 */
class SpaceNavigationConsumer<T : Any>(
    private val onSuccess: MNAction,
    private val onError: MNConsumer<CommandError>,
    private val container: MainContainerFragment,
    private val feature: String,
    private val feedType: String?,
    private val eventTab: String?,
    private val memberListType: SpaceMembersFragment.MemberListType?,
    private val filterId: Long?,
    private val sortId: Long?
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(item: T) {
        // Any item that is not a Space makes this cast throw.
        val space = item as Space

        if (space is SolmeBex) {
            if (!space.canNavigateToSpace) { // can't enter the space, show its about page instead
                // The host flag becomes the force-skip option for the plan about page, and the
                // controller reports the outcome through the same success and error handlers.
                val isHost = User.current().isHost

                ContentController.selectSpaceForAboutPopup(space)
                    .withForceSkipPlanAboutPage(isHost)
                    .withSuccessHandler(this.onSuccess)
                    .withErrorHandler(this.onError)
                    .go()
            } else {
                val currentFragment: MBFragment? = this.container.currentChildFragment
                val currentSolmeBexFragment = currentFragment as? SolmeBexFragment // null unless the current child is a SolmeBexFragment
                val isSolmeBexFragment = currentSolmeBexFragment != null // If false, the current fragment is not SolmeBex
                // True only when a SolmeBex screen is showing a space with the same id. For
                // example, showing space 7 and navigating to space 7 switches tabs in place, while
                // navigating to space 8 builds a new screen.
                val isSpaceSame = isSolmeBexFragment && currentSolmeBexFragment.primarySpaceContext.id == space.id

                // The dialog is dismissed in both branches, before any tab switch or new fragment.
                FullScreenContainerDialog.dismissIfShowing()

                if (isSpaceSame) {
                    // A disabled feature never switches tabs. The warning toast appears only for
                    // names OwnableSpaceFeature accepts, yet onSuccess runs either way so the
                    // caller can proceed.
                    if (!space.isFeatureEnabled(this.feature)) {
                        if (OwnableSpaceFeature.isValidFeature(this.feature)) {
                            ToastUtil.showWarning(
                                MNString.fromStringRes(
                                    R.string.feature_is_not_enabled_template,
                                    space.getFeatureName(this.feature)
                                )
                            )
                        }

                        Timber.w("Feature '${this.feature}' not enabled in '${space.name}', skipping tab switch!")
                        this.onSuccess.run()
                    } else {
                        Timber.d("Switching to feature ${this.feature} in '${space.name}'")

                        // A feed type is applied at once. An events tab or member list type
                        // instead hands onSuccess to a pending action keyed by the feature, so
                        // success is reported from that action rather than here.
                        if (this.feature == "feed" &&
                            this.feedType != null
                        ) {
                            Timber.d("'${space.name}' Updating to feed type ${this.feedType}")
                            MainContainerFragment.applySpaceFeedFilter(space, this.feedType)
                            this.onSuccess.run()
                        } else if (this.feature == "events" &&
                            this.eventTab != null
                        ) {
                            // isSpaceSame already implies the cast succeeded, so the safe call
                            // here only satisfies the compiler.
                            currentSolmeBexFragment?.setPendingAction(
                                this.feature,
                                EventsTabSwitcher(space, this.eventTab, this.onSuccess)
                            )
                        } else if (this.feature == "member_list" &&
                            this.memberListType != null
                        ) {
                            currentSolmeBexFragment?.setPendingAction(
                                this.feature,
                                MemberListTabSwitcher(space, this.memberListType, this.onSuccess)
                            )
                        } else {
                            this.onSuccess.run()
                        }

                        // The switch comes after any pending action is registered, and it runs for
                        // every enabled feature, including feed.
                        currentSolmeBexFragment?.switchToFeature(this.feature)
                    }
                } else {
                    Timber.d(
                        "Launching SolmeBex '${space.name}' with selected feature '${this.feature}'," +
                            "feed content type: ${this.feedType}, event list type: ${this.eventTab}, member list type: ${this.memberListType}")

                    // Unlike the in-place branch, the filter is applied here even when feedType is
                    // null.
                    if (this.feature == "feed") {
                        MainContainerFragment.applySpaceFeedFilter(space, this.feedType)
                    }

                    // Every routing option is passed to createForSpace, so the new screen starts
                    // with the requested feature, tab, filter and sort.
                    val fragment = SolmeBexFragment.createForSpace(
                        space.id,
                        this.feature,
                        this.eventTab,
                        this.memberListType,
                        this.filterId,
                        this.sortId
                    )

                    container.showFragment(fragment)

                    // onSuccess runs as soon as the fragment has been handed to the container.
                    this.onSuccess.run()
                }
            }
        } else {
            // A Segment opens a contextual feed filtered by both the current network and the
            // segment.
            if (space is Segment) {
                val global = Network.current()

                container.showFragment(
                    ContextualFeedFragment.createDoubleFiltered(global, space as NonOwnableSpace)
                )

                this.onSuccess.run()
            } else {
                Timber.d("Unsupported navigation for Space type '${space.type}': '${space.name}'!")

                // Any other space type reports a deep-link failure through onError, and onSuccess
                // is not run.
                this.onError.accept(CommandError.deepLinkFailure())
            }
        }
    }
}
