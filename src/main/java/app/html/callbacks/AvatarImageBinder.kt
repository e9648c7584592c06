/*
 * Casts the bound view to a ShapeableImageView and gives it a ClickHandler built from the owning
 * adapter and the constant 25.
 */
package app.html.callbacks

import com.google.android.material.imageview.ShapeableImageView
import app.ui.handlers.ClickHandler

class AvatarImageBinder(private val owner: AvatarBarAdapter) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        view as ShapeableImageView
        view.setOnClickListener(
            ClickHandler(
                owner,
                25
            )
        )
    }
}
