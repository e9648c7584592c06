package com.syrino.android.ui.components.subcomponent

import android.view.View
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Base of the small components that live inside another component (the title bar's gutter
 * items); those that need no setup of their views leave onInitializeLayout as it is.
 */
abstract class BaseSubComponent<C : BaseSubComponent<C, M>, M : BaseComponentModel<M>>(model: M) :
    BaseComponent<C, M>(model) {

    override fun onInitializeLayout(view: View) = Unit
}
