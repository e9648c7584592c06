/*
 * Routes the main activity's screen navigation. It finds the screen on top by checking the
 * full-screen container dialog first, then the main fragment's tab child, then the activity's
 * fragment container. New fragments go either into that container or into the popup dialog, and
 * the back button is handled here too. Requests that cannot run yet wait in two queues: dialogs
 * wait for the activity to become active, and fragments whose screen context differs from the
 * activity's wait until resumeCachedMainFragmentUIActions runs them. Fragments that skip on back
 * get a parent tag, and navigateBack later pops the stack back to that parent.
 */
package com.syrino.android.app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.findFragmentByClass
import com.syrino.android.extensions.isNull
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.syrino.android.utils.sendNavigationCommand
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragment
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import java.io.Serializable

/**
 * This class is point of interaction with navigation and main fragment
 * It also caches ui actions related to main fragment and activity
 */
object FragmentNavigator {
    /**
     * Filled by showDialog while the main activity is not active, then run in insertion order and
     * cleared by resumeCachedActivityUIActions.
     */
    private val pendingActivityActions: ArrayList<MNAction> = ArrayList()
    /**
     * Filled by resolveScreenContext when a request needs another activity, and by
     * navigateToMainTab for the conversations tab. pendingActions returns this same list, and
     * resumeCachedMainFragmentUIActions runs and clears it.
     */
    private val pendingMainFragmentActions: ArrayList<MNAction> = ArrayList()

    /**
     * The JVM name keeps the property getter from clashing with the explicit getMainFragment()
     * below. Only registerMainFragment and unregisterMainFragment change the value.
     */
    @get:JvmName("mainFragmentValue")
    var mainFragment: MainFragment? = null
        private set

    /**
     * Java-facing accessor that returns the same value as the property.
     */
    @JvmStatic
    fun getMainFragment(): MainFragment? = mainFragment

    /** Actions waiting for the activity that takes over, as queued by resolveScreenContext. */
    val pendingActions: ArrayList<MNAction>
        get() = pendingMainFragmentActions

    /**
     * Order matters. While the full-screen dialog shows, its answer is returned even when it is
     * null. Otherwise the main fragment's child wins. Otherwise the fragment in the activity
     * container is returned, or null before the main activity exists.
     */
    @JvmStatic
    val currentFragment: MBFragment?
        @JvmName("currentFragmentValue")
        get() {
            // This return does not fall through, so a shown dialog with no current fragment hides
            // the main fragment and the container from callers.
            if (FullScreenContainerDialog.isShowing()) {
                return FullScreenContainerDialog.getInstance()?.currentFragment
            }

            if (isMainFragmentShowing()) {
                // The non-local return only fires for a non-null child; a null child falls through
                // to the container lookup below.
                mainFragment?.currentChildFragment?.let { return it }
            }

            // Guards the getMainActivity call below, which needs an initialized activity.
            if (!MBApplication.isMainActivityInitialized) {
                return null
            }

            val fragment = MBApplication.getMainActivity().supportFragmentManager
                .findFragmentById(R.id.activity_fragment_container) as MBFragment?
            if (fragment == null) {
                // Leaves a breadcrumb in the Crashlytics log, so a later crash report shows the
                // empty container.
                FirebaseCrashlytics.getInstance().log("FragmentNavigator, findFragmentById(R.id.activity_fragment_container) is null")
            }
            return fragment
        }

    /**
     * Unlike currentFragment, this skips the full-screen dialog entirely. When the main fragment
     * shows, it returns that fragment's child even if the child is null, without falling back to
     * the container.
     */
    @JvmStatic
    val currentFragmentNonDialog: MBFragment?
        @JvmName("currentFragmentNonDialogValue")
        get() =
            if (isMainFragmentShowing()) mainFragment?.currentChildFragment
            else {
                if (MBApplication.isMainActivityInitialized)
                    MBApplication.getMainActivity().supportFragmentManager.findFragmentById(R.id.activity_fragment_container) as MBFragment?
                else
                    null
            }

