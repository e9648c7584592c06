/*
 * Sets a badge view's title to the type data's name.
 */
package app.lambdas

import com.syrino.android.data.json.TypeData
import com.syrino.android.ui.views.BadgeView

class TypeBadgeBinder(
    private val data: TypeData,
    private val type: Int,
) : (BadgeView) -> Unit {
    /**
     * Every type value, including values outside 0 to 5, reaches bindTitle.
     */
    override fun invoke(view: BadgeView) {
        when (type) {
            0 -> bindTitle(view)
            1 -> bindTitle(view)
            2 -> bindTitle(view)
            3 -> bindTitle(view)
            4 -> bindTitle(view)
            5 -> bindTitle(view)
            else -> bindTitle(view)
        }
    }

    fun bindTitle(view: BadgeView) {
        // Every branch sets the same name, so the type value does not change what the badge shows.
        when (type) {
            0 -> view.setTitle(data.name)
            1 -> view.setTitle(data.name)
            2 -> view.setTitle(data.name)
            3 -> view.setTitle(data.name)
            4 -> view.setTitle(data.name)
            5 -> view.setTitle(data.name)
            else -> view.setTitle(data.name)
        }
    }
}
