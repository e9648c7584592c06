/*
 * Handles a callback value that must be an ImageComponent, casting it without a check. Both modes
 * follow the same steps: if the blocks component has crop-top disabled, crop-top scaling is turned
 * off on the image at once; otherwise an ImpressionRecordTask for the image is posted to the
 * component's root view to run later.
 */
package app.html.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import tasks.ImpressionRecordTask
import java.io.Serializable

class ImageScaleConsumer(val component: HtmlBlocksComponent, val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when(mode) {
            0 -> {
                val image = value as ImageComponent
                if (!component.isCropTopEnabled()) {
                    image.setScaleTypeCropTop(false)
                } else {
                    component.binding().root.post(ImpressionRecordTask(image, 27))
                }
            }
            else -> {
                val image = value as ImageComponent
                if (!component.isCropTopEnabled()) {
                    image.setScaleTypeCropTop(false)
                } else {
                    component.binding().root.post(ImpressionRecordTask(image, 27))
                }
            }
        }
    }
}
