package com.syrino.android.features.feed.components.spaceheader

import android.view.View
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Header of a space's screen, painted in the space's header colour; its live preview and avatars
 * are filled by the space header helpers (app.space.header) from [SpaceHeaderModel].
 */
class SpaceHeaderComponent(model: SpaceHeaderModel) : BaseComponent<SpaceHeaderComponent, SpaceHeaderModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_space_header

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        ColorPainter.paintBackground(rootView, model.space.overrideTheme.headerColor)
    }
}
