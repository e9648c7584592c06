package com.syrino.android.app.component.spinner

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

/** A centered loading spinner, sized and colored by its model. */
class SpinnerComponent(model: SpinnerModel) : BaseComponent<SpinnerComponent, SpinnerModel>(model) {
    private lateinit var spinner: SpinnerView

    override fun getModel(): SpinnerModel = super.getModel()

    override fun getLayoutResource(): Int = R.layout.component_spinner

    override fun onInitializeLayout(rootView: View) {
        spinner = rootView.findViewById(R.id.spinner)
    }

    override fun onPopulateView() {
        spinner.setSize(model.size).setColor(model.color)
    }

    override fun onRenderLayout() {}
}