    @JvmStatic
    val currentFragmentTag: String
        /**
         * Falls back to an empty string when no fragment is current, so callers always get a
         * non-null tag.
         */
        @JvmName("currentFragmentTagValue") get()  = currentFragment?.getFragmentTag() ?: String.empty()

    /**
     * The main activity itself serves as the subscription handler, and it is looked up again on
     * every access. The JVM name avoids a clash with getSubscriptionHandler().
     */
    val subscriptionHandler: SubscriptionHandler
        @JvmName("subscriptionHandlerValue") get() = MBApplication.getMainActivity()

    // Function forms of the properties above, for the callers that call them.
    @JvmStatic
    fun getCurrentFragment(): MBFragment? = currentFragment

    @JvmStatic
    fun getCurrentFragmentNonDialog(): MBFragment? = currentFragmentNonDialog

    @JvmStatic
    fun getCurrentFragmentTag(): String = currentFragmentTag

    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    /**
     * A tag is the class's simple name, "@", and the decimal hash code, for example
     * "PostDetailFragment@123456". showFragment uses it as both the fragment tag and the
     * back-stack entry name, which lets navigateBack and the stack helpers find a fragment from an
     * entry name.
     */
    @JvmStatic
    fun getFragmentTag(frag: Fragment): String = frag.javaClass.simpleName + "@" + frag.hashCode()

    /**
     * Java sees this as hasCurrentFragment(). Each read reruns the whole currentFragment lookup.
     */
    @JvmStatic
    @get:JvmName("hasCurrentFragment")
    val hasCurrentFragment: Boolean
        get() = currentFragment != null

    // region Back Handling ============================================================================

    @JvmStatic
    @Synchronized
    fun handleBackPressed() {
        // Steps are tried in order and the first one that consumes the press ends it: popping the
        // full-screen dialog, closing the drawer, letting the main fragment handle it, finishing
        // the activity on its last entry, popping a visible fragment's child stack, asking an
        // OnFragmentBackListener, and finally navigateBack. The method is synchronized on the
        // navigator object.
        Timber.d("Handling Back Pressed")

        // The drawer is closed before any check, so it closes even when the press is then aborted.
        MBApplication.getMainActivity()?.closeDrawer(true)
        val currentFragment = currentFragment
        // A missing fragment or a fragment that refuses navigation blocks every step below,
        // including closing the dialog.
        if(currentFragment == null || !currentFragment.canNavigate()) {
            Timber.d("Aborting Back Press: Fragment navigation disabled!")
            return
        }

        when {
            // Only the dialog and drawer branches always return. The main-fragment branch falls
            // through to the activity's stack when the main fragment did not consume the press.
            FullScreenContainerDialog.isShowing() -> {
                Timber.d("Redirecting Back Press: Full Screen Container Dialog")
                FullScreenContainerDialog.getInstance()?.popFragment()
                return
            }

            MBApplication.getMainActivity().isDrawerOpen -> {
                Timber.d("Drawer was open, closing")
                MBApplication.getMainActivity().closeDrawer(true)
                return
            }

            isMainFragmentShowing() -> {
                if (mainFragment?.handleBackPressed() == true) {
                    Timber.d("Redirecting Back Press: Main Fragment Child")
                    return
                }
            }
        }

        MBApplication.getMainActivity().supportFragmentManager.run {
            // With a single entry left, back closes the whole activity instead of popping the last
            // screen.
            if (backStackEntryCount == 1) {
                Timber.d("Main Activity Exit")
                MBApplication.getMainActivity().finish()
                return
            }

            // Only the first visible fragment (other than the drawer host) whose child stack is
            // non-empty gets one pop. The return leaves handleBackPressed itself, because run and
            // forEach are inline.
            fragments.forEach { fragment ->
                if (fragment != null && fragment.isVisible &&
                    fragment !is DrawerHostFragment
                ) {
                    fragment.childFragmentManager.run {
                        if (backStackEntryCount > 0) {
                            popBackStack()
                            return
                        }
                    }
                }
            }
        }

        (this.currentFragment as? OnFragmentBackListener)?.let {
            // this.currentFragment reads the property again instead of using the local. The
            // listener receives navigateBack as its continuation, so it decides whether and when
            // the pop happens.
            Timber.d("Invoking On Back Handler...")
            it.onBack { navigateBack() }
            return
        }

        navigateBack()
    }
    // endregion

