/*
 * Works as a zero-argument function whose behavior is set by index. Index 0 binds the component's
 * root view and returns the binding. Any other index marks the model's entered checked state and
 * returns Unit.
 */
package norvinor

import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.databinding.ComponentNorviNorBinding

class NorviNorLambda(
    private val component: NorviNorComponent,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> ComponentNorviNorBinding.bind(component.rootView)
            else -> {
                (component.model as NorviNorModel).markEnteredCheckedState()
                Unit
            }
        }
    }
}
