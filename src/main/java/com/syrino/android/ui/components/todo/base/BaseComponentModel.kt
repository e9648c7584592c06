/*
 * Holds the view state a component renders from (id, data tag, theme, transparency, visibility,
 * enabled, busy, dirty, animation, expansion) and changes it through chained calls that return the
 * model as its concrete type T. Changes that have listeners push the new value to handler lists,
 * which the view side fills with the add methods and empties with the remove methods or
 * resetAllHandlers. Clicks run the other way: signalClick logs the analytics model, then hands the
 * model to the click handler. Subclasses must use their own type as T, since every chained return
 * casts this to T unchecked.
 */
package com.syrino.android.ui.components.todo.base

import android.view.View
import androidx.annotation.FloatRange
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isApproxEqual
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.HackUtil

open class BaseComponentModel<T> {

    companion object {
        const val INVALID_RESOURCE_ID = 0
        const val INVALID_VALUE = Int.MIN_VALUE
        const val INVALID_STRING = ""

        const val FULLY_COLLAPSED = 0f
        const val FULLY_EXPANDED = 1f
    }

    val analyticsContext = AnalyticsContext()

    /**
     * Generated at construction, so each model starts with its own id until setId, copy or
     * generateId replaces it.
     */
    var id: String = IdFactory.generate()
        private set
    var dataTag: Any? = null
        private set
    @set:JvmName("assignThemeContext")
    var themeContext: ThemeData = Network.current().theme
    var transparency = 1f
        private set

    /**
     * Read only through areEventsSuspended and carried over by copy; the notifying methods here
     * fire their handlers whether or not it is set.
     */
    private var eventsSuspended = false
    private var clickHandler: MNConsumer<in T>? = null
    private var longClickHandler: MNConsumer<in T>? = null
    @set:JvmName("assignClickAnalyticsEventModel")
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null

    /**
     * Set by markDirty (and so by expandFully, collapseFully and setDataTag), cleared only by
     * markClean.
     */
    private var dirty = false
    /**
     * Each listener list is a plain reference, so after copy two models hold the same list
     * objects.
     */
    private var dirtyHandlers: MutableList<MNConsumer<Boolean>> = arrayListOf()
    private var busy = false
    private var busyHandlers: MutableList<MNConsumer<Boolean>> = arrayListOf()
    private var enabled = true
    private var enabledHandlers: MutableList<MNConsumer<Boolean>> = arrayListOf()
    private var alphaHandlers: MutableList<MNConsumer<Float>> = arrayListOf()
    var visibilityFlag = View.VISIBLE
        private set
    private var visibilityHandlers: MutableList<MNConsumer<Int>> = arrayListOf()
    var animation = INVALID_RESOURCE_ID
        private set
    private var animationPlaying = false
    private var animationHandlers: MutableList<MNConsumer<Int>> = arrayListOf()
    private var propertyHandlers: MutableList<MNConsumer<String>> = arrayListOf()
    private var focusHandlers: MutableList<MNAction> = arrayListOf()
    /**
     * Assigning this directly changes the ratio without marking dirty, unlike expandFully and
     * collapseFully.
     */
    var expansionRatio = FULLY_EXPANDED

    val isEnabled: Boolean
        get() = enabled

    val isHidden: Boolean
        get() = visibilityFlag == View.INVISIBLE

    val isGone: Boolean
        get() = visibilityFlag == View.GONE

    val isAnimationPlaying: Boolean
        get() = animationPlaying

    /**
     * Compared approximately rather than exactly, so float drift near 0 or 1 still counts as an
     * end state.
     */
    val isFullyCollapsed: Boolean
        get() = expansionRatio.isApproxEqual(FULLY_COLLAPSED)

    val isFullyExpanded: Boolean
        get() = expansionRatio.isApproxEqual(FULLY_EXPANDED)

    fun hasClickHandler(): Boolean = clickHandler != null

    /** The click handler set last, for subclasses that expose it as a property. */
    protected fun currentClickHandler(): MNConsumer<in T>? = clickHandler

    fun hasLongClickHandler(): Boolean = longClickHandler != null

    fun areEventsSuspended(): Boolean = eventsSuspended

    val isDirty: Boolean
        get() = dirty

