package com.syrino.android.app.component.spinner

import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/** Model of SpinnerComponent: the spinner's size (an icon size) and color. */
class SpinnerModel : BaseComponentModel<SpinnerModel>() {
    @set:JvmName("assignSize")
    var size: Int = 16

    @set:JvmName("assignColor")
    var color: SpinnerView.Color = SpinnerView.Color.DEFAULT

    fun setSize(size: Int): SpinnerModel = apply { this.size = size }

    fun setColor(color: SpinnerView.Color): SpinnerModel = apply { this.color = color }
}
