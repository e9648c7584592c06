package com.syrino.android.ui.components

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import app.html.callbacks.DropdownClickListener
import app.html.callbacks.DropdownDismissListener
import app.html.callbacks.DropdownItemAcceptor
import app.html.callbacks.DropdownViewAction
import com.syrino.android.R
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.features.profile.screens.BadgeClickHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/**
 * A header that shows the picked entry (or the model's header text) and opens a popup list of the
 * model's entries when tapped; picking one closes the popup and selects it on the model.
 */
class DropdownComponent(model: DropdownModel<Any?>) :
    BaseComponent<DropdownComponent, DropdownModel<Any?>>(model) {

    /** The open popup, or null while the dropdown is closed. */
    var popupWindow: PopupWindow? = null

    @Suppress("UNCHECKED_CAST")
    private val adapter by lazy { BadgeClickHandler(this, model, 10).invoke() as ArrayAdapter<Any?> }

    fun binding(): ComponentDropdownBinding = ComponentDropdownBinding.bind(rootView)

    override fun getLayoutResource(): Int = R.layout.component_dropdown

    override fun onInitializeLayout(view: View) {
        binding().dropdownContainer.setOnClickListener(DropdownClickListener(this, 0))
    }

    override fun onPopulateView() {
        val header = binding().dropdownHeaderText
        val selected = model.selectedItem
        if (selected == null) {
            DropdownViewAction(this, 0).invoke(header)
        } else {
            header.text = renderText(selected)
        }
    }

    override fun onRenderLayout() = Unit

    /** Brings the header on screen, then shows the entries under it. */
    fun openDropdown() {
        if (popupWindow != null) return
        val context = rootView.context
        val list = ListView(context).apply {
            adapter = this@DropdownComponent.adapter
            setOnItemClickListener { _, _, position, _ ->
                model.selectItem(model.entries[position])
                popupWindow?.dismiss()
            }
        }
        popupWindow = PopupWindow(list, binding().dropdownContainer.width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener(DropdownDismissListener(this@DropdownComponent))
            showAsDropDown(binding().dropdownContainer, 0, 0, Gravity.START)
        }
    }

    /** The row view of an entry that the component renderer drew as a component. */
    fun renderComponentItem(component: BaseComponent<*, *>, parent: ViewGroup): View =
        component.createView(LayoutInflater.from(parent.context), parent)

    /** The row view of an entry drawn as text; the picked entry is shown bold. */
    fun renderTextItem(text: String, parent: ViewGroup, isSelected: Boolean): View =
        CustomTextView(parent.context).apply {
            setText(text)
            setTextAppearance(if (isSelected) R.style.TextStyle2_Grey1_Bold else R.style.TextStyle2_Grey1_Regular)
            val padding = resources.getDimensionPixelSize(R.dimen.pixel_16dp)
            setPadding(padding, padding, padding, padding)
        }

    /** The row for one entry, drawn through the model's component or text renderer. */
    fun renderItem(item: Any?, parent: ViewGroup): View {
        val componentRenderer = model.componentRenderer
        return if (componentRenderer != null) {
            DropdownItemAcceptor(this, componentRenderer, 0).accept(item, parent, item == model.selectedItem) as View
        } else {
            renderTextItem(renderText(item), parent, item == model.selectedItem)
        }
    }

    private fun renderText(item: Any?): String =
        model.dataRenderer?.accept(item)?.toString() ?: item.toString()
}

/** The list adapter of a DropdownComponent's popup: one row per entry of the model. */
class `DropdownComponent$adapter$2$1`(
    private val component: DropdownComponent,
    context: Context,
    entries: List<Any?>,
) : ArrayAdapter<Any?>(context, 0, entries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        component.renderItem(getItem(position), parent)
}
