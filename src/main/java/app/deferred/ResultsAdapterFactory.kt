/*
 * Each call builds a new adapter from the fragment, its view model's networksLoader and its
 * viewContext, and registers a fresh ResultsAdapterBinder before returning it.
 */
package app.deferred

import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.ResultsAdapterBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class ResultsAdapterFactory(val fragment: ExternalNetworkSearchFragment) : Function0<LegacyComponentAdapter<*>> {
    override fun invoke(): LegacyComponentAdapter<*> {
        val networksLoader = fragment.viewModel.networksLoader
        val viewContext = fragment.viewContext
        val adapter = LegacyComponentAdapter.create(fragment, networksLoader, viewContext)
        adapter.registerComponentBinder(ResultsAdapterBinder())
        return adapter
    }
}
