/*
 * Reserves empty space in a title gutter. Nothing is populated, and the view's width comes from
 * the model's width resource while its height comes from the title bar height.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

class SpacerGutterItem(model: SpacerGutterModel) :
    BaseSubComponent<SpacerGutterItem, SpacerGutterModel>(model) {

  override fun getLayoutResource() = R.layout.title_gutter_spacer

  override fun onPopulateView() {

  }

  override fun onRenderLayout() {
    rootView.layoutParams = LinearLayout.LayoutParams(
        resolveDimen(model.widthRes), resolveDimen(R.dimen.title_bar_height))
  }
}
