package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

/**
 * Shows an AvatarGutterModel: up to three round avatars, a "+N" for the rest of the original
 * count, then the title and its optional icon.
 */
class AvatarGutterItem(model: AvatarGutterModel) : BaseSubComponent<AvatarGutterItem, AvatarGutterModel>(model) {

    private lateinit var avatars: LinearLayout
    private lateinit var more: TextView
    private lateinit var title: TextView
    private lateinit var icon: ImageView

    override fun getLayoutResource(): Int = R.layout.title_gutter_avatar

    override fun onInitializeLayout(view: View) {
        val row = GutterViews.row(view as ViewGroup)
        avatars = LinearLayout(view.context).also { row.addView(it) }
        more = GutterViews.text(row, 12f)
        title = GutterViews.text(row, 16f, bold = true)
        icon = GutterViews.image(row, 16)
    }

    override fun onPopulateView() {
        avatars.removeAllViews()
        val shown = model.avatarUrls.take(MAX_SHOWN)
        shown.forEach { url ->
            GutterViews.image(avatars, 32).apply {
                GutterViews.round(this)
                load(url)
            }
        }
        val rest = maxOf(model.originalAvatarCount, model.avatarUrls.size) - shown.size
        more.visibility = if (rest > 0) View.VISIBLE else View.GONE
        more.text = "+$rest"
        title.visibility = if (model.title.isNotBlank) View.VISIBLE else View.GONE
        title.text = model.title.get(title.context)
        model.titleColor?.let { color -> listOf(title, more).forEach { it.setTextColor(color.get(it.context)) } }
        icon.visibility = if (model.iconImage != null) View.VISIBLE else View.GONE
        icon.setImageResource(model.iconImage ?: 0)
    }

    override fun onRenderLayout() = Unit

    companion object {
        private const val MAX_SHOWN = 3
    }
}
