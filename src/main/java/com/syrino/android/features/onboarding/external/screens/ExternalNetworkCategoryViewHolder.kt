package com.syrino.android.features.onboarding.external.screens

import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.SelectableCategoryItemBinding
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView

/**
 * A row of the network category list: the selected and unselected icons, the title, and for the
 * custom category an input with its remaining-character count. textWatcher is the input's current
 * watcher, kept so a recycled row can remove it.
 */
class ExternalNetworkCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = SelectableCategoryItemBinding.bind(itemView)

    val selectImageView: ImageView = binding.selectImageview
    val unselectImageView: ImageView = binding.unselectImageview
    val descriptionTextView: CustomTextView = binding.descriptionTextview
    val customEditText: CustomEditText = binding.customEdittext
    val remainingCharCountTextView: CustomTextView = binding.remainingCharCountTextview
    var textWatcher: TextWatcher? = null
}
