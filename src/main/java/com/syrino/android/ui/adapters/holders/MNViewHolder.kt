package com.syrino.android.ui.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * A list row whose @BindView fields are bound to its item view when it is made.
 */
open class MNViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    init
    {
        ButterKnife.bind(this, itemView)
    }
}
