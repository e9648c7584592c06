package com.syrino.android.features.bottomtabs.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.BottomTabLayoutBinding

/**
 * The custom view of one bottom navigation tab: the bottom_tab_layout (icon, badge, pulse) that
 * the tab classes reach through binding.
 */
class BottomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: BottomTabLayoutBinding = BottomTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}
