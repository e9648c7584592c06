package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of EmptyComponent, which shows nothing: only the common component state.
 */
class EmptyModel : BaseComponentModel<EmptyModel>()
