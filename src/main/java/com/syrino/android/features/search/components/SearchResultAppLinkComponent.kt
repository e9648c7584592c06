/*
 * Shows an app-link search result as one body line with a trailing arrow. The body holds the link
 * title with its HTML stripped. A tap on the root view hands navigation to the model's
 * navigateToAppLink.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultAppLinkComponent(
	model: SearchResultAppLinkModel
) : BaseComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_result_app_link
	private val viewBinding by AutoComponentViewBinding(this) { ComponentSearchResultAppLinkBinding.bind(rootView) }

	/**
	 * Unit.also runs the listener setup as a side effect and keeps this expression-bodied override
	 * returning Unit.
	 */
	override fun onInitializeLayout(view: View) = Unit.also {
		rootView.setOnClickListener { model.navigateToAppLink() }
	}

	override fun onRenderLayout() {
		// The arrow tint is chosen by ifDarkLight from grey_6 and semantic_placeholder, depending
		// on whether the theme is dark or light.
		ColorPainter.paintColor(
			viewBinding.rightArrow,
			ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)
		)
	}

	override fun onPopulateView() {
		viewBinding.body.text = HtmlUtil.stripHtml(model.appLinkData.title)
	}
}
