package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * The app's horizontal scroll view, as layouts name it.
 */
open class CustomHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr)
