package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/**
 * A band across the screen with a short message, as a ToastModel describes it. The message's
 * text view is built in code inside the layout's frame.
 */
class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model) {

    private lateinit var message: CustomTextView

    override fun getLayoutResource(): Int = R.layout.component_toast

    override fun onInitializeLayout(view: View) {
        message = CustomTextView(view.context)
        (view as ViewGroup).addView(message, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        message.setOnLinkClickedListener(MNBiConsumer<CustomTextView, LinkInfo> { _, link ->
            model.signalLinkClicked(link.url)
        })
    }

    override fun onPopulateView() {
        message.setTextAsHtml(model.text)
    }

    override fun onRenderLayout() {
        rootView.setBackgroundColor(model.backgroundColor.get(rootView.context))
        message.setTextColor(model.textColor)
    }
}
