package com.syrino.android.ui.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.deferred.DeferredAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.ContainerHost
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import com.syrino.android.ui.utils.ViewHelper

/**
 * A dialog that hosts one component fragment (the one onCreateInitialContainer gives) in
 * R.id.container, over a dimmed window; a tap outside the container dismisses it unless
 * dismissOnOutsideClick() says no.
 */
abstract class BaseContainerDialog<T : BaseComponentFragment> : MBDialog(), ContainerHost
{
    protected var containerView: FrameLayout? = null

    abstract fun onCreateInitialContainer(): T?

    /**
     * Read from the "dismiss_on_outside_click" argument, true when it is missing.
     */
    open fun dismissOnOutsideClick(): Boolean = getArgumentSafe(ARG_DISMISS_ON_OUTSIDE_CLICK, true)

    /**
     * Size and place of the container in the window; the small dialog wraps its content.
     */
    protected open fun onCreateContainerLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val context = inflater.context
        val margin = context.resources.getDimensionPixelSize(R.dimen.pixel_24dp)
        val root = FrameLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val content = FrameLayout(context)
        content.id = R.id.container
        content.setBackgroundColor(Color.WHITE)
        root.addView(content, onCreateContainerLayoutParams().apply { setMargins(margin, margin, margin, margin) })
        containerView = content
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // A restored dialog gets its fragment back from the child fragment manager.
        if (savedInstanceState != null) return
        onCreateInitialContainer()?.let { pushFragment(it, false, 0) }
    }

    override fun onStart()
    {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Touches outside the container go to DialogCallbackConsumer case 0.
        val root = view
        val content = containerView
        if (root != null && content != null)
        {
            ViewHelper.setTouchHitTest(root, content, DialogCallbackConsumer<Boolean>(this, 0))
        }
    }

    /**
     * DialogFragment's own start, for subclasses that lay out their window themselves.
     */
    fun superOnStart()
    {
        super.onStart()
    }

    override fun pushFragment(newInstance: com.syrino.android.ui.fragments.MBFragment, canSkipInBackStack: Boolean, animationConstant: Int, skipOnBack: Boolean)
    {
        if (newInstance is BaseComponentFragment)
        {
            newInstance.attachContainerHost(this)
            newInstance.attachHostDialog(this)
        }
        super.pushFragment(newInstance, canSkipInBackStack, animationConstant, skipOnBack)
    }

    override fun dismissHost()
    {
        dismiss()
    }

    /**
     * Dismisses the dialog (after the current fragment's back handler) and then runs onComplete.
     */
    fun dismiss(onComplete: MNAction)
    {
        runAfterBack(DeferredAction(this, onComplete, 24))
    }

    fun <R> dismiss(onComplete: MNConsumer<R>, value: R)
    {
        dismiss(MNAction { MNCallback.safeInvoke(onComplete, value) })
    }

    companion object
    {
        const val ARG_DISMISS_ON_OUTSIDE_CLICK = "dismiss_on_outside_click"

        @JvmStatic
        fun runCompletion(dialog: BaseContainerDialog<*>, onComplete: MNAction)
        {
            dismissSafely(dialog)
            MNCallback.safeInvoke(onComplete)
        }
    }
}
