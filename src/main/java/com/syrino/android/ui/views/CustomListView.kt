package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The app's list view, as layouts name it.
 */
open class CustomListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle,
) : ListView(context, attrs, defStyleAttr)