    val isBusy: Boolean
        get() = busy

    fun hasAnimation(): Boolean = animation != INVALID_RESOURCE_ID

    fun hasDataTag(): Boolean = dataTag != null

    /** True while the visibility flag is VISIBLE. */
    val shouldBeVisible: Boolean
        get() = visibilityFlag == View.VISIBLE

    /** True while a change waits for the next render. */
    val shouldBeDirty: Boolean
        get() = dirty

    /** Whether the item this model shows is the selected one of a choice. */
    var selected = false

    /**
     * Run once, the first time the component is seen rendered on screen.
     */
    var impressionEvent: MNAction? = null
    /**
     * Set by the first checkIfRecordImpression call even if impressionEvent was still null, so an
     * event assigned afterwards never runs.
     */
    private var impressionRecorded = false

    fun hasImpressionEvent(): Boolean = impressionEvent != null

    fun checkIfRecordImpression() {
        if (impressionRecorded) return
        // Flagged before invoking, so a call made again from inside the event returns at once
        // instead of running it twice.
        impressionRecorded = true
        MNCallback.safeInvoke(impressionEvent)
    }

    // region Public Functions

    @JvmOverloads
    fun expandFully(rerender: Boolean = false): T {
        // rerender defaults to false here, so the model turns dirty without notifying dirty
        // handlers; pass true to push a render at once.
        expansionRatio = FULLY_EXPANDED
        markDirty(rerender)
        return get()
    }

    @JvmOverloads
    fun collapseFully(rerender: Boolean = false): T {
        expansionRatio = FULLY_COLLAPSED
        markDirty(rerender)
        return get()
    }

    /**
     * These three always notify visibility handlers, even when the flag already had that value.
     */
    fun show(): T = setVisibilityFlag(View.VISIBLE, triggerEvent = true)

    fun gone(): T = setVisibilityFlag(View.GONE, triggerEvent = true)

    fun invisible(): T = setVisibilityFlag(View.INVISIBLE, triggerEvent = true)

    /**
     * Clears listener lists only; click and long-click handlers, the impression event and the
     * analytics model stay. Lists shared through copy are emptied for the other model too.
     */
    fun resetAllHandlers() {
        dirtyHandlers.clear()
        busyHandlers.clear()
        enabledHandlers.clear()
        alphaHandlers.clear()
        visibilityHandlers.clear()
        animationHandlers.clear()
        propertyHandlers.clear()
        focusHandlers.clear()
    }

    @Suppress("UNCHECKED_CAST")
    open fun copy(source: T) {
        val model = source as BaseComponentModel<T>
        id = model.id
        dataTag = model.dataTag
        eventsSuspended = model.eventsSuspended
        clickHandler = model.clickHandler
        longClickHandler = model.longClickHandler
        dirty = model.dirty
        dirtyHandlers = model.dirtyHandlers
        busy = model.busy
        busyHandlers = model.busyHandlers
        enabled = model.enabled
        enabledHandlers = model.enabledHandlers
        transparency = model.transparency
        alphaHandlers = model.alphaHandlers
        visibilityFlag = model.visibilityFlag
        visibilityHandlers = model.visibilityHandlers
        animation = model.animation
        animationPlaying = model.animationPlaying
        animationHandlers = model.animationHandlers
        propertyHandlers = model.propertyHandlers
        focusHandlers = model.focusHandlers
    }
    // endregion

    // region Setters
    fun setDataTag(data: Any?): T {
        // A new tag counts as a change to render, so dirty handlers fire through markDirty's
        // default rerender of true.
        dataTag = data
        markDirty()
        return get()
    }

    fun setId(id: String): T {
        // Unlike setDataTag this neither marks dirty nor notifies anyone.
        this.id = id
        return get()
    }

    fun setFullyTransparent(): T = setTransparency(0f)

    fun setHalfTransparent(): T = setTransparency(0.5f)

    fun setOnClickHandler(handler: MNConsumer<in T>?): T {
        clickHandler = handler
        return get()
    }

    /** Logged on each click, before the click handler runs. */
    fun setClickAnalyticsEventModel(model: ClickAnalyticsEventModel?): T {
        clickAnalyticsEventModel = model
        return get()
    }

