/*
 * Handles a click on an image attachment by reading the component's model when the click happens
 * and running one of its two callbacks, chosen by the type given at construction.
 */
package app.attachments.listeners

import android.view.View
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent

class AttachmentClickListener(
    private val component: ImageAttachmentComponent,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = component.model
        // 0 switches the image to the background, anything else removes the attachment
        if (type == 0) {
            model.imageAttachment.onSwitchToBackgroundClicked.run()
        } else {
            // Does nothing when the model has no remove callback set.
            model.onRemoveAttachment?.run()
        }
    }
}
