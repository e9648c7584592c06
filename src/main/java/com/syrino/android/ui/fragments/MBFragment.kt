/*
 * A base fragment that mirrors its lifecycle into an RxJava subject for binding subscriptions,
 * queues view updates until a view exists, and passes results between screens through a shared
 * request and result registry. Each lifecycle callback emits the matching FragmentEvent. onResume
 * then delivers waiting results, runs queued actions, paints the status bar, sets the current
 * space and logs a screen view. For a result, the caller first calls prepareForFragmentResult(id).
 * Another screen's postResult moves that id from the global pending list into the global result
 * map. The caller's deliverPendingResults then hands it to onFragmentResult. The context comes
 * from a field that is set in onAttach and cleared in onDetach.
 */
package com.syrino.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.CheckResult
import androidx.databinding.BaseObservable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.syrino.android.contexts.collectOnLifecycle as collectOnOwnerLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import butterknife.Unbinder
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.EmptyNetworkContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.app.observable.ObservableObserver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.hasAnnotation
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.FragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import com.syrino.android.ui.fragments.constants.ScreenContext
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.io.Serializable

/**
 * Subclasses shape behaviour through open hooks (onCreateFragmentModel, getStatusBarColor,
 * onFragmentResult, isPopupNavigation) and through class annotations, which decide the drawer
 * button, single back-stack instance and display in MainFragment.
 */