    fun setOnLongClickHandler(handler: MNConsumer<in T>?): T {
        longClickHandler = handler
        return get()
    }

    fun setNonTransparent(): T = setTransparency(1f)

    @JvmOverloads
    fun setThemeContext(
        themeContext: ThemeData,
        fallBackToCurrent: Boolean = true
    ): T {
        var finalTheme = themeContext
        // Example: an empty theme with fallBackToCurrent true becomes Network.current().theme;
        // with false it becomes a fresh ThemeData().
        if (themeContext.isEmpty) {
            finalTheme = when {
                fallBackToCurrent -> Network.current().theme
                else -> ThemeData()
            }
        }
        this.themeContext = finalTheme
        return get()
    }

    fun setThemeContext(space: Space?): T {
        // A null space and a space whose isValid is false both fall back to the network's current
        // theme.
        themeContext = if (space == null || !space.isValid) {
            Network.current().theme
        } else {
            space.theme
        }
        return get()
    }

    fun setThemeContext(tag: Tag?): T {
        themeContext = tag?.theme ?: Network.current().theme
        return get()
    }

    fun setTransparency(@FloatRange(from = 0.0, to = 1.0) alpha: Float): T {
        // No change check: alpha handlers fire on every call, even when the same alpha is set
        // twice.
        transparency = alpha
        HackUtil.forEach(alphaHandlers) { it.accept(transparency) }
        return get()
    }

    fun setVisibilityFlag(flag: Int, triggerEvent: Boolean): T {
        visibilityFlag = flag
        // With triggerEvent false the flag changes but no visibility handler learns of it.
        if (triggerEvent) {
            HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        }
        return get()
    }
    // endregion

    // region Markers
    fun markAnimationPlaying(): T {
        // Only this flag moves; playAnimation and stopAnimation leave it alone, so callers keep
        // the two in step.
        animationPlaying = true
        return get()
    }

    fun markAnimationStopped(): T {
        animationPlaying = false
        return get()
    }

    @JvmOverloads
    fun markEnabled(enable: Boolean = true): T {
        // Handlers fire only on a real change: markEnabled(true) on an enabled model notifies
        // nobody.
        if (enabled != enable) {
            enabled = enable
            HackUtil.forEach(enabledHandlers) { it.accept(enabled) }
        }
        return get()
    }

    fun markDisabled(): T = markEnabled(false)

    @JvmOverloads
    fun markBusy(busy: Boolean = true): T {
        // As with enabled, busy handlers hear only actual transitions.
        if (this.busy != busy) {
            this.busy = busy
            HackUtil.forEach(busyHandlers) { it.accept(this.busy) }
        }
        return get()
    }

    fun markIdle(): T = markBusy(false)

    fun markClean(): T {
        dirty = false
        return get()
    }

    @JvmOverloads
    fun markDirty(rerender: Boolean = true): T {
        // Every call with rerender true notifies, even if the model was already dirty; handlers
        // always receive true.
        dirty = true
        if (rerender) {
            HackUtil.forEach(dirtyHandlers) { it.accept(true) }
        }
        return get()
    }

    fun playAnimation(animation: Int): T {
        this.animation = animation
        HackUtil.forEach(animationHandlers) { it.accept(this.animation) }
        return get()
    }

    fun markPropertyChanged(property: String): T {
        // The property name is a free-form string passed unchanged to each property handler.
        propertyHandlers.forEach { it.accept(property) }
        return get()
    }

    @JvmOverloads
    fun toggleGone(gone: Boolean = true): T {
        // toggleGone(false) sets VISIBLE, not whatever flag the model had before it was gone.
        visibilityFlag = if (gone) View.GONE else View.VISIBLE
        HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        return get()
    }

    @JvmOverloads
    fun toggleHidden(hidden: Boolean = true): T {
        visibilityFlag = if (hidden) View.INVISIBLE else View.VISIBLE
        HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        return get()
    }

    @JvmOverloads
    fun toggleVisible(visible: Boolean = true): T {
        // Hiding here uses GONE, so toggleVisible(false) frees layout space where
        // toggleHidden(true) would not.
        visibilityFlag = if (visible) View.VISIBLE else View.GONE
        HackUtil.forEach(visibilityHandlers) { it.accept(visibilityFlag) }
        return get()
    }

