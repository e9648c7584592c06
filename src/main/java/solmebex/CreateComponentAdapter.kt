/*
 * Callable that builds a LegacyComponentAdapter for search results from the collection fragment,
 * its decoration provider and its context.
 */
package solmebex

import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class CreateComponentAdapter(private val fragment: SolmeBexCollectionFragment) :
    () -> LegacyComponentAdapter<SearchResultData> {

    /**
     * requireContext throws unless the fragment is attached, so call this only while it is.
     */
    override fun invoke(): LegacyComponentAdapter<SearchResultData> = LegacyComponentAdapter.create(
        fragment,
        fragment.decorationProvider,
        fragment.requireContext()
    )
}
