package app.recycler

import com.syrino.android.R
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.ui.components.recycler.RecyclerComponent

// kind 0 creates the view binding, any other kind the floating badge bottom margin.
class RecyclerBindingProvider(private val component: RecyclerComponent, private val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Failures while clearing the old children are swallowed, so a binding is still
                // made even if that step fails.
                try {
                    component.binding.recyclerView.removeAllViews()
                } catch (exception: Exception) {
                    // Failures while clearing the old views are ignored.
                }
                // The root view is unwrapped with !!, so binding before the view exists throws.
                ComponentRecyclerBinding.bind(component.rootView!!)
            }
            else -> component.resolveDimen(R.dimen.component_recycler_floating_badge_bottom_margin)
        }
    }
}
