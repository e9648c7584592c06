/*
 * Binds one field of a post into a view passed as Any, with the construction-time type choosing
 * both the expected view class and the field. invoke casts the view and sends it to bindText or
 * bindImage, which switch on the type again to pick the content. Types 0, 3 and 4 bind text, and
 * every other type binds an image.
 */
package app.lambdas

import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.views.CustomTextView

class PostDataBinder(
    private val data: PostData,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(r: Any) {
        when (type) {
            // A view whose class does not match the type throws ClassCastException here.
            0 -> bindText(r as CustomTextView)
            1 -> bindImage(r as ShapeableImageView)
            2 -> bindImage(r as ShapeableImageView)
            3 -> bindText(r as CustomTextView)
            4 -> bindText(r as CustomTextView)
            else -> bindImage(r as ShapeableImageView)
        }
    }

    fun bindText(view: CustomTextView) {
        // Type 3 shows the title, while types 0 and 4 show the simple text, all with HTML stripped
        // first.
        when (type) {
            0 -> view.text = HtmlUtil.stripHtml(data.simpleText)
            3 -> view.text = HtmlUtil.stripHtml(data.title)
            else -> view.text = HtmlUtil.stripHtml(data.simpleText)
        }
    }

    fun bindImage(view: ShapeableImageView) {
        // Type 2 paints the space tag's button color instead of loading an image. Type 1, and any
        // type outside 0 to 4, loads the main image, falling back to the norbeRex URL when it is
        // blank.
        when (type) {
            1 -> {
                view.load(data.mainImageUrl.ifBlank { data.norbeRex.imageUrl })
            }
            2 -> {
                view.setBackgroundColor(data.spaceTag.theme.buttonColor)
            }
            else -> {
                view.load(data.mainImageUrl.ifBlank { data.norbeRex.imageUrl })
            }
        }
    }
}
