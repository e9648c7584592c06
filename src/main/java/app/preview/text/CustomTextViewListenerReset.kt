/*
 * Clears a CustomTextView's click, long-click and link-click listeners to null, in the same steps
 * as CustomTextViewListenerCleaner.
 */
package app.preview.text

import com.syrino.android.ui.views.CustomTextView

object CustomTextViewListenerReset : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        textView.setOnClickListener(null)
        textView.setOnLongClickListener(null)
        textView.setOnLinkClickedListener(null)
    }
}
