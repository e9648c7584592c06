/*
 * A no-argument function object whose result depends on the mode passed to it: it either returns a
 * view binding for the people graph's root view or resets the selected person.
 */
package app.calnorex.lambdas

import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentPeopleGraphBinding
import com.syrino.android.features.calnorex.components.PeopleGraphComponent

class PeopleGraphLazyAction(
    private val component: PeopleGraphComponent,
    private val mode: Int,
) : () -> Any {

    override fun invoke(): Any {
        // Mode 0 binds the component's view; any other mode clears the selected person.
        return when (mode) {
            0 -> ComponentPeopleGraphBinding.bind(component.rootView)
            else -> {
                // The person is replaced with an empty MemberData rather than null, and the model
                // is then marked dirty; returning Unit lets this branch fit the Any result.
                component.model.selectedPerson = MemberData()
                component.model.markDirty()
                Unit
            }
        }
    }
}
