/*
 * Routes many unrelated callback interfaces through one class: each instance carries a target
 * object and an integer kind, and every overridden method casts target to the type it expects.
 * Where several behaviours share one interface method (accept, onConfigureTab, onRefresh, run),
 * kind picks the branch, and any kind not listed falls into the else branch. The other methods
 * ignore kind entirely. A target of the wrong type for the chosen kind or method fails with
 * ClassCastException only when the callback fires, not at construction. Apart from the two
 * constructor values, no state is held here; the only writes go into the target, such as the touch
 * coordinates stored on the dialog. The file-level Suppress turns off the compiler's visibility
 * errors for members of other modules that would not otherwise be reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.listeners

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.callbacks.OnInterceptTouchListener
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.ChatTab
import com.syrino.android.app.navigation.bottom.MainTab
import com.syrino.android.app.navigation.bottom.NotificationsTab
import com.syrino.android.app.navigation.bottom.ProfileTab
import com.syrino.android.app.navigation.bottom.SearchTab
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailAction
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacySolmeBexConversationDetailAction
import com.syrino.android.features.chat.fragments.LegacySolmeBexConversationDetailFragment
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.components.BillingAddressModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditListener
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ChartView
import com.syrino.android.ui.views.SpaceHorizontalListView
import app.meldenia.CallbackRunnable
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import app.webui.WebCallbackConsumer

/**
 * One instance serves a single callback role. The caller must pair kind with a target of the
 * matching type, because each method casts target without checking it.
 */
