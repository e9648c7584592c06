package com.syrino.android.features.profile.components

import android.view.View
import app.ui.listeners.EditorActionListener
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A field where a personal link is typed: shows a spinner while the link is resolved, then its
 * favicon, or an error when it could not be resolved.
 */
class LinkEditComponent(model: LinkEditModel) : BaseComponent<LinkEditComponent, LinkEditModel>(model) {

    val binding by AutoComponentViewBinding(this) { ComponentLinkEditBinding.bind(rootView) }

    /** The text typed into the field. */
    val inputText: String
        get() = binding.input.text?.toString().orEmpty()

    override fun getLayoutResource(): Int = R.layout.component_link_edit

    override fun onInitializeLayout(view: View) {
        binding.input.setOnEditorActionListener(EditorActionListener(this, 1))
        binding.input.setOnFocusChangeListener { _, hasFocus -> model.onEditorFocusListener?.accept(hasFocus) }
    }

    override fun onPopulateView() {
        if (model.hasResolvedLink) {
            if (inputText != model.resolvedLink.url) binding.input.setText(model.resolvedLink.url)
            RemoteAsset.asyncLoadImage(model.resolvedLink.imageUrl, binding.favicon, null as Int?)
        }
        binding.favicon.visibility = if (model.hasResolvedLink) View.VISIBLE else View.GONE
        binding.spinner.visibility = if (model.isBusy) View.VISIBLE else View.GONE
        binding.errorText.visibility = if (model.hasError) View.VISIBLE else View.GONE
    }

    override fun onRenderLayout() = Unit
}
