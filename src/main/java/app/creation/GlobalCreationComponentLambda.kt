/*
 * Builds one of the global creation screen's components from an index. Each component wraps a
 * model taken from the fragment's creationModel.
 */
package app.creation

import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent

class GlobalCreationComponentLambda(
    private val fragment: GlobalCreationFragment,
    private val idx: Int
) : () -> Any {
    override fun invoke(): Any {
        // Index 0 gives the recycler, 1 the search bar, and 2 the selected-space component with
        // pixel_16dp horizontal and pixel_8dp vertical margins. Any other index, negatives
        // included, gives the title component.
        return when(idx) {  0 -> { RecyclerComponent(fragment.creationModel.recyclerModel) }; 1 -> { SearchBarComponent(fragment.creationModel.searchBarModel) }; 2 -> { SpaceSelectedComponent(fragment.creationModel.selectedSpaceModel).apply { withHorizontalMarginsRes(R.dimen.pixel_16dp); withVerticalMarginRes(R.dimen.pixel_8dp) } }; else -> { TitleComponent(fragment.creationModel.titleModel) } }
    }
}
