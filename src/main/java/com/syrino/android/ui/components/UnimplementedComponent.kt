package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.html.callbacks.MultiClickListener
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The placeholder for an item that no binder can show: its message on a warning background, and
 * a dismiss mark at the corner while the model allows dismissing.
 */
class UnimplementedComponent(model: UnimplementedModel) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {

    private lateinit var message: TextView
    private lateinit var dismiss: TextView

    override fun getLayoutResource(): Int = R.layout.component_unimplemented

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        val padding = view.resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        message = TextView(view.context).apply { setPadding(padding, padding, padding * 2, padding) }
        root.addView(message, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dismiss = TextView(view.context).apply {
            text = "\u2715"
            setPadding(padding, padding, padding, padding)
            setOnClickListener(MultiClickListener(this@UnimplementedComponent, 2))
        }
        root.addView(dismiss, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    override fun onPopulateView() {
        message.text = model.message.get(message.context)
        dismiss.visibility = if (model.allowDismiss) View.VISIBLE else View.GONE
    }

    override fun onRenderLayout() {
        rootView.setBackgroundColor(MNColor.fillWarningSubtleColor.get(rootView.context))
        message.setTextColor(MNColor.textWarningColor.get(message.context))
        dismiss.setTextColor(MNColor.iconWarningColor.get(dismiss.context))
    }
}
