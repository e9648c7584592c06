package com.syrino.android.features.media.attachments.unsupported

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Stands in for an attachment of a kind this app can't show: it takes no room, so the post or
 * message shows without it. Its view is a bare zero-height View built in code.
 */
class UnsupportedAttachmentComponent(model: UnsupportedAttachmentModel) :
    BaseComponent<UnsupportedAttachmentComponent, UnsupportedAttachmentModel>(model)
{
    override fun getLayoutResource(): Int = 0

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        if (!hasRootView())
        {
            attachRootView(View(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            }, inflater)
        }
        return rootView
    }

    override fun onInitializeLayout(rootView: View) = Unit

    override fun onPopulateView() = Unit

    override fun onRenderLayout() = Unit
}
