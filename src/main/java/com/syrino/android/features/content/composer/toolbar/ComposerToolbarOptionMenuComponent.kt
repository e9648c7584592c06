package com.syrino.android.features.content.composer.toolbar

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.composer.toolbar.ComposerToolbarOptionMenuProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.databinding.ComponentComposerToolbarOptionMenuBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Lists the [ComposerToolbarOptionMenuModel]'s enhancement types in a view animator, one page a
 * menu level; a tap on a type hands its key on, a tap on undo runs the undo handler.
 */
class ComposerToolbarOptionMenuComponent(model: ComposerToolbarOptionMenuModel) :
    BaseComponent<ComposerToolbarOptionMenuComponent, ComposerToolbarOptionMenuModel>(model)
{
    val binding by AutoComponentViewBinding(this) {
        ComponentComposerToolbarOptionMenuBinding.bind(rootView)
    }
    /** The animator's child that holds the top level of the menu. */
    val rootChildIndex = 0
    val backInAnimation by lazy { ComposerToolbarOptionMenuProvider(this, 1)() as Animation }
    val forwardInAnimation by lazy { ComposerToolbarOptionMenuProvider(this, 2)() as Animation }
    val forwardOutAnimation by lazy { ComposerToolbarOptionMenuProvider(this, 3)() as Animation }
    val backOutAnimation by lazy { ComposerToolbarOptionMenuProvider(this, 4)() as Animation }

    override fun getLayoutResource(): Int = R.layout.component_composer_toolbar_option_menu

    override fun onInitializeLayout(rootView: View) {}

    override fun onPopulateView()
    {
        val items = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        model.menuData?.forEach { type ->
            items.addView(createMenuItem(type.name).apply {
                setOnClickListener {
                    MNCallback.safeInvoke(model.onEventOptionClick, type.type)
                    if (model.resetMenuOnEventClick) {
                        binding.menuViewAnimator.getChildAt(rootChildIndex)?.scrollTo(0, 0)
                        binding.menuViewAnimator.inAnimation = null
                        binding.menuViewAnimator.outAnimation = null
                        binding.menuViewAnimator.displayedChild = rootChildIndex
                    }
                }
            })
        }
        if (model.showUndoOption) items.addView(createUndoMenuItem())
        binding.menuViewAnimator.removeAllViews()
        binding.menuViewAnimator.addView(ScrollView(viewContext).apply { addView(items) })
    }

    override fun onRenderLayout() {}

    fun createUndoMenuItem(): View = createMenuItem("Undo").apply {
        setOnClickListener { MNCallback.safeInvoke(model.onUndoClick) }
    }

    private fun createMenuItem(title: String) = TextView(viewContext).apply {
        text = title
        setTextColor(context.getColor(R.color.grey_1))
        val padding = resources.getDimensionPixelSize(R.dimen.pixel_10dp)
        setPadding(padding, padding, padding, padding)
    }
}
