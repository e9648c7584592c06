package com.syrino.android.ui.adapters.holders

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A list row shown by a component; the component's view must be created first.
 */
open class ComponentViewHolder<C : BaseComponent<*, *>>(@JvmField val component: C) :
    RecyclerView.ViewHolder(requireNotNull(component.rootView) { "Create the component's view before wrapping it in a row" })
