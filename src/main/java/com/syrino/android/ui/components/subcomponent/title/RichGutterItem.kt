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
 * Shows a RichGutterModel: a round avatar beside a small super title over the title.
 */
class RichGutterItem(model: RichGutterModel) : BaseSubComponent<RichGutterItem, RichGutterModel>(model) {

    private lateinit var avatar: ImageView
    private lateinit var superTitle: TextView
    private lateinit var title: TextView

    override fun getLayoutResource(): Int = R.layout.title_gutter_rich

    override fun onInitializeLayout(view: View) {
        val row = GutterViews.row(view as ViewGroup)
        avatar = GutterViews.image(row, 32).also { GutterViews.round(it) }
        val texts = LinearLayout(view.context).apply { orientation = LinearLayout.VERTICAL }
        row.addView(texts)
        superTitle = GutterViews.text(texts, 12f)
        title = GutterViews.text(texts, 16f, bold = true)
    }

    override fun onPopulateView() {
        val url = model.avatarUrl
        avatar.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!url.isNullOrEmpty()) avatar.load(url)
        superTitle.visibility = if (model.superTitle.isNotBlank) View.VISIBLE else View.GONE
        superTitle.text = model.superTitle.get(superTitle.context)
        title.text = model.title.get(title.context)
    }

    override fun onRenderLayout() = Unit
}
