/*
 * Builds a thumbnail card for a video upload and switches its child views between upload progress,
 * processing, error, ready and read-only states. The constructor inflates the layout, tints the
 * progress bar and connects the three buttons to nullable callbacks. Callers then pick a state
 * with setVideoProcessingStatus, setProgressPercentage or showAsReadOnlyVideo. Each of these makes
 * some children visible and marks others gone. Many of them call resetViews first, so a state's
 * own changes must come after that reset. Styling setters for sizes, margins, padding and rounding
 * only change appearance and do not choose a state.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IntRange
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.VideoUploadThumbnailViewLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.MediaAttachmentComposite

import kotlin.jvm.JvmOverloads

/**
 * Custom view used to display the thumbnail of an ongoing video upload.
 */
class VideoUploadThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: VideoUploadThumbnailViewLayoutBinding

    /**
     * Holds the last percentage after clamping to 0..100; only setProgressPercentage writes it.
     */
    private var progressPercentage = 0

    /**
     * The JvmName renames the generated property setter so its JVM signature does not clash with
     * the explicit setOnSettingsClicked method below; the same applies to the next two properties.
     */
    @set:JvmName("assignOnSettingsClicked")
    var onSettingsClicked: MNAction? = null
    @set:JvmName("assignOnDismissClicked")
    var onDismissClicked: MNAction? = null
    @set:JvmName("assignOnThumbnailClicked")
    var onThumbnailClicked: MNAction? = null
    /**
     * Only showAsReadOnlyVideo reads this, to choose which shadow gradient matches the current
     * corner style.
     */
    private var thumbnailRoundingEnabled = true

    init {
        // Passing this as the root attaches the inflated layout to this ConstraintLayout, so the
        // returned view is this view and the binding is made from it.
        val view = View.inflate(context, R.layout.video_upload_thumbnail_view_layout, this)
        binding = VideoUploadThumbnailViewLayoutBinding.bind(view)
        // The tint uses the current network theme's link colour and is set once here, so a later
        // theme change does not recolour an existing view.
        binding.progressBar.setProgressTintList(ColorStateList.valueOf(Network.current().theme.linkColor.get(view)))
        binding.thumbnail.setShadowDrawable(R.drawable.gradient_black30a_to_transparent_rounded_corners)
        binding.thumbnail.toggleThumbIconBackground(true)

        // Each listener reads the property when the click happens, so callbacks set after
        // construction still fire; a null callback makes the click do nothing.
        binding.settingsButton.setOnClickListener { onSettingsClicked?.run() }
        binding.closeButton.setOnClickListener { onDismissClicked?.run() }
        binding.thumbnail.setOnClickListener { onThumbnailClicked?.run() }
    }

    /**
     * Hides the processing overlay, top bar and progress layout and turns off the thumbnail's play
     * icon and icon background; it leaves the thumbnail's own visibility and the two buttons
     * unchanged.
     */
    fun resetViews() {
        binding.thumbnail.togglePlayIcon(false)
        binding.thumbnail.toggleThumbIconBackground(false)
        binding.videoProcessingView.gone()
        binding.topBar.gone()
        binding.progressLayout.gone()
    }

    /**
     * Codes outside 1..5 match no branch, so the title and image stay as they were.
     */
    fun applyProcessingStatus(status: Int) {
        when (status) {
            // Processing in progress
            1 -> {
                binding.title.setText(R.string.video_processing_message)
                binding.videoProcessStatusImage.setImageResource(R.drawable.video_processing)
            }
            // Processing failed
            2 -> {
                binding.title.setText(R.string.video_processing_error_message)
                binding.videoProcessStatusImage.setImageResource(R.drawable.video_processing_fail)
            }
            // Generic error
            3 -> {
                binding.title.setText(R.string.video_default_error_message)
                binding.videoProcessStatusImage.setImageResource(R.drawable.video_processing_fail)
            }
            // No access to the video
            4 -> {
                binding.title.setText(R.string.video_permission_message)
                binding.videoProcessStatusImage.setImageResource(R.drawable.video_error_lock)
            }
            // Video not found
            5 -> {
                binding.title.setText(R.string.video_cannot_find_message)
                binding.videoProcessStatusImage.setImageResource(R.drawable.video_not_found)
            }
        }
    }

    /**
     * Only the thumbnail's corners change here; the shadow drawable follows the flag on the next
     * showAsReadOnlyVideo call.
     */
    fun enableThumbnailRounding(enabled: Boolean) {
        thumbnailRoundingEnabled = enabled
        when (enabled) {
            true -> binding.thumbnail.setRounding(MediaAttachmentComposite.roundedCornerRadius)
            else -> binding.thumbnail.removeRounding()
        }
    }

    fun setProcessingStatusIconSize(size: Int) = binding.videoProcessStatusImage.setIconSize(size)

    fun setProcessingTextHorizontalPadding(padding: MNDimen) = binding.title.setHorizontalPadding(padding.get(context))

    fun setProcessingTextStyleResId(@StyleRes styleResId: Int) = binding.title.setTextAppearance(styleResId)

    fun setProgressPercentage(@IntRange(from = 0, to = 100) percentage: Int = 0) {
        // The value is clamped before any use, so 150 shows 100 and -5 shows 0.
        progressPercentage = percentage.coerceIn(0, 100)

        binding.progressLayout.apply {
            visible()
            // The height copies the root's measured height, which is 0 until the view has been
            // measured at least once.
            setLayoutParamsHeight(binding.root.measuredHeight, true)
        }

        // The close button is hidden while the upload is under way and comes back only when it
        // completes.
        binding.closeButton.gone()
        binding.progressBar.progress = progressPercentage
        binding.progressLabel.setText(MNString.fromStringRes(R.string.symbol_percent_template, progressPercentage))

        // At 100 (or any clamped input above it) the bar still gets 100, but the progress layout
        // and thumbnail are then marked gone and the close button shows.
        if (progressPercentage >= 100) {
            binding.closeButton.visible()
            binding.progressLayout.gone()
            binding.thumbnail.gone()
        }
    }

    fun setThumbnailPlayIconSize(size: Int) = binding.thumbnail.setIconSize(size)

    fun setThumbnailUrl(url: String) {
        binding.thumbnail.apply {
            // A blank or empty URL loads nothing and hides the thumbnail.
            when (url.isNotBlank()) {
                true -> {
                    loadThumbnail(url)
                    setLayoutParamsHeight(binding.root.measuredHeight, true)
                    visible()
                    // With a thumbnail present, the overlay background is the alpha-80 black so
                    // the image shows through; without one it is plain black, in both cases the
                    // placeholder colour being the other option.
                    ColorPainter.paintBackground(
                        binding.videoProcessingView,
                        ifDarkLight(MNColor.black_alpha80, MNColor.semantic_placeholder)
                    )
                }
                else -> {
                    gone()
                    ColorPainter.paintBackground(
                        binding.videoProcessingView,
                        ifDarkLight(MNColor.black, MNColor.semantic_placeholder)
                    )
                }
            }
        }
    }

    /**
     * Only the close button's start margin changes; if its layout params are not margin params,
     * the call does nothing.
     */
    fun setTopBarIconsMargin(margin: MNDimen) {
        (binding.closeButton.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.marginStart = margin.get(context)
        }
    }

    fun setTopBarIconsSize(size: Int) {
        binding.settingsButton.setIconSize(size)
        binding.closeButton.setIconSize(size)
    }

    fun setTopBarMargins(
        start: MNDimen? = null,
        top: MNDimen? = null,
        end: MNDimen? = null,
        bottom: MNDimen? = null
    ) {
        (binding.topBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.marginStart = start?.get(context) ?: layoutParams.marginStart
            // A null argument keeps the current margin, so setTopBarMargins(top = x) changes only
            // the top margin.
            layoutParams.topMargin = top?.get(context) ?: layoutParams.topMargin
            layoutParams.marginEnd = end?.get(context) ?: layoutParams.marginEnd
            layoutParams.bottomMargin = bottom?.get(context) ?: layoutParams.bottomMargin
        }
    }

    /**
     * With no arguments this shows the processing state (1) with the top bar; a code outside -1..5
     * changes nothing.
     */
    fun setVideoProcessingStatus(processingType: Int = 1, showTopBar: Boolean = true) {
        when (processingType) {
            // Video ready
            -1 -> {
                showReadyState()
            }
            // No video
            0 -> {
                binding.apply {
                    thumbnail.gone()
                    videoProcessingView.gone()
                    topBar.gone()
                    settingsButton.gone()
                    closeButton.gone()
                    // Code 0 leaves only the progress layout visible, ready for
                    // setProgressPercentage.
                    progressLayout.visible()
                }
            }
            // Processing in progress
            1 -> {
                // resetViews runs first so the earlier play icon and progress layout are cleared
                // before the processing overlay is shown.
                resetViews()

                binding.topBar.apply {
                    // showTopBar affects only the top bar; the settings and close buttons are made
                    // visible either way.
                    visible(showTopBar)
                    binding.settingsButton.visible(true)
                    binding.closeButton.visible()
                }
                binding.videoProcessingView.apply {
                    setLayoutParamsHeight(binding.root.measuredHeight, true)
                    ColorPainter.paintBackground(this, ifDarkLight(MNColor.black_alpha60, MNColor.semantic_placeholder))
                    visible()
                }
                binding.root.visible()
                // Passing 1 sets the in-progress title and processing image on the overlay.
                applyProcessingStatus(processingType)
            }
            // Error states
            2, 3, 4, 5 -> {
                // The error layout is built first, then the code picks which message and image it
                // shows.
                showVideoErrorState()
                applyProcessingStatus(processingType)
            }
        }
    }

    fun showAsReadOnlyVideo() {
        // After the reset the top bar is hidden again on purpose, so a read-only thumbnail shows
        // no settings or close controls.
        resetViews()

        binding.topBar.gone()

        binding.thumbnail.apply {
            // Rounded corners get a gradient rounded only at the top, so the shadow matches the
            // thumbnail's shape.
            if (thumbnailRoundingEnabled) {
                setShadowDrawable(R.drawable.gradient_black30a_to_transparent_rounded_top)
            }
            else {
                setShadowDrawable(R.drawable.gradient_black30a_to_transparent)
            }
            toggleThumbIconBackground(true)
            visible()
        }

        toggleThumbnailIcon(true)
    }

    /**
     * Unlike the processing state, this does not call resetViews, so settings that resetViews
     * would clear, such as the thumbnail icon background, are kept.
     */
    fun showReadyState() {
        binding.apply {
            thumbnail.apply {
                togglePlayIcon(true)
                visible()
            }

            videoProcessingView.gone()
            progressLayout.gone()
            closeButton.visible()
            settingsButton.visible(true)
            topBar.visible()
            root.visible()
        }
    }

    /**
     * The overlay is painted fully opaque black rather than semi-transparent, because the
     * thumbnail behind it is gone.
     */
    fun showVideoErrorState() {
        binding.apply {
            thumbnail.gone()
            progressLayout.gone()

            videoProcessingView.apply {
                visible()
                ColorPainter.paintBackground(this, ifDarkLight(MNColor.black, MNColor.semantic_placeholder))
            }

            topBar.visible()
            settingsButton.gone()
            closeButton.visible()
            root.visible()
        }
    }

    fun togglePlayIcon(show: Boolean) {
        // The reset turns the play icon off first, so the show argument alone decides its final
        // state.
        resetViews()

        binding.closeButton.visible()
        binding.thumbnail.togglePlayIcon(show)
    }

    fun toggleThumbnailIcon(show: Boolean) {
        binding.thumbnail.toggleIcon(show)
    }

    /**
     * Same effect as assigning onDismissClicked; the next two methods do the same for their own
     * callbacks.
     */
    fun setOnDismissClicked(action: MNAction?) {
        onDismissClicked = action
    }

    fun setOnSettingsClicked(action: MNAction?) {
        onSettingsClicked = action
    }

    fun setOnThumbnailClicked(action: MNAction?) {
        onThumbnailClicked = action
    }

}
