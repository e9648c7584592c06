package app.html.callbacks

import com.google.android.material.imageview.ShapeableImageView
import app.ui.handlers.ClickHandler

class AvatarImageBinder(private val owner: AvatarBarAdapter) : (Any?) -> Unit {
    /**
     * Each avatar image gets a ClickHandler for owner with code 25.
     */
    override fun invoke(p1: Any?) {
        p1 as ShapeableImageView
        p1.setOnClickListener(
            ClickHandler(
                owner,
                25
            )
        )
    }
}
