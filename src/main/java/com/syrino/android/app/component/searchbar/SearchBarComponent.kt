package com.syrino.android.app.component.searchbar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.search2.SearchClearClickListener
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a SearchBarModel: a back arrow, the input and a clear button. Each edit becomes the model's
 * search term; the clear button empties the field (SearchClearClickListener).
 */
class SearchBarComponent(model: SearchBarModel) : BaseComponent<SearchBarComponent, SearchBarModel>(model)
{
    private val searchBinding: ComponentSearchBarBinding by AutoComponentViewBinding(this) { ComponentSearchBarBinding.bind(rootView) }

    /** Set by the clear button just before it empties the field. */
    var clearClicked = false

    fun binding(): ComponentSearchBarBinding = searchBinding

    override fun getLayoutResource(): Int = R.layout.component_search_bar

    override fun onInitializeLayout(view: View)
    {
        searchBinding.fieldInput.isSaveEnabled = false
        searchBinding.fieldInput.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable)
            {
                getModel().setSearchTerm(s.toString())
                searchBinding.clearButton.visible(s.isNotEmpty())
                searchBinding.backArrow.visible(getModel().isBackArrowShown())
            }
        })
        searchBinding.clearButton.setOnClickListener(SearchClearClickListener(this, 1))
        searchBinding.backArrow.setOnClickListener { getModel().signalBackArrowClicked() }
    }

    override fun onPopulateView()
    {
        val model = getModel()
        if (searchBinding.fieldInput.text.toString() != model.getSearchTerm())
            searchBinding.fieldInput.setText(model.getSearchTerm())
        searchBinding.fieldInput.hint = model.getSearchHint().get(this)
        if (model.getShowWithFocus() && model.visibilityFlag == View.VISIBLE) searchBinding.fieldInput.requestFocus()
    }

    override fun onRenderLayout()
    {
        val model = getModel()
        val style = model.getStyle()
        searchBinding.fieldInput.background?.mutate()?.setTint(style.backgroundColor.get(this))
        searchBinding.fieldInput.setTextColor(style.textColor.get(this))
        searchBinding.fieldInput.setHintTextColor(style.hintColor.get(this))
        searchBinding.backArrow.setColorFilter(style.iconColor.get(this))
        searchBinding.clearButton.setColorFilter(style.iconColor.get(this))
        searchBinding.backArrow.visible(model.isBackArrowShown())
        searchBinding.clearButton.visible(model.getHasSearchTerm())
        if (model.consumeHideKeyboardRequest()) AppUtil.hideKeyboard(searchBinding.fieldInput)
        if (model.consumeFocusRequest()) searchBinding.fieldInput.requestFocus()
        if (model.consumeShowKeyboardRequest()) AppUtil.showKeyboard(searchBinding.fieldInput)
    }

    /** Empties the field when it has the focus (the term is dropped, the keyboard stays). */
    fun clearIfFocused()
    {
        if (searchBinding.fieldInput.hasFocus()) SearchClearClickListener(this, 1).onClick(searchBinding.clearButton)
    }

    /** After the clear button emptied the field: the field keeps the focus for a new term. */
    fun onFieldCleared()
    {
        clearClicked = false
        searchBinding.fieldInput.requestFocus()
    }
}
