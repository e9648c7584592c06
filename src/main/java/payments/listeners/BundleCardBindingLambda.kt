/*
 * Binds one part of a bundle card from the component's model, with mode choosing the part: 0 gives
 * the play button and header image, 1 the sales pitch text, and any other mode the purchased
 * badge. The argument is cast to the view type for its mode, so a mismatched view throws
 * ClassCastException. Only mode 1 writes to the argument itself; the other modes write to views in
 * component.binding.
 */
package payments.listeners

import android.widget.FrameLayout
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class BundleCardBindingLambda(val component: BundleCardComponent, val mode: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                o as FrameLayout
                component.binding.playButton.visible(component.model.hasHeaderVideo())
                component.binding.image.load(ImgUtil.generateImagePath(component.model.headerImage,
                        component.binding.image.layoutParams.width, component.binding.image.layoutParams.height, ImageScale.CROP))
            }
            1 -> {
                (o as CustomTextView).apply {
                    text = component.model.salesPitch
                    // Text is capped at two lines when the model has a header; otherwise
                    // Int.MAX_VALUE sets no practical limit.
                    maxLines = if (component.model.hasHeader()) 2 else Int.MAX_VALUE
                }
            }
            else -> {
                o as BadgeView
                component.binding.purchasedBadge.badgeModel = component.model.purchasedBadge
            }
        }
    }
}
