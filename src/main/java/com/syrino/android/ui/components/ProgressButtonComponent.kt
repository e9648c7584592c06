package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.tableofcontents.ProgressButtonAction
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncRoundedImageView

/**
 * A course's "continue" button: its image (with a play mark for videos), title, subtitle and
 * progress bar, and a menu icon offering to reset the progress. The views are built in code in
 * the layout's frame. Styles: STYLE_IN_PROGRESS, STYLE_COMPLETED (a check over the image) and
 * STYLE_UNAVAILABLE (dimmed).
 */
class ProgressButtonComponent(model: ProgressButtonModel) :
    BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {

    private var style = STYLE_IN_PROGRESS

    private lateinit var image: AsyncRoundedImageView
    private lateinit var imageOverlay: ImageView
    private lateinit var title: TextView
    private lateinit var subTitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var rightIcon: ImageView

    /** What the menu offers: resetting the progress, while that is on. */
    val actions: List<ActionWithTitle>
        get() = if (model.isResetProgressOn) {
            listOf(ActionWithTitle(MNString.fromStringRes(R.string.reset_progress_option), ProgressButtonAction(2, this)))
        } else {
            emptyList()
        }

    fun setStyle(style: Int): ProgressButtonComponent {
        this.style = style
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_progress_button

    override fun onInitializeLayout(view: View) {
        val context = view.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        val imageSize = context.resources.getDimensionPixelSize(R.dimen.pixel_56dp)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val imageFrame = FrameLayout(context)
        image = AsyncRoundedImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setCornerRadius(context.resources.getDimension(R.dimen.pixel_8dp))
        }
        imageOverlay = ImageView(context)
        imageFrame.addView(image, FrameLayout.LayoutParams(imageSize, imageSize))
        imageFrame.addView(imageOverlay, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        row.addView(imageFrame)

        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        title = TextView(context).apply { textSize = 16f; maxLines = 2 }
        subTitle = TextView(context).apply { textSize = 13f; maxLines = 2 }
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        texts.addView(title)
        texts.addView(subTitle)
        texts.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = padding
            marginEnd = padding
        })

        rightIcon = ImageView(context).apply {
            setOnClickListener { if (model.isResetProgressOn) ProgressButtonAction(2, this@ProgressButtonComponent).run() }
        }
        row.addView(rightIcon)
        (view as ViewGroup).addView(row, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        image.load(model.imageUrl)
        title.text = model.title.get(title.context)
        subTitle.text = model.subTitle.get(subTitle.context)
        subTitle.visibility = if (model.subTitle.isNotBlank) View.VISIBLE else View.GONE
        progressBar.progress = model.progress
        progressBar.visibility = if (model.shouldShowProgressBar) View.VISIBLE else View.GONE
        rightIcon.visibility = if (model.hasRightIcon() || model.isResetProgressOn) View.VISIBLE else View.GONE
        rightIcon.setImageResource(if (model.hasRightIcon()) model.rightIcon else R.drawable.more_24)
    }

    override fun onRenderLayout() {
        when {
            style == STYLE_COMPLETED -> imageOverlay.setImageResource(R.drawable.check_circle_fill_24)
            model.hasVideoIcon -> imageOverlay.setImageResource(R.drawable.play_button_40)
            else -> imageOverlay.setImageDrawable(null)
        }
        rootView.alpha = if (style == STYLE_UNAVAILABLE) 0.5f else 1f
    }

    override fun onShowSpinner(isBusy: Boolean) {
        super.onShowSpinner(isBusy)
        rootView?.isEnabled = !isBusy
    }

    companion object {
        const val STYLE_IN_PROGRESS = 0
        const val STYLE_COMPLETED = 1
        const val STYLE_UNAVAILABLE = 2
    }
}