    fun suspendEvents(): T {
        eventsSuspended = true
        return get()
    }

    fun resumeEvents(): T {
        eventsSuspended = false
        return get()
    }
    // endregion

    // region Handler Creation
    fun addOnAlphaChangedHandler(handler: MNConsumer<Float>): T {
        // ArrayList allows duplicates, so adding one handler twice makes it fire twice per change.
        alphaHandlers.add(handler)
        return get()
    }

    fun addOnAnimationChangedHandler(handler: MNConsumer<Int>): T {
        animationHandlers.add(handler)
        return get()
    }

    fun addOnBusyHandler(handler: MNConsumer<Boolean>): T {
        busyHandlers.add(handler)
        return get()
    }

    fun addOnDirtyHandler(handler: MNConsumer<Boolean>): T {
        dirtyHandlers.add(handler)
        return get()
    }

    fun addOnEnabledHandler(handler: MNConsumer<Boolean>): T {
        enabledHandlers.add(handler)
        return get()
    }

    fun addOnPropertyChangedHandler(handler: MNConsumer<String>): T {
        propertyHandlers.add(handler)
        return get()
    }

    fun addOnRequestFocusHandler(handler: MNAction): T {
        focusHandlers.add(handler)
        return get()
    }

    fun addOnVisibilityChangedHandler(handler: MNConsumer<Int>): T {
        visibilityHandlers.add(handler)
        return get()
    }
    // endregion

    // region Handler Removal
    fun removeOnAlphaChangedHandler(handler: MNConsumer<Float>): T {
        // Removes only the first matching occurrence, so a handler added twice still fires once
        // after one removal.
        alphaHandlers.remove(handler)
        return get()
    }

    fun removeOnAnimationChangedHandler(handler: MNConsumer<Int>): T {
        animationHandlers.remove(handler)
        return get()
    }

    fun removeOnBusyHandler(handler: MNConsumer<Boolean>): T {
        busyHandlers.remove(handler)
        return get()
    }

    fun removeOnDirtyHandler(handler: MNConsumer<Boolean>): T {
        dirtyHandlers.remove(handler)
        return get()
    }

    fun removeOnEnabledHandler(handler: MNConsumer<Boolean>): T {
        enabledHandlers.remove(handler)
        return get()
    }

    fun removeOnPropertyChangedHandler(handler: MNConsumer<String>): T {
        propertyHandlers.remove(handler)
        return get()
    }

    fun removeOnRequestFocusHandler(handler: MNAction): T {
        focusHandlers.remove(handler)
        return get()
    }

    fun removeOnVisibilityChangedHandler(handler: MNConsumer<Int>): T {
        visibilityHandlers.remove(handler)
        return get()
    }
    // endregion

    // region Events
    fun signalClick() {
        // Logging happens even when no click handler is set; the handler then receives this model
        // as T.
        clickAnalyticsEventModel?.logEvent()
        clickHandler?.accept(get())
    }

    fun signalLongClick() {
        longClickHandler?.accept(get())
    }

    @JvmOverloads
    fun stopAnimation(triggerEvent: Boolean = true): T {
        // Resetting to INVALID_RESOURCE_ID makes hasAnimation false, and animation handlers
        // receive 0.
        animation = INVALID_RESOURCE_ID
        if (triggerEvent) HackUtil.forEach(animationHandlers) { it.accept(animation) }
        return get()
    }

    fun requestFocus(): T {
        // Focus handlers take no argument and run in the order they were added.
        focusHandlers.forEach { it.run() }
        return get()
    }

    fun suspendedActions(onWhileSuspended: MNConsumer<T>?): T {
        // resumeEvents runs unconditionally afterwards, so events end up resumed even if they were
        // suspended before this call.
        suspendEvents()
        MNCallback.safeInvoke(onWhileSuspended, get())
        resumeEvents()
        return get()
    }
    // endregion

    // region Helpers
    // Returns this model as its concrete type for call chaining
    @Suppress("UNCHECKED_CAST")
    private fun get(): T = this as T

    fun generateId(): T {
        // copy takes over the source's id, so calling this afterwards gives the copy an id of its
        // own.
        id = IdFactory.generate()
        return get()
    }
    // endregion
}
