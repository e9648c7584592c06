package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of FrameComponent: the components stacked over each other in the frame, first at the
 * bottom.
 */
class FrameModel : BaseComponentModel<FrameModel>() {

    val components: MutableList<BaseComponent<*, *>> = ArrayList()
}
