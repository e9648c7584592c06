/*
 * Binds parts of a search-result event page into a view passed as Any, with the type choosing the
 * view class and the field. Types 0 and 1 set a badge title, type 2 sets the body text, and any
 * other type loads the article image. Model values are read each time invoke runs.
 */
package app.lambdas

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.extensions.load
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class SearchResultEventPageBinder(
    private val component: SearchResultEventPageComponent,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(r: Any) {
        when (type) {
            0 -> bindTitle(r as BadgeView)
            1 -> bindTitle(r as BadgeView)
            2 -> {
                val view = r as CustomTextView
                view.text = component.model.bodyText
            }
            else -> {
                val view = r as ShapeableImageView
                view.load(component.model.articleImageUrl)
            }
        }
    }

    /**
     * Type 0 titles the badge with the event name. Other types use the space name, obtained by
     * passing the component to spaceName.get.
     */
    fun bindTitle(view: BadgeView) {
        when (type) {
            0 -> view.setTitle(component.model.name)
            else -> view.setTitle(component.model.spaceName.get(component))
        }
    }
}
