package views

import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ViewComponent
import components.ComponentViews

fun <V : View> ViewGroup.addComponent(component: ViewComponent<V>): V = ComponentViews.attach(this, component)
