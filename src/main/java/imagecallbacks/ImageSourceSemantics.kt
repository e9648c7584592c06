package imagecallbacks

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.syrino.android.app.models.images.ImageSource

/** Where a rendered image component keeps the source that it shows, for reading it back in tests. */
object ImageSourceSemantics {
    val PROPERTY = SemanticsPropertyKey<ImageSource>("ImageSource")
}