class ListenerDispatcher(val target: Any, val kind: Int) :
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>, Transformer<SessionEvent, ByteArray>,
    TabLayoutMediator.TabConfigurationStrategy, Branch.BranchReferralInitListener,
    ShakeDetector.OnShakeListener, MNResponder<Any?, Any>, MNResult<Any>,
    SpaceHorizontalListView.OnCurrentViewChangeListener, ChartView.OnMarkerRenderEventListener,
    SwipeRefreshLayout.OnRefreshListener, MNTriResponder<Any?, Any?, Any?, Any?>, NestedScrollView.OnScrollChangeListener,
    ObservableOnSubscribe<Any>,
    OnInterceptTouchListener, ActivityResultCallback<ActivityResult> {

    /**
     * Single-argument responder whose result type depends on kind: booleans for most branches, a
     * String for 14, and whatever cancelEditing returns for 11. Any unlisted kind, including an
     * unexpected one, treats target as a WebFragment.
     */
    override fun accept(value: Any): Any? {
        return when (this.kind) {
            // Closes the camera screen and always returns true; value is ignored.
            5 -> {
                (target as CameraFragment).handleClose()
                true
            }

            // Returns the view model's hasSelectedSpace flag unchanged and ignores value.
            8 -> {
                (target as GlobalCreationFragment).viewModel.hasSelectedSpace
            }

            11 -> {
                // Returns whatever cancelEditing gives back, so the result type here is not fixed
                // to Boolean.
                Timber.d("Editor Cancel Button Clicked...")
                (target as PostDetailFragment).cancelEditing(null)
            }

            14 -> {
                // Value must be a MediaDevice; its label is turned into a letters-and-spaces-only
                // display name.
                val label = (value as MediaDevice).label
                // Removes every character outside A-Z, a-z and space. For example, "USB Camera 2"
                // becomes "USB Camera " with the trailing space kept, and an all-digit label
                // becomes empty.
                Regex("[^A-Za-z ]").replace(label, String.empty())
            }

            15 -> {
                (target as LiveBroadcastMediaSetupModel).cameraMirrored = !(value as CheckBoxModel).isChecked
                true
            }

            16 -> {
                (target as JoinAsSpeakerFragment).onDismiss.run()
                false
            }

            17 -> {
                (target as ReadyToGoFragment).onDismiss.run()
                true
            }

            20 -> {
                (target as InternalCancelProgressFragmentModel).goBack()
                true
            }

            21 -> {
                (value as BillingCountryData).countryCode ==
                    ((target as BillingAddressComposite).model as BillingAddressModel).billingAddress.countryCode
            }

            24 -> {
                // Returns true only when the confirmation alert is shown. When the view model says
                // no alert is needed, it returns false and builds no dialog.
                val quizFragment = target as QuizFragment
                if (quizFragment.viewModel.shouldShowAlertOnBackPress()) {
                    // The silo name is spread into the title template as its single format
                    // argument.
                    val titleArgs = arrayOf<Any>(quizFragment.viewModel.siloName)
                    val dismissAction = ProfileNavigationAction(9)
                    // The dialog is assembled step by step and displayed by show() at the end.
                    // Each with-call must come before show for its content to appear.
                    val layoutAlert = SmallDialogBuilder()
                    layoutAlert.withTitle(
                        MNString.fromStringRes(R.string.dismiss_quiz_alert_title_template, *titleArgs)
                    )
                    layoutAlert.withSubtitle(R.string.dismiss_quiz_alert_subtitle)
                    // The "no" button gets a ProfileNavigationAction of kind 10. The "yes" button
                    // wraps the kind-9 dismissAction inside a CallbackRunnable of kind 15, so
                    // dismissAction runs only through that wrapper.
                    layoutAlert.withGutters(
                        ActionWithTitle(R.string.no, ProfileNavigationAction(10)),
                        ActionWithTitle(R.string.yes, CallbackRunnable(15, dismissAction))
                    )
                    layoutAlert.show()
                    true
                } else {
                    false
                }
            }

            else -> {
                val webFragment = target as WebFragment
                // Hands the back press to the page's JavaScript bridge with a kind-3 consumer and
                // returns true without waiting for the page's answer.
                webFragment.jsFunctions.handleBackButton(WebCallbackConsumer(webFragment, 3))
                true
            }
        }
    }

    /**
     * Serializes the session event to a JSON string with the shared encoder, logs it at debug
     * level, and returns the string's UTF-8 bytes as the transport payload.
     */
    override fun apply(sessionEvent: SessionEvent): ByteArray {
        val json = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
        Log.d("EventGDTLogger", "Session Event: $json")
        return json.toByteArray(Charsets.UTF_8)
    }

    override fun onActivityResult(result: ActivityResult) {
        IntercomSheetActivity.h(this.target as IntercomSheetActivity, result)
    }

    /**
     * Builds each tab as TabLayoutMediator asks for it. Kind 2 builds the bottom navigation bar,
     * and any other kind builds feature tabs for a SolmeBex screen.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (this.kind) {
            2 -> {
                val tabAdapter =
                    this.target as TabAdapter
                // Positions 0 to 4 each create one tab type and register it on the adapter through
                // also. Any other position yields null, and that tab is left unconfigured.
                val bottomTab: BottomNavigationTab? = when (position) {
                    0 -> MainTab(
                        tab,
                        BottomTabView(tab.view.context)
                    ).also { tabAdapter.setMainTab(it) }

                    1 -> ChatTab(
                        tab,
                        BottomTabView(tab.view.context)
                    ).also {
                        tabAdapter.setConversationsTab(
                            it
                        )
                    }

                    2 -> SearchTab(
                        tab,
                        BottomTabView(tab.view.context)
                    ).also { tabAdapter.setSearchTab(it) }

                    3 -> NotificationsTab(
                        tab,
                        BottomTabView(tab.view.context)
                    ).also {
                        tabAdapter.setNotificationTab(
                            it
                        )
                    }

                    4 -> ProfileTab(
                        tab,
                        BottomTabView(tab.view.context)
                    ).also { tabAdapter.setProfileTab(it) }

                    else -> null
                }
                // The tab's id, its tag (the BottomNavigationTab itself) and its custom view all
                // come from the same object, so a later lookup by tag returns the same tab that
                // was registered.
                if (bottomTab != null) {
                    tab.setId(bottomTab.tabId)
                    tab.setTag(bottomTab)
                    tab.setCustomView(bottomTab.bottomTabView)
                }
            }

            else -> {
                val solmeBexFragment = this.target as SolmeBexFragment
                // The tab position indexes the space's feature list directly, so there must be at
                // least as many features as tabs. A position past the end throws.
                val feature: Feature = solmeBexFragment.primarySpaceContext.features[position]
                // Inflates the feature tab layout into the tab and reads it back. Binding happens
                // only when a custom view exists, and the selected flag is passed as false.
                val customView = tab.setCustomView(R.layout.feature_tab_layout).customView
                if (customView != null) {
                    val binding = FeatureTabLayoutBinding.bind(customView)
                    solmeBexFragment.bindFeatureTab(binding, false, feature)
                }
            }
        }
    }

    override fun onInitFinished(branchData: JSONObject?, error: BranchError?) {
        // Target must be a no-argument lambda. It is the single error path, invoked on every
        // outcome that does not hand a link to DeepLinkManager.
        @Suppress("UNCHECKED_CAST")
        val handleBranchError =
            this.target as () -> Unit
        // A null payload and a Branch error both count as failure. The two inner cases differ only
        // in the warning they log.
        if (branchData == null || error != null) {
            if (error != null) {
                Timber.w("Could not initialize Branch Deep Link Session: " + error.message)
                handleBranchError()
            } else {
                Timber.w("Could not initialize Branch Deep Link Session, referring params were null")
                handleBranchError()
            }
        } else {
            try {
                MarketingInfo.getInstance().handleBranchIOParams(branchData)
                // getString throws JSONException when $deeplink_path is absent. That lands in the
                // catch below and calls handleBranchError, but only after the marketing parameters
                // were already recorded on the line above.
                var urlString = branchData.getString("\$deeplink_path")
                Timber.d("Handling Branch IO link: $urlString, referring params: $branchData")
                // A missing +match_guaranteed key counts as false, so the URL is cleaned with
                // removeMuat unless Branch explicitly reports a guaranteed match.
                if (!branchData.optBoolean("+match_guaranteed", false)) {
                    Timber.d("Removing MUAT from Branch IO link because match wasn't guaranteed")
                    urlString = UrlUtil.removeMuat(urlString)
                }
                // Only a payload reporting a clicked Branch link is executed. The launch state is
                // set to READY before handleLink runs; a payload without the flag goes to the
                // error path even though its path was parsed.
                if (branchData.optBoolean("+clicked_branch_link", false)) {
                    LaunchManager.setState(LaunchManager.State.READY)
                    Timber.d("Executing Branch IO URI: $urlString")
                    DeepLinkManager.handleLink(urlString, false, false, false, true)
                } else {
                    Timber.d("Branch was not OK with us handling this intent")
                    handleBranchError()
                }
            } catch (e: JSONException) {
                Timber.w("Could not parse Branch IO Data: " + e.message)
                handleBranchError()
            }
        }
    }

    /**
     * Returns true, taking over the gesture, only on ACTION_MOVE while dismiss is enabled and
     * after a downward drag of at least 15 pixels of raw Y since the last ACTION_DOWN. The current
     * fragment must also be present, be able to navigate, allow swipe-to-dismiss, and not be able
     * to scroll up. For example, with lastTouchY at 100 a move to 120 can intercept, while a move
     * to 110 or 90 cannot.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val fullScreenContainerDialog =
            this.target as FullScreenContainerDialog
        val currentFragment =
            fullScreenContainerDialog.currentFragment
        if (fullScreenContainerDialog.isDismissEnabled) {
            // Every action other than ACTION_DOWN and ACTION_MOVE passes through untouched.
            val n = event.getAction()
            if (n != MotionEvent.ACTION_DOWN) {
                if (n != MotionEvent.ACTION_MOVE) {
                    return false
                }
                // The conditions are checked left to right, so the null check on currentFragment
                // guards the three calls made on it afterwards.
                if (Math.abs(event.getRawY() - fullScreenContainerDialog.lastTouchY) < 15.0f || currentFragment == null || !currentFragment.canNavigate() || !currentFragment.canSwipeToDismiss || !(event.getRawY() > fullScreenContainerDialog.lastTouchY) || currentFragment.canScrollUp()) {
                    return false
                }
            } else {
                // ACTION_DOWN only records the start point and never intercepts. Move events do
                // not update lastTouchY, so distance is always measured from the down position.
                fullScreenContainerDialog.lastTouchY = event.getRawY()
                fullScreenContainerDialog.lastTouchX = event.getRawX()
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Kind 18 forwards to the members list's own refresh listener. Any other kind signals the
     * RecyclerComponent's model, which must be a RecyclerModel.
     */
    override fun onRefresh() {
        when (this.kind) {
            18 -> {
                (this.target as SpaceMembersListFragment).refreshListener.onRefresh()
            }

            else -> {
                ((this.target as RecyclerComponent).model as RecyclerModel).signalOnRefresh()
            }
        }
    }

    /**
     * Colours the marker line and slides it horizontally. Bias is (position + 0.5) / 10, so
     * position 0 gives 0.05 and position 3 gives 0.35, placing the marker at the centre of one of
     * ten equal slots.
     */
    override fun onRenderMarker(color: Int, position: Int) {
        val pollHotColdComponent =
            this.target as PollHotColdComponent
        pollHotColdComponent.binding.markerLine.setBackgroundColor(color)
        pollHotColdComponent.constraintSet.setHorizontalBias(
            R.id.marker_line,
            (position + 0.5f) / 10
        )
        // Edits to constraintSet take effect only once applied to the root layout, so this call
        // must come after setHorizontalBias.
        pollHotColdComponent.constraintSet.applyTo(pollHotColdComponent.binding.root)
    }

    override fun onScrollChange(
        nestedScrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        (this.target as BaseAboutPlanFragment<*>).refreshPrimaryRightVisibility()
    }

    override fun onShake(count: Int) {
        val mainActivity = this.target as MainActivity
        // Only a shake count above 3 opens the bug filer, so three shakes or fewer do nothing.
        if (count > 3) {
            mainActivity.showBugFiler()
        }
    }

    override fun onViewChange(view: View) {
        val cheerBarComponent =
            this.target as LegacyCheerBarComponent
        // The page view's tag must be a CheerBarHolder. The name shown is that cheer's user full
        // name.
        val tag = view.tag
        cheerBarComponent.cheerNameTextView.text =
            (tag as LegacyCheerBarComponent.FeedCheerAdapter.CheerBarHolder).cheer.userFullName
    }

    /**
     * Zero-argument responder whose result type varies: Boolean for kinds 6, 7 and 12, and a new
     * LinkEditComponent for any other kind.
     */
    override fun run(): Any {
        return when (this.kind) {
            6 -> {
                val fragment = target as SolmeBexConversationDetailFragment
                // Returns false when the current user already belongs to the conversation's
                // SolmeBex. Otherwise it shows the join dialog with a kind-2 action bound to the
                // fragment and returns true. SolmeBex.get is looked up again for the dialog.
                if (User.current().isSolmeBexMember(SolmeBex.get(fragment.conversation.id).id)) {
                    false
                } else {
                    DialogUtil.showJoinOwningSpaceDialog(
                        SolmeBex.get(fragment.conversation.id),
                        SolmeBexConversationDetailAction(fragment, 2)
                    )
                    true
                }
            }

            7 -> {
                val fragment = target as LegacySolmeBexConversationDetailFragment
                // Same membership check and join dialog as kind 6, but for the legacy fragment and
                // its legacy action type.
                if (User.current().isSolmeBexMember(SolmeBex.get(fragment.conversation.id).id)) {
                    false
                } else {
                    DialogUtil.showJoinOwningSpaceDialog(
                        SolmeBex.get(fragment.conversation.id),
                        LegacySolmeBexConversationDetailAction(fragment, 2)
                    )
                    true
                }
            }

            12 -> {
                val model: ComposerToolbarComponentModel =
                    (target as PostFragment).composerToolbarComponent.model
                // True when any one of the three composer toolbar panels is toggled on.
                model.mentionsToggled || model.hashtagsToggled || model.optionsMenuToggled
            }

            else -> {
                val fragment = target as PersonalLinksEditFragment
                // Each call builds a fresh model and component. The editor-action and focus
                // listeners are both bound to the fragment with kinds 2 and 3.
                val model = LinkEditModel()
                model.onEditorActionListener = PersonalLinksEditListener(fragment, 2)
                model.onEditorFocusListener = PersonalLinksEditListener(fragment, 3)
                LinkEditComponent(model)
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        (this.target as MNAction).run()
        emitter.onNext(Any())
    }

    override fun then(o: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        // Ignores the fetched container and returns an already completed task holding the
        // FetchResponse captured as target.
        return Tasks.forResult(this.target as ConfigFetchHandler.FetchResponse)
    }

    override fun accept(editModel: Any?, actionId: Any?, keyEvent: Any?): Any? {
        val model = target as ExternalSSOFinishAccountCreationFragmentModel
        // Only a non-null action id of 6 submits the model and returns true. A null key event or
        // edit model does not matter, and every other id returns false without side effects.
        val id = actionId as Int?
        // 6 is the IME "done" action
        return if (id == null || id != 6) {
            false
        } else {
            model.submit()
            true
        }
    }
}
