/*
 * Each call builds a new ComponentAdapter from the application-wide scope, a fresh CalnoRexLoader
 * and the fragment's context, so it must run while the fragment is attached.
 */
package app.explorer

import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.calnorex.models.CalnoRexLoader
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.ui.components.recycler.ComponentAdapter

class ComponentAdapterFactory(
    private val fragment: CalnoRexListFragment
) : () -> Any {
    override fun invoke(): Any =
        ComponentAdapter.create(MBApplication.scope, CalnoRexLoader(), fragment.requireContext())
}
