package app.polls

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.databinding.ComponentPollHotColdBinding
import com.syrino.android.features.feed.components.polls.PollHotColdComponent

// kind 0 provides the view binding, any other kind a ConstraintSet cloned from the root layout.
class PollLayoutProvider(val component: PollHotColdComponent, val kind: Int) : () -> Any? {
    /**
     * Both kinds read rootView; the ConstraintSet kind requires the root to be a ConstraintLayout,
     * or the cast fails.
     */
    override fun invoke(): Any? {
        when(kind) {
            0 -> {
                return ComponentPollHotColdBinding.bind(component.rootView)
            }
            else -> {
                // The clone snapshots the current constraints, which later touch handling changes
                // and reapplies.
                return ConstraintSet().also {
                    it.clone(component.rootView as ConstraintLayout)
                }
            }
        }
    }
}
