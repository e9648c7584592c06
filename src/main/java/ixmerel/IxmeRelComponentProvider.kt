/*
 * Creates one screen component for the move-post fragment, chosen by type: 0 gives the recycler, 1
 * gives the search bar, and any other value gives the title. Each call builds a new component from
 * the matching model held by the fragment's model.
 */
package ixmerel

import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.content.posts.moving.fragments.IxmeRelFragment
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import kotlin.jvm.internal.Lambda

/**
 * Builds one of the move-post screen components; [type] selects which one.
 */
class IxmeRelComponentProvider(
    @JvmField val fragment: IxmeRelFragment,
    @JvmField val type: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            // The fragment model is read each time invoke runs, so the component reflects that
            // model as it is at the moment of the call.
            0 -> RecyclerComponent(fragment.fragmentModel.recyclerModel)
            1 -> SearchBarComponent(fragment.fragmentModel.searchBarModel)
            else -> TitleComponent(fragment.fragmentModel.titleModel)
        }
    }
}