    fun <T : MBFragment> isShowingFragment(classDef: Class<T>): Boolean {
        // The class must match exactly, so a subclass of classDef does not count. With no current
        // fragment the answer is false.
        val currentFragment = currentFragment ?: return false
        return currentFragment::class.java == classDef
    }

    // region Dialog ============================================================================
    @JvmStatic
    fun showDialog(dialog: DialogFragment) {
        // While the activity is inactive, the whole call is queued and replayed later by
        // resumeCachedActivityUIActions.
        if (!MBApplication.getMainActivity().isActive) {
            pendingActivityActions.add(MNAction { showDialog(dialog) })

            return
        }

        if (MBApplication.getMainActivity() != null) {
            MBApplication.getMainActivity().closeDrawer(true)
        }
        // The dialog is tagged with getFragmentTag, like any fragment shown here.
        dialog.show(MBApplication.getMainActivity().supportFragmentManager, getFragmentTag(dialog))
    }
    // endregion

    // region Fragment Display ============================================================================
    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun showFragment(
        newFragment: MBFragment?,
        clearStack: Boolean = false,
        animationType: Int = 1,
        @IdRes containerViewId: Int = R.id.activity_fragment_container,
        skipOnBack: Boolean = false,
        forceShow: Boolean = false,
        dismissListener: OnDialogDismissListener? = null,
        dialogCloseListener: OnDialogDismissListener? = null,
        isPopup: Boolean = false,
        callback: MNAction? = null
    ) {
        // The request is built as an action and handed to resolveScreenContext, which either runs
        // it now or queues it until another activity takes over. A null fragment is ignored before
        // any listener is attached.
        if (newFragment == null) {
            Timber.d("Target fragment was null. Skipping navigation.")
            return
        }
        // The listeners hear when the fragment is closed for good, with the return intent of the dialog hosting it;
        // a screen that closed on a payment's success (PaymentController.KEY_PAYMENT_SUCCESS) was finished, not dismissed.
        listOfNotNull(dismissListener, dialogCloseListener).forEach { listener ->
            newFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    // The intent comes from the hosting MBDialog only when the fragment is a
                    // BaseComponentFragment inside one. Otherwise an empty Intent is passed.
                    // Passing both listeners registers two observers, and both are called.
                    val intent = ((newFragment as? BaseComponentFragment)?.containerHost as? MBDialog)?.returnIntent ?: Intent()
                    if (!intent.getBooleanExtra(PaymentController.KEY_PAYMENT_SUCCESS, false)) listener.onDismiss(intent)
                }
            })
        }

        // The fragment manager is read when the action runs, not when it is built, so a deferred
        // request uses whichever main activity exists at that point.
        val showFragmentRequest = MNAction {
            val manager = MBApplication.getMainActivity().supportFragmentManager
            // A popup screen opens in the full-screen dialog, which draws its title bar: on the
            // dialog's stack while it shows (cleared first when asked), else as the first screen
            // of a new dialog.
            if (isPopup || newFragment.isPopupNavigation()) {
                val dialog = FullScreenContainerDialog.instance
                if (dialog != null) {
                    // Pops every entry of the dialog's own child stack synchronously before the
                    // push.
                    if (clearStack) dialog.childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    dialog.pushFragment(newFragment, true, animationType, skipOnBack)
                } else {
                    // A new dialog only gets the flag; no parent tag is set, because
                    // setFragmentSkipOnBack is not called on this path.
                    newFragment.setSkipOnBack(skipOnBack)
                    FullScreenContainerDialog.setInitialFragment(newFragment)
                    showDialog(FullScreenContainerDialog())
                }
                // The callback runs as soon as the push or dialog show is issued, and the normal
                // path below is never reached.
                callback?.run()
                return@MNAction
            }
            if (clearStack) {
                // With no name and the inclusive flag, every entry of the activity's back stack is
                // popped synchronously before the replace.
                manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // This has to run before the transaction commits, since setFragmentSkipOnBack reads
            // currentFragment, which is still the fragment being replaced.
            // A popup is left behind by back, like any fragment that skips on back.
            setFragmentSkipOnBack(newFragment, skipOnBack || isPopup)
            // The same tag names the fragment and its back-stack entry; navigateBack,
            // getPreviousFragmentClass, initialize and the stack printer all look fragments up by
            // entry name.
            val tag = getFragmentTag(newFragment)
            // commit() only schedules the transaction, so the callback on the next step runs
            // before the new fragment is attached.
            manager.beginTransaction()
                .replace(containerViewId, newFragment, tag)
                .addToBackStack(tag)
                .commit()
            callback?.run()
        }
        // Every display request, popup or not, passes through the screen-context check.
        resolveScreenContext(newFragment, showFragmentRequest)
    }

    /**
     * Shows [fragment] as the screen of a flow: [reset] first closes the full-screen dialog,
     * [clearBackstack] empties the back stack, [animated] slides it in, and [onComplete] runs once the
     * fragment is handed to the manager.
     */
    @JvmStatic
    fun showFragment(fragment: MBFragment, animated: Boolean, clearBackstack: Boolean, reset: Boolean, onComplete: MNAction) {
        // A reset empties the full-screen dialog before the new screen is shown, so the screen
        // never lands on a stale dialog stack.
        if (reset) {
            // A relaunch closes the popup at once, even over a screen with unsaved changes.
            FullScreenContainerDialog.forceDismissIfShowing(true)
            FullScreenContainerDialog.markForDismiss()
        }
        // animated maps to animation type 1 and otherwise to 0. The remaining parameters keep
        // their defaults, so the fragment goes into the activity container unless it asks for
        // popup navigation.
        showFragment(fragment, clearStack = clearBackstack, animationType = if (animated) 1 else 0, callback = onComplete)
    }

    fun resolveScreenContext(
        targetFragment: MBFragment,
        onNext: MNAction
    ) {
        // The context changes only when the target names a context other than NONE, an activity
        // exists, and its context differs. For example, a target with NONE always runs at once in
        // the current activity.
        val activity = MBApplication.getMainActivity()
        val contextChanged = targetFragment.screenContext != ScreenContext.NONE &&
            !activity.isNull() && targetFragment.screenContext != activity.screenContext

        if (!contextChanged) {
            if (targetFragment.isPipDisabled) {
                // A screen that does not allow picture-in-picture closes any floating window
                // before it shows.
                MBApplication.eventBus.send(PipWindowForceCloseEvent(), MBApplication.scope)
            }
            // The request runs immediately in the current activity.
            onNext.run()
            return
        }

        // When the activity supports picture-in-picture and the target allows it, the activity
        // shrinks first. The finish and the queuing then happen inside enterPipMode's callback,
        // not right away.
        if (activity is BasePipActivity && !targetFragment.isPipDisabled) {
            activity.enterPipMode {
                activity.finish()
                pendingMainFragmentActions.add(onNext)
            }
        } else {
            activity.finish()
            pendingMainFragmentActions.add(onNext)
        }
    }

    @JvmStatic
    fun showFragmentForResult(newFragment: MBFragment): String {
        // Ensures the fragment has arguments, so the request id below always has a bundle to go
        // into.
        val args = newFragment.arguments ?: Bundle().also { newFragment.arguments = it }
        val currentFragment = currentFragment
        if (currentFragment != null) {
            // The id is asserted non-null. The current fragment is told to expect a result under
            // it before the new screen opens.
            val requestId = IdFactory.generate(currentFragment)!!
            currentFragment.prepareForFragmentResult(requestId)
            args.putString("result_request_id", requestId)
            // The id is returned even when showFragment defers the screen to another activity. An
            // empty string means nothing was shown.
            showFragment(newFragment)
            return requestId
        }
        Timber.e("Failed launching ${newFragment.tag} for result, current Fragment is null!")
        return String.empty()
    }

    // endregion

    // region Fragment Back Stack Navigation ==================================================================
    private fun navigateBack() {
        // A parent tag exists only when setFragmentSkipOnBack set one, meaning this screen or the
        // one it followed skips on back.
        val parentTag = currentFragment?.getParentTag()

        if (parentTag != null) {
            val parent = MBApplication.getMainActivity()
                .supportFragmentManager
                .findFragmentByTag(parentTag)

            // popBackStack with flags 0 is not inclusive: it removes every entry above the
            // parent's entry and leaves the parent on top. If no fragment has the tag, nothing is
            // popped.
            if (parent != null) {
                MBApplication.getMainActivity().supportFragmentManager.popBackStack(
                    getFragmentTag(parent),
                    0
                )
            }
        } else {
            // Without a parent tag, back falls to the activity's default back handling.
            MBApplication.getMainActivity().superOnBackPressed()
        }
    }
    // endregion

    // region Navigation ============================================================================
    // Tabs: 2 = conversations, 3 = search, 4 = notifications, 5 = profile, anything else = main
    private fun navigateToMainTab(tab: Int) {
        // Any full-screen popup is closed first, so the tab becomes visible.
        FullScreenContainerDialog.dismissIfShowing()
        // If the main fragment is visible, the tab is switched in place.
        if (isMainFragmentShowing()) {
            when (tab) {
                5 -> mainFragment?.switchToProfileTab()
                2 -> mainFragment?.switchToConversationsTab()
                3 -> mainFragment?.switchToSearchTab()
                4 -> mainFragment?.switchToNotificationTab()
                else -> mainFragment?.switchToMainTab()
            }
        } else {
            // Otherwise the main fragment may still sit lower in the activity's stack, beneath
            // other screens.
            val fragment = MBApplication.getMainActivity().supportFragmentManager
                .findFragmentByClass(MainFragment::class.java)
            if (fragment != null) {
                // Non-inclusive pop back to the main fragment's entry, for example from a post
                // detail to the feed.
                MBApplication.getMainActivity().supportFragmentManager.popBackStack(
                    getFragmentTag(fragment),
                    0
                )
                // Tab 5 sets profileNeedsToLoad; tab 4 sets the notifications flag.
                when (tab) {
                    // Tabs 3 and others set no reload flag here; the conversations tab is switched to once the main fragment resumes.
                    5 -> MainFragment.profileNeedsToLoad = true
                    2 -> pendingMainFragmentActions.add(MNAction { mainFragment?.switchToConversationsTab() })
                    4 -> MainFragment.notificationsContainerNeedsToLoad = true
                }
            } else {
                // With no main fragment anywhere, a new one is created on the requested tab and
                // the stack is cleared.
                showFragment(MainFragment.create(tab), clearStack = true)
            }
        }
    }


    /**
     * Uses tab 5 (profile), per the table above navigateToMainTab.
     */
    fun popToProfileFragment() = navigateToMainTab(5)

    /**
     * Uses tab 2 (conversations).
     */
    fun popToConversationListFragment() = navigateToMainTab(2)

    /**
     * Uses tab 4 (notifications).
     */
    fun popToNotificationsFragment() = navigateToMainTab(4)

    /** Opens a space in the main tab. */
    @JvmStatic
    fun showSpace(space: Space) = sendNavigationCommand(NavigateToSpace(space.id))

    /** Opens a space's about page. */
    @JvmStatic
    fun showSpaceDetails(space: OwnableSpace) = space.showSpaceAbout()

    /** Opens the network's events. */
    @JvmStatic
    fun showAllEvents() = sendNavigationCommand(NavigateToEvents(Network.current().id))

    /** Opens the web page that a link points at once [fragment] has closed: back first, then the link. */
    @JvmStatic
    fun handleDeepLink(fragment: MBFragment, link: String) {
        // Back is pressed only if that exact instance is still on top. The link is handled either
        // way.
        if (currentFragment === fragment) handleBackPressed()
        DeepLinkManager.handleLink(link, showSpinner = true)
    }

    /** Hands [result] to whoever asked under [requestKey], then closes the current screen. */
    @JvmStatic
    fun setResultForKeyAndFinish(requestKey: String, result: Serializable?) {
        // The result is posted before closing, so it is delivered even when the current fragment
        // blocks back navigation.
        MBFragment.postResult(requestKey, result)
        handleBackPressed()
    }

    /**
     * Opens the configured privacy policy link in a browser.
     */
    @JvmStatic
    fun showPrivacyPolicy() = AppUtil.launchBrowser(AppConfig.privacyPolicyLink)

    /**
     * Opens the configured terms-of-use link in a browser.
     */
    @JvmStatic
    fun showTermsOfUse() = AppUtil.launchBrowser(AppConfig.termsOfUseLink)

    /** Opens the popup that messages an event's guests, with [preSelectedOption]'s guests picked when given. */
    @JvmStatic
    @JvmOverloads
    fun showEventMessage(card: PostCard, preSelectedOption: RsvpResponse? = null) = showFragment(
        if (preSelectedOption == null) EventMessageAllPopup.create(card as EventCard)
        else EventMessageAllPopup.create(card as EventCard, preSelectedOptions = arrayListOf(preSelectedOption))
    )

    /** Opens an event's settings page. */
    @JvmStatic
    fun showEventSettings(card: PostCard) {
        // The card must be an EventCard; the cast throws for any other card.
        WebUiNavigator.inNetwork().eventSettings((card as EventCard).event).show()
    }

    /** Opens the screen that moves a post to another space. */
    @JvmStatic
    fun showIxmeRel(card: PostCard) = showFragment(IxmeRelFragment.createForPost(card))

    /**
     * Opens the post's detail screen through the normal display path.
     */
    @JvmStatic
    fun showPost(card: PostCard) = showFragment(PostDetailFragment.create(card, false))

    /**
     * Opens the invite screen scoped to the given space.
     */
    @JvmStatic
    fun showSpaceInvite(spaceId: Long) = showFragment(InviteFragment.createForSpace(spaceId))

    /** Opens the broadcast screen to go live in [space]. */
    @JvmStatic
    fun showGoLive(space: OwnableSpace) = LiveBroadcastActivity.startForCaster(space)

    /** Opens the page that manages a space's members. */
    @JvmStatic
    fun showGroupManagement(space: OwnableSpace) {
        WebUiNavigator.inSpace(space).memberSettings().show()
    }

    /** Opens the network's plan upgrade page. */
    @JvmStatic
    fun showBillingPlanUpgrade() {
        WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
    }

    /** Opens the network's invite page. */
    @JvmStatic
    fun showInviteFlow() {
        WebUiNavigator.inNetwork().invite(WebUrls.InviteTab.INVITE_TAB).show()
    }

    /** Lists all of a bundle's products. */
    @JvmStatic
    fun showBundleProducts(bundle: BundleThinData) = showFragment(SettingsProductsFragment.forBundle(bundle))

    /**
     * Opens the general notification settings screen.
     */
    @JvmStatic
    fun showNotificationSettings() = showFragment(SettingsNotificationsFragment.create())

    /** Opens the notification settings of each space, [spaceId]'s among them. */
    @JvmStatic
    fun showSpaceNotificationSettings(spaceId: Long) = showFragment(SettingsNotificationsListFragment.create())

    /** Asks whether to sign out, and signs out of the network on yes. */
    @JvmStatic
    fun showLogoutDialog() {
        // The cancel action has no handler. Sign-out uses the main activity as the subscription
        // handler.
        SmallDialogBuilder()
            .withTitle(R.string.sign_out)
            .withGutters(
                ActionWithTitle(R.string.cancel),
                ActionWithTitle(R.string.sign_out, MNAction { App.signOut(subscriptionHandler) })
            )
            .show()
    }

    /** Brings the screens under [fragment] up to date after it changed something: the main tabs and their current screen. */
    @JvmStatic
    fun refreshContent(fragment: MBFragment) {
        // Nothing is refreshed when the caller is the main fragment itself or when the main
        // fragment is not showing.
        if (fragment !== mainFragment && isMainFragmentShowing()) mainFragment?.refreshTabs(true)
    }

    /** Opens the menu about a comment's writer, from which they can be reported. */
    @JvmStatic
    fun showCommentReport(comment: Comment) =
        DialogUtil.showMemberMoreOptions(Person.create(comment.creator), comment.card.owningSpaceId, MNConsumer {})

    /** Opens the one-to-one chat with [person]. */
    @JvmStatic
    fun showChat(person: Person) = PairConversationDetailFragment.launchForMember(person)

    /** Opens a member's profile. */
    @JvmStatic
    fun showProfile(person: Person) = showFragment(ProfileFragment.createForUser(person.id))

    // region Skip On Back =======================================================================
    private fun setFragmentInvisibleToBack(fragment: MBFragment, parentTag: String?) {
        // The parent tag is what navigateBack pops back to.
        fragment.setParentTag(parentTag)
    }

    /**
     * This sets the flag on the new fragment, then chooses its parent from the fragment still on
     * top.
     */
    private fun setFragmentSkipOnBack(fragment: MBFragment, skipOnBack: Boolean) {
        Timber.v("Setting ${fragment.getFragmentTag()} to skipOnBack: $skipOnBack")
        fragment.setSkipOnBack(skipOnBack)
        // Without a current fragment the flag is set but no parent tag is given, and the stack
        // trace is logged.
        val currentFragment = currentFragment
        if (currentFragment == null) {
            Timber.d(
                "Got a null currentFragment in \"setSkipOnBack\":" +
                    "\n${DebugHelper.getStackTrace()}"
            )
            return
        }

        // The parent becomes the main fragment when it shows outside the dialog, otherwise the
        // current fragment. The else branch lets a chain of screens inherit one parent. Example:
        // A, then B (skips, parent A), then C: C takes B's parent A, so back from C returns to A
        // and skips B.
        if (skipOnBack && !currentFragment.isSkipOnBack()) {
            val parentTag: String? = when {
                isMainFragmentShowing() && !FullScreenContainerDialog.isShowing() ->
                    mainFragment?.getFragmentTag()

                else -> currentFragment.getFragmentTag()
            }
            Timber.v("${fragment.getFragmentTag()} parent tag: $parentTag")
            setFragmentInvisibleToBack(fragment, parentTag)
        } else if (currentFragment.isSkipOnBack()) {
            Timber.v("${fragment.getFragmentTag()} parent tag: ${currentFragment.getParentTag()}")
            setFragmentInvisibleToBack(fragment, currentFragment.getParentTag())
        }
    }
    // endregion

    // region Print Stack =================================================================================
    @JvmOverloads
    fun printFragmentStack(
        manager: FragmentManager = MBApplication.getMainActivity().supportFragmentManager
    ) {
        // The output starts four spaces in, and each nesting level adds four more.
        val summary = StringBuilder()
        summary.append("Fragment Stack:\n")
        appendManagerState(summary, manager, 4)
        Timber.d(summary.toString())
    }

    /**
     * Each manager prints its back-stack fragments, then every added fragment, so a fragment can
     * appear in both groups.
     */
    private fun appendManagerState(summary: StringBuilder, manager: FragmentManager, level: Int) {
        summary.append(indent(level))
        summary.append("Backstack {")
        summary.append("\n")

        val backstackLevel = level + 4
        for (i in 0 until manager.backStackEntryCount) {
            // An entry whose name matches no fragment tag is left out of the dump.
            val fragment = manager.findFragmentByTag(manager.getBackStackEntryAt(i).name)
            if (fragment != null) {
                appendFragmentTree(summary, fragment, backstackLevel)
            }
        }
        summary.append(indent(level))
        summary.append("}")
        summary.append("\n")

        summary.append(indent(level))
        summary.append("Added {")
        summary.append("\n")

        for (fragment in manager.fragments) {
            appendFragmentTree(summary, fragment, backstackLevel)
        }

        summary.append(indent(level))
        summary.append("}")
        summary.append("\n")
    }

    /**
     * A fragment with child fragments prints a nested block for its child manager, four spaces
     * deeper, through the mutual recursion with appendManagerState.
     */
    private fun appendFragmentTree(summary: StringBuilder, fragment: Fragment, level: Int) {
        summary.append(indent(level))
        summary.append(fragment)

        val childManager = fragment.childFragmentManager
        if (childManager.fragments.isEmpty()) {
            summary.append("\n")
        } else {
            summary.append(" {")
            summary.append("\n")
            appendManagerState(summary, childManager, level + 4)
            summary.append(indent(level))
            summary.append("}")
            summary.append("\n")
        }
    }

    /**
     * Returns a string of `level` spaces.
     */
    private fun indent(level: Int): String = StringUtils.repeat(" ", level)
    // endregion
    // endregion

    // region Other Fragment Navigation Helpers ====================================================
    fun hasMainFragmentUIActions() = pendingMainFragmentActions.isNotEmpty()

    /**
     * Stores the reference that currentFragment, back handling and tab switching check through
     * isMainFragmentShowing.
     */
    fun registerMainFragment(mainFragment: MainFragment?) {
        this.mainFragment = mainFragment
    }

    /**
     * Once cleared, isMainFragmentShowing reports false.
     */
    fun unregisterMainFragment() {
        mainFragment = null
    }

    /**
     * A registered main fragment counts only while its view is available. An unregistered one
     * counts as not showing.
     */
    fun isMainFragmentShowing() = mainFragment?.isViewAvailable ?: false
    // endregion

    fun initialize(fragmentManager: FragmentManager) {
        // Each added fragment is removed in its own transaction.
        fragmentManager.fragments.forEach { fragment ->
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit()
            }
        }

        // Fragments named by back-stack entries are removed as well, but the entries themselves
        // are not popped here.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            val fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(i).name)
            if (fragment != null)
                fragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun setReturnIntent(intent: Intent) {
        // The intent is forwarded only while the full-screen dialog shows; otherwise it is
        // dropped.
        if (FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance()?.setReturnIntent(intent)
        }
    }

    fun getPreviousFragmentClass(manager: FragmentManager): Class<out Fragment>? {
        // Reads the entry just below the top. With three entries it reads index 1. The result is
        // null with fewer than two entries or when no fragment has that entry's name.
        if (manager.backStackEntryCount < 2) return null

        return manager
            .findFragmentByTag(
                manager.getBackStackEntryAt(
                    manager.backStackEntryCount - 2
                ).name
            )?.javaClass
    }

    fun resumeCachedActivityUIActions() {
        // Actions run in the order they were queued, and the list is cleared afterwards.
        pendingActivityActions.forEach(MNAction::run)
        pendingActivityActions.clear()
    }

    fun resumeCachedMainFragmentUIActions() {
        // Replays the requests queued for the activity that took over, and any deferred tab
        // switch, then empties the queue.
        pendingMainFragmentActions.forEach(MNAction::run)
        pendingMainFragmentActions.clear()
    }
}
