package com.syrino.android.features.quiz.screens

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Runs [block] on the component's model, as the model type the component is built with. */
internal inline fun <M : BaseComponentModel<*>> BaseComponent<*, M>.withModel(block: M.() -> Unit) = model.block()
