/*
 * Base model for attachment components. It holds the attachment, display size, corner and
 * placeholder settings, the removal callback and an upload progress value. Every assignment to
 * uploadProgress clamps the value to -1..100 and raises CURRENT_PROGRESS_PROPERTY through
 * markPropertyChanged, and MediaAttachmentComposite listens for that property to forward progress
 * to its child model. Editing is allowed only while DraftRepository returns a non-null entry for
 * draftRepositoryKey.
 */
package com.syrino.android.features.media.attachments

import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.todo.base.BaseComponentModel

import kotlin.annotation.AnnotationRetention.SOURCE

@StabilityInferred(parameters = 0)
abstract class BaseAttachmentModel<T> : BaseComponentModel<T>()
{
    companion object
    {
        const val CURRENT_PROGRESS_PROPERTY = "current_progress"
        const val PROGRESS_STARTING: Int = 0
        const val PROGRESS_NONE: Int = 0
        const val PROGRESS_COMPLETE: Int = 100
    }

    @IntDef(Size.REGULAR, Size.SMALL)
    @Retention(SOURCE)
    annotation class Size
    {
        companion object
        {
            const val REGULAR: Int = 0
            const val SMALL: Int = 1
        }
    }

    @Size
    var size: Int = Size.REGULAR

    open var attachment: BaseAttachment = EmptyAttachment()
    var onRemoveAttachment: MNAction? = null
    var hasRoundedCorners = false
    var preloadPlaceholderDrawableRes = R.drawable.grey_7_rectangle

    var draftRepositoryKey = String.empty()

    // -1 means no upload is in progress
    var uploadProgress: Int = -1
        set(value)
        {
            // For example, 150 is stored as 100 and -5 as -1. The property is marked changed even
            // when the stored value does not change.
            field = value.coerceIn(-1, PROGRESS_COMPLETE)
            markPropertyChanged(CURRENT_PROGRESS_PROPERTY)
        }

    val allowEdit get() = DraftRepository.get(draftRepositoryKey).isNotNull
    val hasUploadProgress: Boolean get()
    {
        val progress = uploadProgress

        // Only 0..99 counts as active progress, so both -1 (none) and 100 (complete) report false.
        return progress >= PROGRESS_STARTING && progress < PROGRESS_COMPLETE
    }

    val isSmall get() = size == Size.SMALL

    fun clearProgress()
    {
        uploadProgress = -1
    }
}
