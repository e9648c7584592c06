package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * One phase of a PhasedContainerComponent: builds the component the container shows while the
 * phase is current. A phase binds only itself, so the container's binder group finds it by
 * identity.
 */
abstract class PhasedComponentBinder : ComponentBinder<PhasedComponentBinder> {

    override fun canBind(data: PhasedComponentBinder): Boolean = data === this

    /** A phase is shown as built; there is no item to fill it with. */
    override fun populateComponent(component: BaseComponent<*, *>, data: PhasedComponentBinder) = Unit

    companion object {
        @JvmStatic
        fun createFrom(create: () -> BaseComponent<*, *>): PhasedComponentBinder = object : PhasedComponentBinder() {
            override fun createComponent(): BaseComponent<*, *> = create()
        }
    }
}
