/*
 * Shows a mutable list of selectable categories as RecyclerView rows that each have a ticked or
 * unticked icon. A selected custom category also shows an editable field with a
 * remaining-character counter. Tapping a row flips its isSelected flag, rebinds that row, and
 * reports the new selected count through onUpdateNextButton. Typing in a custom field writes the
 * trimmed text back into the category and reports the count again. The list passed in is mutated
 * directly by setItems and by the row callbacks. The watcher and focus listener attached while
 * binding are removed in onViewRecycled.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.databinding.SelectableCategoryItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible

class ExternalNetworkCategoryAdapter(
    private val categories: MutableList<SelectableCategory>,
    private val customHint: String,
    val onUpdateNextButton: MNConsumer<Int>,
    val scrollView: View
) : RecyclerView.Adapter<ExternalNetworkCategoryViewHolder>() {

    /** The categories the user has ticked, custom ones included. */
    val selectedCategories get() = categories.filter { it.isSelected }

    /**
     * Clears and refills the same list instance the adapter was built with, so the caller's list
     * changes too. All rows are then rebound.
     */
    fun setItems(items: List<SelectableCategory>) {
        this.categories.clear()
        this.categories.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: ExternalNetworkCategoryViewHolder, position: Int) {
        val category = categories[position]
        val topMarginRes = R.dimen.pixel_32dp
        val bottomMarginRes = R.dimen.pixel_32dp

        val marginTop: Int
        val marginBottom: Int

        // Only the first row gets a top margin, and only the last row gets a bottom margin. With a
        // single item, position 0 matches the first branch, so that row gets the 32dp top margin
        // and no bottom margin.
        when (position) {
            0 -> {
                marginTop = topMarginRes
                marginBottom = R.dimen.pixel_0dp
            }

            categories.size - 1 -> {
                marginTop = R.dimen.pixel_0dp
                marginBottom = bottomMarginRes
            }

            else -> {
                marginTop = R.dimen.pixel_0dp
                marginBottom = R.dimen.pixel_0dp
            }
        }

        // Margins are set on every bind because a recycled view may still carry the margins of a
        // first or last row.
        holder.itemView.setMarginsRes(R.dimen.pixel_0dp, marginTop, R.dimen.pixel_0dp, marginBottom)

        if (category.isSelected) {
            holder.selectImageView.visible()
            holder.unselectImageView.gone()
            // The input and counter appear only for a category that is both selected and custom.
            // Every other branch hides them.
            if (category.isCustom) {
                holder.customEditText.visible()
                holder.customEditText.setText(category.value)
                holder.customEditText.hint = customHint
                holder.customEditText.setMaxLength(NETWORK_CATEGORY_CUSTOM_MAX_LENGTH)
                holder.remainingCharCountTextView.visible()
                // The counter shows 150 minus the trimmed length, so 40 typed characters display
                // 110.
                holder.remainingCharCountTextView.text =
                    (NETWORK_CATEGORY_CUSTOM_MAX_LENGTH - holder.customEditText.getTrimmedText().length).toString()

                // The watcher is kept on the holder so onViewRecycled can detach it later. Each
                // change stores the trimmed text on the category captured at bind time.
                holder.textWatcher = holder.customEditText.addAfterTextChangedWatcher {
                    category.value = holder.customEditText.getTrimmedText()
                    val remainingChar = NETWORK_CATEGORY_CUSTOM_MAX_LENGTH - holder.customEditText.getTrimmedText().length
                    holder.remainingCharCountTextView.text = remainingChar.toString()
                    onUpdateNextButton.accept(categories.count { it.isSelected })
                }
                // Gaining focus may scroll the container so the caret stays visible while typing.
                holder.customEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        scrollToCaret(holder)
                    }
                }
            } else {
                holder.customEditText.gone()
                holder.remainingCharCountTextView.gone()
            }
        } else {
            holder.unselectImageView.visible()
            holder.selectImageView.gone()
            holder.customEditText.gone()
            holder.remainingCharCountTextView.gone()
            // The unselected icon is tinted with one of two colours, chosen by ifDarkLight.
            ColorPainter.paint(holder.unselectImageView, ifDarkLight(R.color.white_alpha20, R.color.semantic_placeholder))
        }

        holder.descriptionTextView.text = category.title
        // The position is captured at bind time. The click flips the flag, rebinds that row so it
        // redraws in its new state, and then sends the count of selected categories.
        holder.itemView.setOnClickListener {
            category.isSelected = !category.isSelected
            notifyItemChanged(position)
            onUpdateNextButton.accept(categories.count { it.isSelected })
        }
    }

    /**
     * Scrolls the container down when the caret is on the last line of the custom input.
     */
    fun scrollToCaret(holder: ExternalNetworkCategoryViewHolder) {
        val layout = holder.customEditText.layout
        val selectionStart = holder.customEditText.selectionStart
        // The caret's character offset is mapped to its line index. With a three-line layout, a
        // caret on line index 2 is on the last line, and the container scrolls down by a fixed
        // 1000 pixels.
        val lineNumber = layout.getLineForOffset(selectionStart)

        if (lineNumber == layout.lineCount - 1) {
            scrollView.scrollBy(0, 1000)
        }
    }

    /**
     * Inflated with attachToRoot false, so RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExternalNetworkCategoryViewHolder {
        return ExternalNetworkCategoryViewHolder(
            SelectableCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    /**
     * The listeners are detached before the holder is reused, so typing in a recycled row does not
     * update the category it was first bound to.
     */
    override fun onViewRecycled(holder: ExternalNetworkCategoryViewHolder) {
        holder.textWatcher?.let { holder.customEditText.removeTextChangedListener(it) }
        holder.customEditText.onFocusChangeListener = null
        holder.textWatcher = null

        super.onViewRecycled(holder)
    }

    companion object {
        /**
         * Used both as the field's maximum length and as the base of the remaining-character
         * counter.
         */
        private const val NETWORK_CATEGORY_CUSTOM_MAX_LENGTH = 150
    }
}
