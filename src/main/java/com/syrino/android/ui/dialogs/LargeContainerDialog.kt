package com.syrino.android.ui.dialogs

import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.ui.fragments.component.BaseComponentFragment

/**
 * A container dialog that fills the window, less its margins.
 */
abstract class LargeContainerDialog : BaseContainerDialog<BaseComponentFragment>()
{
    override fun onCreateContainerLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
