package com.syrino.android.features.media.attachments.link

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A link card component: the embedded card layout [cardLayoutRes] is inflated into the
 * component's own frame [layoutRes] and filled from the model's [LinkAttachment]. A tap on the
 * card goes to [extendTap], which each link kind answers with its own open action.
 */
abstract class LinkAttachmentCardComponent<C : LinkAttachmentCardComponent<C, M>, M : BaseAttachmentModel<M>>(
    model: M,
    @LayoutRes private val layoutRes: Int,
    @LayoutRes private val cardLayoutRes: Int,
) : BaseComponent<C, M>(model)
{
    private var card: View? = null

    override fun getLayoutResource(): Int = layoutRes

    override fun onInitializeLayout(view: View)
    {
        card = LayoutInflater.from(view.context).inflate(cardLayoutRes, view as ViewGroup, false)
            .also { view.addView(it) }
        view.setOnClickListener(::extendTap)
    }

    override fun onPopulateView()
    {
        val card = card ?: return
        val link = model.attachment as? LinkAttachment ?: return
        card.findViewById<TextView>(R.id.link_title)?.text = link.title
        card.findViewById<TextView>(R.id.link_description)?.text = link.description
        card.findViewById<ThumbnailView>(R.id.link_thumbnail)?.loadThumbnail(link.imageUrl)
        // The remove button shows only where the owner lets the attachment be removed.
        card.findViewById<View>(R.id.link_remove_button)?.apply {
            visible(model.onRemoveAttachment != null)
            setOnClickListener { model.onRemoveAttachment?.run() }
        }
        onPopulateCard(card, link)
    }

    /** Fills the fields only this link kind's card has. */
    protected open fun onPopulateCard(card: View, link: LinkAttachment) {}

    override fun onRenderLayout() {}

    abstract fun extendTap(view: View)
}
