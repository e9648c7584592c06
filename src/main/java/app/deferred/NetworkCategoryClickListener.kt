/*
 * Click handler for one category row. It flips the category's selection, redraws that row and
 * reports the new selected count to the adapter's next-button callback.
 */
package app.deferred

import android.view.View
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryViewHolder

class NetworkCategoryClickListener(
    val category: SelectableCategory,
    val adapter: ExternalNetworkCategoryAdapter,
    val position: Int,
    val holder: ExternalNetworkCategoryViewHolder,
    val customHolder: ExternalNetworkCategoryViewHolder): View.OnClickListener {

    override fun onClick(v: View?) {
        category.toggleSelection()
        adapter.notifyItemChanged(position)
        // The count is read after the toggle, so it already includes this click.
        adapter.onUpdateNextButton.accept(adapter.selectedCategories.size)
        // a selected custom category moves focus to its text field
        if (category.isCustom && category.isSelected) {
            holder.customEditText.requestFocus()
            // Places the cursor after the existing text; for example, a six-letter entry gets the
            // cursor at position 6.
            holder.customEditText.setSelection(holder.customEditText.length())
            // Posting queues the work on the scroll view, so it runs after the current click and
            // row update have been handled.
            adapter.scrollView.post(CategoryBindRunnable(adapter, customHolder, 0))
        }
    }
}
