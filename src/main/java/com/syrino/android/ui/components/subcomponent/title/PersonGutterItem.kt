package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.extensions.load
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

/**
 * Shows a PersonGutterModel: the person's round avatar and full name.
 */
class PersonGutterItem(model: PersonGutterModel) : BaseSubComponent<PersonGutterItem, PersonGutterModel>(model) {

    private lateinit var avatar: ImageView
    private lateinit var name: TextView

    override fun getLayoutResource(): Int = R.layout.title_gutter_person

    override fun onInitializeLayout(view: View) {
        val row = GutterViews.row(view as ViewGroup)
        avatar = GutterViews.image(row, 32).also { GutterViews.round(it) }
        name = GutterViews.text(row, 16f, bold = true)
    }

    override fun onPopulateView() {
        val person = model.person ?: return
        avatar.load(person.avatarUrl ?: "")
        name.text = person.fullName
    }

    override fun onRenderLayout() = Unit
}