abstract class MBFragment : Fragment(),
    SubscriptionHandler,
    LifecycleProvider<FragmentEvent>,
    SpaceContext {

    /**
     * Wraps the observable and callback in an ObservableObserver and registers it on this
     * fragment's lifecycle. What happens on each lifecycle event is up to ObservableObserver.
     */
    fun addObservable(observable: BaseObservable, observer: ObservableCallback) = addObservable(
        ObservableObserver(observable, observer)
    )

    fun addObservable(observer: ObservableObserver) = lifecycle.addObserver(observer)

    /**
     * RxLifecycle pairs each event with its closing one (CREATE with DESTROY, START with STOP,
     * RESUME with PAUSE). A stream bound here therefore ends at the counterpart of the latest
     * event the subject held when it was subscribed.
     */
    @CheckResult
    override fun <T> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindFragment<T>(lifecycleSubject)

    /**
     * Ends the stream when the given event is emitted, whatever state the fragment was in when it
     * subscribed.
     */
    @CheckResult
    override fun <T> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent<T, FragmentEvent>(lifecycleSubject, event)

    open fun canScrollDown(): Boolean = false

    open fun canScrollUp(): Boolean = false

    /**
     * Returns defaultValue when there are no arguments, the key is absent, or the stored value is
     * null. A null default is allowed, because T may be nullable. Example: getRequestID passes "",
     * so a fragment opened without a request id reports "".
     */
    fun <T : Serializable?> getArgumentSafe(key: String, defaultValue: T): T {
        var value = defaultValue
        arguments?.let {
            val argument: T? = if (it.containsKey(key)) {
                try {
                    it.getSerializable(key) as? T
                }
                catch (e: ClassCastException) {
                    defaultValue
                }
            } else {
                defaultValue
            }
            // A stored null never replaces the default; only a non-null argument does.
            if (argument != null) {
                value = argument
            }
        }
        return value
    }

    fun getDirtyListener(): MNAction? {
        return dirtyListener
    }

    /**
     * Built on first access by onCreateFragmentModel, so an override runs at most once per
     * instance, and only when the model is first read.
     */
    val fragmentData: FragmentModel by lazy {
        onCreateFragmentModel()
    }

    fun getFragmentTag(): String {
        return FragmentNavigator.getFragmentTag(this)
    }

    /**
     * The Network check runs on every call, even once the cache is filled, so this returns null
     * whenever no network is current. The view model is scoped to the activity, so fragments in
     * the same activity share one instance.
     */
    fun getNavigationDrawerViewModel(): NavigationDrawerViewModel? {
        if (!Network.hasCurrent()) {
            return null
        }
        if (drawerViewModelCache == null) {
            val activity = (requireActivity())
            drawerViewModelCache = ViewModelProvider(
                activity,
                NavigationDrawerViewModel.Factory(
                    getUser = { User.current() },
                    getNetwork = { Network.current() },
                    solmeBexRepository = SolmeBex,
                    indicatorsRepository = IndicatorsRepository,
                    navigationBus = MBApplication.getNavigationBus()
                )
            )[NavigationDrawerViewModel::class.java]
        }

        return drawerViewModelCache
    }

    fun getParentTag(): String? {
        return parentTag
    }

    /**
     * Reads the id a caller stored under ARGUMENT_RESULT_REQUEST_ID. It is "" when none was given.
     */
    fun getRequestID(): String {
        return getArgumentSafe(ARGUMENT_RESULT_REQUEST_ID, "")
    }

    /** The same key as [getRequestID], under the name result callers use. */
    fun getRequestKey(): String = getRequestID()

    /** True once the fragment's view is gone (or not yet made). */
    val isViewDestroyed: Boolean get() = view == null

    /**
     * Fails when the fragment is not attached or its host is not a MainActivity.
     */
    fun getDrawerActivity(): MainActivity = requireActivity() as MainActivity

    /**
     * findFocus gives null when there is no view or nothing in it has focus, and that null is
     * passed on to AppUtil.
     */
    fun closeKeyboard() = AppUtil.hideKeyboard(view?.findFocus())

    /** Closes this screen once its own back handling is done. */
    fun onFragmentBackCompleted() = popSelf()

    /**
     * Popup screens report NONE, all others MAIN; subclasses may override.
     */
    open val screenContext: ScreenContext
        get() = if (isPopupNavigation()) ScreenContext.NONE else ScreenContext.MAIN

    open fun getStatusBarColor(): MNColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)

    /**
     * Uses the context stored in onAttach. With none, debug builds throw so the mistake shows,
     * while other builds fall back to the application context.
     */
    override fun getViewContext(): Context {
        return context ?: if (Config.isDebug()) {
            throw NullPointerException("No context available for ${this.simpleName()}".format())
        } else {
            MBApplication.getContext()
        }
    }

    open fun getViewScreenAnalyticsEventModel(): ViewScreenAnalyticsEventModel? = null

    fun <T : Annotation> hasAnnotation(annotationClass: Class<T>): Boolean {
        return hasAnnotation(this::class.java, annotationClass)
    }

    fun hasArgumentSafe(key: String?): Boolean {
        return if (arguments != null) {
            arguments!!.containsKey(key)
        } else {
            false
        }
    }

    fun hasDirtyListener(): Boolean {
        return dirtyListener != null
    }

    fun hasDrawerButton(): Boolean {
        return hasAnnotation(ShowDrawerButton::class.java)
    }

    open fun isDirty(): Boolean {
        return dirty
    }

    open val isPipDisabled: Boolean get() = false

    open fun isPopupNavigation(): Boolean {
        return false
    }

    fun isSingleBackstackInstance(): Boolean {
        return hasAnnotation(SingleInstanceNavigation::class.java)
    }

    open fun isSkipOnBack(): Boolean {
        return skipOnBack
    }

    override fun isViewAvailable(): Boolean {
        // Treats the view as available once an unbinder exists or the fragment's view has been
        // inflated and not yet destroyed.
        return unbinder != null || view != null
    }

    /**
     * hide() returns a read-only view, so subscribers cannot push events into the subject.
     */
    @CheckResult
    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()

    /**
     * heavyUiPending is set in onCreate, so the first call after each creation waits 250 ms before
     * loading, and later calls run at once on the calling thread.
     */
    fun loadHeavyUI(loadUI: Runnable) {
        if (heavyUiPending) {
            heavyUiPending = false
            runWithDelay(250, loadUI)
        } else {
            loadUI.run()
        }
    }

    /**
     * Runs the framework handling first, then forwards the result to the handler given in
     * setActivityResultHandler, through MNCallback.safeInvoke.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MNCallback.safeInvoke(activityResultHandler, requestCode, resultCode, data)
    }

    open fun onCreateFragmentModel(): FragmentModel {
        return FragmentModel(this)
    }

    open fun onFragmentResult(requestId: String, result: Serializable?) { }

    open fun onMainFragmentResume() { }

    /**
     * Overrides must call super, because this is one of two places, with onResume, where waiting
     * results reach onFragmentResult.
     */
    @CallSuper
    open fun onUpdateFragmentView(intent: Intent) {
        deliverPendingResults()
    }

    /**
     * Skips the work when the colour is empty or the activity already shows it. The colour is
     * resolved against this fragment through color.get(this).
     */
    fun paintStatusBarIfNeeded() {
        val color = getStatusBarColor()
        if (color.isNotEmpty()) {
            if (MBApplication.getMainActivity().statusBarColor != color.get(this)) {
                MBApplication.getMainActivity().setStatusBarColor(color.get(this))
            }
        }
    }

    /**
     * Searches only this fragment's child fragment manager. Added fragments come first, then
     * back-stack entries, whose names are looked up as fragment tags. It pops to the first match
     * and returns true, or returns false if nothing matches.
     */
    fun popToFragment(fragmentClass: Class<*>): Boolean {
        val currentFm = childFragmentManager
        //Check currently added fragments first
        for (fragment in currentFm.fragments) {
            if (fragmentClass.isInstance(fragment)) {
                popToFragment(fragment)
                return true
            }
        }
        //If not in currently added fragments, check if it's in backstack
        for (i in 0 until currentFm.backStackEntryCount) {
            val name = currentFm.getBackStackEntryAt(i).name
            val backstackFragment = currentFm.findFragmentByTag(name)
            if (backstackFragment != null && fragmentClass.isInstance(backstackFragment)) {
                popToFragment(backstackFragment)
                return true
            }
        }
        return false
    }

    fun popToFragment(fragment: Fragment) {
        // Flag 0 pops the entries above the one named by the fragment's tag and keeps that entry
        // itself. This relies on back-stack names matching FragmentNavigator.getFragmentTag.
        childFragmentManager.popBackStack(FragmentNavigator.getFragmentTag(fragment), 0)
    }

    /**
     * Filled by updateViewWhenReady while no view is available, and run then emptied in onResume.
     */
    private var pendingActions: MutableList<MNAction> = mutableListOf()
    /**
     * A zero delay still goes through the handler queue, so the runnable runs after the current
     * message finishes. A null runnable becomes a no-op.
     */
    fun post(runnable: Runnable?) {
        runWithDelay(0) { runnable?.run() }
    }

    /**
     * Records the id both in this fragment's own list and in the global pending list. It does
     * nothing if either already holds the id. Example: if fragment A registers "pick" and fragment
     * B then registers "pick" before a result arrives, only A receives it.
     */
    fun prepareForFragmentResult(requestId: String) {
        Timber.d("Registering Fragment Request: $requestId")
        if (!pendingRequestIds.contains(requestId)) {
            if (!allPendingRequests.contains(requestId)) {
                pendingRequestIds.add(requestId)
                allPendingRequests.add(requestId)
            }
        }
    }

    /**
     * Kept for existing callers; it only swaps the argument order into the newer signature.
     */
    @Deprecated("Please use the other runWithDelay signature with trailing lambda.")
    fun runWithDelay(runnable: Runnable, delay: Long) {
        runWithDelay(delay, runnable)
    }

    /** An argument that must have been given; a missing one fails here. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> requireArgument(key: String): T = requireArguments().get(key) as T

    /** Leaves this screen the way the back button does. */
    fun popSelf() = FragmentNavigator.handleBackPressed()

    /** Closes this screen (a popup or a page), the way the back button does. */
    open fun dismiss() = popSelf()

    /** Pops this fragment off the back stack, the way the back button does. */
    fun popFragment() = popSelf()

    /** Closes this screen from its own back control. */
    open fun close() = popSelf()

    /** Hands [result] to whoever asked for this screen's result (see [getRequestKey]), then closes it. */
    fun finish(result: Serializable?) = FragmentNavigator.setResultForKeyAndFinish(getRequestKey(), result)

    /** This screen's own navigation: closing it with a result for its caller. */
    val navigation: FragmentNavigation by lazy { FragmentNavigation(this) }

    /** Collects the flow while this fragment is at least in the given state. */
    fun <T> collectOnLifecycle(flow: Flow<T>, state: Lifecycle.State = Lifecycle.State.CREATED, action: suspend (T) -> Unit) =
        collectOnOwnerLifecycle(flow, state, action)

    /**
     * The JvmName is needed because this extension and the member collectOnLifecycle above compile
     * to the same JVM signature (Flow, State, function).
     */
    @JvmName("collectFlowOnLifecycle")
    fun <T> Flow<T>.collectOnLifecycle(state: Lifecycle.State = Lifecycle.State.CREATED, action: suspend (T) -> Unit) =
        collectOnOwnerLifecycle(this, state, action)

    /**
     * Posts to the current thread's looper, or to the main looper if the thread has none. The
     * Handler is not kept, so nothing in this class removes a posted task.
     */
    fun runWithDelay(delay: Long, runnable: Runnable) {
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        val handler = Handler(looper)
        handler.postDelayed({
                Timber.d("Running task after a delay of ${delay}ms")
                runnable.run()
            }, delay)
    }

    /**
     * Whether this fragment carries one of the navigation annotations supported by MainFragment
     */
    fun shouldDisplayInMainFragment(): Boolean {
        // Returns true on the first annotation from MainFragment.SUPPORTED_NAVIGATION found on
        // this class, and false if none is present.
        for (clazz in MainFragment.SUPPORTED_NAVIGATION) {
            if (hasAnnotation(clazz)) {
                return true
            }
        }

        return false
    }

    /**
     * Popup fragments and fragments whose primary space context is a SolmeBex keep the drawer
     * selection when paused.
     */
    open fun shouldUnselectDrawerOnPause(): Boolean {
        return !isPopupNavigation() && primarySpaceContext !is SolmeBex
    }

    /**
     * Hands this fragment to FragmentNavigator to be displayed.
     */
    open fun show() {
        FragmentNavigator.showFragment(this)
    }

    @Deprecated("Please use Event Bus. Beep Beep")
    fun addBroadcastObserver(broadcastName: String, callback: MNConsumer<Bundle>) {
        addBroadcastObserver(BroadcastObserver(this, broadcastName, onBroadcastReceived = callback))
    }

    @Deprecated("Please use Event Bus. Beep Beep")
    fun addBroadcastObserver(observer: BroadcastObserver) {
        lifecycle.addObserver(observer)
        Timber.d("Added Broadcast Observer ${observer.debugString} to ${getFragmentTag()}")
    }

    fun setActivityResultHandler(handler: MNTriConsumer<Int, Int, Intent>?) {
        activityResultHandler = handler
    }

    @JvmName("canNavigate")
    fun canNavigate(): Boolean {
        return canNavigate
    }

    fun setCanNavigate(canNavigationAllowed: Boolean) {
        canNavigate = canNavigationAllowed
    }

    open fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    fun setDirtyListener(dirtyListener: MNAction?) {
        this.dirtyListener = dirtyListener
    }

    fun setParentTag(parentTag: String?) {
        this.parentTag = parentTag
    }

    open fun setSkipOnBack(skipOnBack: Boolean) {
        this.skipOnBack = skipOnBack
    }

    /**
     * Drops the update when no view is available; updateViewWhenReady queues it instead. The
     * default is an empty Intent.
     */
    @JvmOverloads
    fun updateViewIfReady(intent: Intent = Intent()) {
        if (isViewAvailable()) {
            onUpdateFragmentView(intent)
        }
    }

    @JvmOverloads
    fun updateViewWhenReady(intent: Intent = Intent()) {
        if (isViewAvailable()) {
            onUpdateFragmentView(intent)
        } else {
            // The closure captures this intent and runs at the next onResume.
            pendingActions.add({ onUpdateFragmentView(intent) })
        }
    }

    fun updateViewWhenReady(action: MNAction) {
        if (isViewAvailable()) {
            action.run()
        } else {
            pendingActions.add(action)
        }
    }

    /**
     * The context is stored before super, so the overridden getContext already returns it while
     * super.onAttach and later callbacks run.
     */
    override fun onAttach(context: Context) {
        this.attachedContext = context
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This emits CREATE from onCreate, so bindToLifecycle treats that event as the point
        // at which the matching DESTROY ends the subscription.
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        // Makes the first loadHeavyUI call after this creation wait before loading.
        heavyUiPending = true
    }

    /**
     * Setup events are emitted after super and teardown events before it. This way, bound streams
     * end while the fragment is still whole.
     */
    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    /**
     * Emits DESTROY_VIEW, detaches the view from its parent, unregisters the app-backgrounding
     * observer, and unbinds the unbinder. Clearing the unbinder leaves isViewAvailable depending
     * on the view alone.
     */
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)

        // clean up views from parent
        if (view != null) {
            // view was just checked to be non-null, so requireView returns it here.
            val parentView = requireView().parent
            (parentView as? ViewGroup)?.removeView(view)
        }
        // Mirrors the registration in onViewCreated. The same lazy instance is removed, which
        // removeObserver needs in order to match it.
        if (this is AppBackgroundingListener) {
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .removeObserver(appBackgroundingObserver.value)
        }
        unbinder?.unbind()
        unbinder = null

        super.onDestroyView()
    }

    /**
     * Clearing the field after super makes getContext return null from here on. getViewContext
     * then throws in debug builds or falls back to the application context.
     */
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
        attachedContext = null
    }

    /**
     * Re-binds the default inflater to the attached context, so inflated views use it. When no
     * context is stored, the default inflater is returned unchanged.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val ctx = context
        return if (ctx != null) {
            super.onGetLayoutInflater(savedInstanceState).cloneInContext(ctx)
        } else {
            super.onGetLayoutInflater(savedInstanceState)
        }
    }

    /**
     * The drawer is unselected only when shouldUnselectDrawerOnPause allows it.
     * getNavigationDrawerViewModel may create the view model here if it does not exist yet.
     */
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()

        if (shouldUnselectDrawerOnPause()) {
            getNavigationDrawerViewModel()?.onPaused()
        }
    }

    /**
     * Results are delivered before queued actions run. An action that calls onUpdateFragmentView
     * therefore finds them already handed to onFragmentResult.
     */
    override fun onResume() {
        super.onResume()

        Timber.d("${getFragmentTag()} onResume")
        FirebaseCrashlytics.getInstance().log("${getFragmentTag()} onResume")

        lifecycleSubject.onNext(FragmentEvent.RESUME)
        resumed = true
        paintStatusBarIfNeeded()
        BroadcastUtil.toggleBroadcasts(this, true)
        deliverPendingResults()

        for (pendingAction in pendingActions) {
            pendingAction.run()
        }
        // The list is cleared only after every queued action has run, so each action runs once.
        pendingActions.clear()

        if (shouldDisplayInMainFragment()) {
            MBApplication.getMainActivity().refreshDrawer()
        }

        // Fragments marked DisableSpaceContext or EmptyNetworkContext leave the current space
        // unchanged. All others set it to the id of their primarySpaceContext.
        if (this !is DisableSpaceContext && this !is EmptyNetworkContext) {
            Spaces.setCurrentSpace(primarySpaceContext.id)
        }

        // A subclass-provided analytics model is logged first. A SCREEN_VIEW event named after the
        // class then follows on every resume.
        getViewScreenAnalyticsEventModel()?.logEvent()

        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, this@MBFragment.simpleName())
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    /**
     * STOP is emitted before super, like the other teardown events. Broadcasts turned on in
     * onResume are turned off here, in onStop rather than onPause.
     */
    override fun onStop() {
        Timber.d("${getFragmentTag()} onStop")
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()

        resumed = false
        BroadcastUtil.toggleBroadcasts(this, false)
    }

    /**
     * Registers with the process lifecycle only for fragments implementing
     * AppBackgroundingListener; the observer is removed again in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        if (this is AppBackgroundingListener) {
            ProcessLifecycleOwner
                .get()
                .lifecycle
                .addObserver(appBackgroundingObserver.value)
        }
    }

    /**
     * Loops over a copy of the list, so removing ids during the loop is allowed. An id is
     * delivered only once a result was posted for it; ids still waiting stay in the list. Example:
     * with ids ["a","b"] and a result only for "b", only "b" is delivered and removed.
     */
    private fun deliverPendingResults() {
        for (requestID in pendingRequestIds.toList()) {
            if (hasPendingResult(requestID)) {
                Timber.d("Delivering Result for ID: $requestID -> ${allResultMap[requestID]}")
                val result = allResultMap.remove(requestID)
                pendingRequestIds.remove(requestID)
                onFragmentResult(requestID, result)
            }
        }
    }

    /**
     * each fragment maintains its own list of pending request ids
     * this is a protection mechanism against all fragments responding to the request
    */
    private val pendingRequestIds = arrayListOf<String>()

    /**
     * the stored responses are kept in a global object
     */
    companion object {
        // The argument key read by getRequestID and getRequestKey.
        const val ARGUMENT_RESULT_REQUEST_ID = "result_request_id"

        /** Adds the pairs to the fragment's arguments (values kept as Serializable) and hands it back. */
        fun <F : MBFragment> F.applyArguments(vararg args: Pair<String, Any?>): F = apply {
            // Merges the pairs into the existing bundle, or into a new one. A later pair with the
            // same key overwrites an earlier one. A value that is not Serializable fails the cast
            // with ClassCastException.
            arguments = (arguments ?: Bundle()).apply { args.forEach { (key, value) -> putSerializable(key, value as Serializable?) } }
        }

        /** The same, with the arguments put into a map by [block]. */
        fun <F : MBFragment> F.withArguments(block: MutableMap<String, Any?>.() -> Unit): F =
            applyArguments(*mutableMapOf<String, Any?>().apply(block).toList().toTypedArray())

        /** The saved state a screen restores from travels in its arguments, as with [withArguments]. */
        fun <F : MBFragment> F.withSavedInstanceStateMap(block: MutableMap<String, Any?>.() -> Unit): F = withArguments(block)

        // Same as withArguments.
        fun <F : MBFragment> F.withBundleMap(block: MutableMap<String, Any?>.() -> Unit): F = withArguments(block)

        // Ids still waiting for a result, shared by every fragment in the process.
        private val allPendingRequests: ArrayList<String> = arrayListOf()
        // Results posted but not yet delivered. A key holding a null value still counts as posted,
        // because checks use containsKey.
        private val allResultMap: HashMap<String, Serializable?> = hashMapOf()

        /**
         * post a result to a specific request
         * results posted for a non-pending request are ignored
         */
        @JvmOverloads
        @JvmStatic
        fun postResult(requestId: String, result: Serializable?, forceTrigger: Boolean = false) {
            // Only ids still pending are accepted. Once a result is posted the id leaves the
            // pending list, so a second postResult for it is ignored; postOrUpdateResult replaces
            // it instead.
            if (!hasPendingRequest(requestId)) {
                Timber.d("Result posted for a non-pending request ID: $requestId -> $result")
                return
            }

            Timber.d("Posting Result for ID: $requestId -> $result")

            allPendingRequests.remove(requestId)
            allResultMap[requestId] = result

            // forceTrigger makes the current fragment run onUpdateFragmentView, and with it
            // deliverPendingResults, now or at its next resume.
            if (forceTrigger) {
                FragmentNavigator.currentFragment?.updateViewWhenReady()
            }
        }

        // Blank ids are ignored. Cancelling touches only the global pending list, so a later
        // postResult for the id is dropped. An already posted result and the fragments' own lists
        // are left unchanged.
        fun cancelPendingRequest(requestId: String) {
            if (requestId.isBlank()) return

            if (hasPendingRequest(requestId)) {
                Timber.w("Canceling Pending Request: $requestId")
                allPendingRequests.remove(requestId)
            }
        }

        fun hasPendingRequest(requestId: String) = allPendingRequests.contains(requestId)

        fun hasPendingResult(requestId: String) = allResultMap.containsKey(requestId)

        // Three cases. A pending id gets its first result. A posted but undelivered id has its
        // result overwritten. An id that was already delivered, and so removed from the map, only
        // gets a log line.
        fun postOrUpdateResult(requestId: String, result: Serializable?) {
            when {
                hasPendingRequest(requestId) -> postResult(requestId, result)

                hasPendingResult(requestId) -> {
                    Timber.d("Posting Updated Result for ID: $requestId -> $result")
                    allResultMap[requestId] = result
                }

                else -> Timber.d("Attempted to post or update a result for a non-pending, non-posted request ID: $requestId -> $result")
            }
        }
    }

    private var attachedContext: Context? = null

    /**
     * Returns the context stored in onAttach rather than the one the base Fragment would look up
     * through its host.
     */
    override fun getContext(): Context? = attachedContext

    internal var parentTag: String? = null
    private var skipOnBack: Boolean = false
    private var dirty: Boolean = false

    private var dirtyListener: MNAction? = null
    internal var activityResultHandler: MNTriConsumer<Int, Int, Intent>? = null
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, which bindToLifecycle
     * uses to choose the closing event.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    /**
     * Starts true and only changes through setCanNavigate.
     */
    internal var canNavigate: Boolean = true
    /** Whether a downward swipe may close this screen in the full-screen container. */
    open var canSwipeToDismiss = true

    /**
     * Filled on the first getNavigationDrawerViewModel call while a network is current, and never
     * cleared in this class.
     */
    private var drawerViewModelCache: NavigationDrawerViewModel? = null

    /**
     * Set by subclasses, and exposed as a field for Java. While it is non-null, isViewAvailable
     * reports true even without a view.
     */
    @JvmField
    protected var unbinder: Unbinder? = null

    private var resumed = false
    /**
     * Set in onCreate and cleared by the first loadHeavyUI call.
     */
    private var heavyUiPending = false

    /**
     * Lazy, so the observer is only created for fragments that implement AppBackgroundingListener,
     * and one instance serves both the add and the remove.
     */
    private val appBackgroundingObserver = lazy {
        AppBackgroundObserver(this)
    }
}
