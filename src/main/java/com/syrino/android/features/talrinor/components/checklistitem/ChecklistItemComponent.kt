package com.syrino.android.features.talrinor.components.checklistitem

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.callbacks3.UiAction
import app.components.bindings.CaseDispatchLambda
import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconView

/**
 * Base of the welcome checklist cards: a check mark that shows while the checklist shows, and
 * that toggles the item's progress when tapped (one tap at a time, through a debouncer).
 */
abstract class ChecklistItemComponent<C : ChecklistItemComponent<C, M>, M : ChecklistItemModel<M>>(model: M)
    : BaseComponent<C, M>(model)
{
    /** Unchecked first, checked second. */
    val iconResIds = intArrayOf(R.drawable.dashed_circle, R.drawable.check_circle_fill_24)
    val colors = listOf(MNColor.grey_4, MNColor.app_main_color)

    private val debouncer = MNDebouncer()
    private var checkIcon: IconView? = null

    abstract val checklistBinding: ComponentChecklistItemBinding

    override fun onInitializeLayout(view: View)
    {
        val container: FrameLayout = checklistBinding.root
        checkIcon = (container.getChildAt(0) as? IconView) ?: IconView(view.context).also {
            it.iconSize = 24 // made in code, an IconView measures 0 px until it has a size
            container.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        container.setOnClickListener(ClickDispatchListener(debouncer, this, 15))
    }

    override fun onPopulateView()
    {
        debouncer.release()
        checklistBinding.root.visibility = if (model.showChecklist) View.VISIBLE else View.GONE
        checkIcon?.let { CaseDispatchLambda(this, 28).invoke(it) }
    }

    override fun onRenderLayout() {}

    /** Marks the item complete, unless it already is. */
    fun checkItem()
    {
        if (model.checked) return
        UiAction(this, 17).run()
        model.markDirty()
    }
}
