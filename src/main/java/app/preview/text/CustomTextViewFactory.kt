/*
 * Function object that builds a fresh CustomTextView from the given Context each time it is
 * invoked.
 */
package app.preview.text

import android.content.Context
import com.syrino.android.ui.views.CustomTextView

object CustomTextViewFactory : (Context) -> CustomTextView {
    override fun invoke(context: Context): CustomTextView {
        return CustomTextView(context)
    }
}
