/*
 * Fills the search initial-state header, with content and styling handled in separate steps.
 * onPopulateView sets the main text and a localized description that names the model's space.
 * onRenderLayout applies the text appearances, the container background and the icon tint. Each of
 * these values is computed by the model's style from its themeContext.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchInitialStateHeaderBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchInitialStateHeaderComponent(
	model: SearchInitialStateHeaderModel
) : BaseComponent<SearchInitialStateHeaderComponent, SearchInitialStateHeaderModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_initial_state_header
	override fun onInitializeLayout(view: View) = Unit
	private val binding by AutoComponentViewBinding(this) { ComponentSearchInitialStateHeaderBinding.bind(rootView) }

	override fun onPopulateView() {
		binding.mainText.text = model.text
		// resolveString fills the in_space_name_template placeholder with model.space, so the
		// description shows the space name inside the translated wording.
		binding.descriptionText.text = resolveString(R.string.in_space_name_template, model.space)
	}

	override fun onRenderLayout() {
		val style = model.style
		val themeContext = model.themeContext
		binding.mainText.setTextAppearance(style.computeHeaderMainTextStyle(themeContext))
		binding.descriptionText.setTextAppearance(style.computeDescriptionTextStyle(themeContext))
		// The computed container color has to be resolved through get with viewContext to produce
		// the int that setBackgroundColor takes.
		binding.headerContainer.setBackgroundColor(
			style.computeHeaderContainerColor(themeContext).get(viewContext)
		)
		// The icon is tinted through ColorPainter with the computed color instead of having an
		// image set.
		style.computeIconColor(themeContext).let { ColorPainter.paintColor(binding.icon, it) }
	}
}
