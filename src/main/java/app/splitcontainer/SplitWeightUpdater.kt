/*
 * Writes a three-column horizontal split's weights into a constraint set: the left, center and
 * right containers each get the weight that ColumnWidth derives from the model's single weight
 * setting for that column.
 */
package app.splitcontainer

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent

internal class SplitWeightUpdater(
    private val component: HorizontalSplitContainerComponent
) : (ConstraintSet) -> Unit {

    /**
     * with(component) makes binding, model and updateViewWeight resolve against the wrapped
     * component.
     */
    override fun invoke(constraintSet: ConstraintSet) = with(component) {
        updateViewWeight(
            constraintSet,
            binding.leftComponentContainer,
            ColumnWidth.getLeftWeight(model.getWeight())
        )

        updateViewWeight(
            constraintSet,
            binding.centerComponentContainer,
            ColumnWidth.getCenterWeight(model.getWeight())
        )

        updateViewWeight(
            constraintSet,
            binding.rightComponentContainer,
            ColumnWidth.getRightWeight(model.getWeight())
        )
    }
}
