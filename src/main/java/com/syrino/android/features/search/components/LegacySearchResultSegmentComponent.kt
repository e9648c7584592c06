/*
 * Shows a segment search result with two parts: a type badge and a body holding the segment title
 * with its HTML stripped. A tap anywhere on the root view asks the model to navigate to the
 * product. No layout rendering is needed, so onRenderLayout stays empty.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentSearchResultSegmentBinding
import com.syrino.android.features.search.models.LegacySearchResultSegmentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

@Deprecated(message = "This component is deprecated. Please use the Composable "
	+ "SearchResultSegmentComponent instead.")
class LegacySearchResultSegmentComponent(
	model: LegacySearchResultSegmentModel
) : BaseComponent<LegacySearchResultSegmentComponent, LegacySearchResultSegmentModel>(model) {
	override fun getLayoutResource(): Int = R.layout.component_search_result_segment
	private val viewBinding by AutoComponentViewBinding(this) { ComponentSearchResultSegmentBinding.bind(rootView) }

	override fun onRenderLayout() {
	}

	override fun onPopulateView() {
		with(model) {
			// The badge title comes from Network.current() rather than from the model, so every
			// segment result gets the same silo label.
			viewBinding.resultTypeBadge.setTitle(Network.current().segmentSiloName.get(this@LegacySearchResultSegmentComponent))
			viewBinding.body.text = HtmlUtil.stripHtml(segmentData.title)
		}
	}

	override fun onInitializeLayout(view: View) {
		rootView.setOnClickListener {
			model.navigateToProduct()
		}
	}
}
