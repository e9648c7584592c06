package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import java.io.Serializable

/**
 * The category list's selected count changed (case 0): with any category chosen the footer's
 * button reads Next, with none it reads Skip, and the footer redraws.
 */
class CategoryCallback(
    val fragment: ExternalNetworkCategoryFragment,
    val case: Int
) : MNConsumer<Int>, Serializable {
    override fun acceptThrows(selectedCount: Int) {
        fragment.viewModel.footerModel?.apply {
            if (selectedCount > 0) setNextButtonAsNext() else setNextButtonAsSkip()
            markDirty()
        }
    }
}
