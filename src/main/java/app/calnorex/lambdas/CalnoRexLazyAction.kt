/*
 * A no-argument function object whose result depends on the mode passed to it: it either returns a
 * view binding for the component's root view or resets the model's selection.
 */
package app.calnorex.lambdas

import com.syrino.android.data.json.MemberData
import com.syrino.android.databinding.ComponentCalnoRexBinding
import com.syrino.android.features.calnorex.components.CalnoRexComponent

class CalnoRexLazyAction(
    private val component: CalnoRexComponent,
    private val mode: Int,
) : () -> Any {

    override fun invoke(): Any {
        // Mode 0 binds the component's view; any other mode clears the selected avatar.
        return when (mode) {
            0 -> ComponentCalnoRexBinding.bind(component.rootView)
            else -> {
                // The selection is replaced with an empty MemberData rather than null, and the
                // model is then marked dirty; returning Unit lets this branch fit the Any result.
                component.model.selectedAvatar = MemberData()
                component.model.markDirty()
                Unit
            }
        }
    }
}
