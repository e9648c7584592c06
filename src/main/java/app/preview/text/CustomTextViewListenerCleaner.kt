/*
 * Function object that detaches the click, long-click and link-click listeners from a
 * CustomTextView by setting each one to null.
 */
package app.preview.text

import com.syrino.android.ui.views.CustomTextView

object CustomTextViewListenerCleaner : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        textView.setOnClickListener(null)
        textView.setOnLongClickListener(null)
        textView.setOnLinkClickedListener(null)
    }
}
