package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A wrapper over [BaseComponent] that allows us to create [BaseComponent]'s from a function that using
 * Jetpack Compose to render
 */
open class ComposeComponentAdapter(
    private val render: @Composable () -> Unit,
) : BaseComponent<ComposeComponentAdapter, ComposeComponentAdapter.Model>(ComposeComponentAdapter.Model()) {

    /**
     * The model carries no data of its own; it only satisfies the generic bound of the base
     * component.
     */
    class Model : BaseComponentModel<Unit>()

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    /**
     * The safe cast means a layout whose root is not a ComposeView renders nothing instead of
     * throwing.
     */
    override fun onInitializeLayout(view: View) {
        (view as? ComposeView)?.setContent { render.invoke() } // render() alone would call BaseComponent.render()
    }

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}
