package com.syrino.android.ui.components

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * An HTML text cut to the model's truncation height, followed by a "See more" link when it had
 * to be cut. The cut is made once the text has been laid out (truncateHeight).
 */
class TruncatableHtmlComposite(model: TruncatableHtmlModel) :
    BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {

    private val textModel = TextModel()
    private val textComponent = TextComponent(textModel)
    private val moreComponent = TextComponent.create(R.string.see_more, TextStyle.TEXT_STYLE_BODY_REGULAR)

    override fun onSetupComponents() {
        moreComponent.model.setOnClickHandler { model.onMoreClickListener.invoke() }
        addComponent(textComponent)
        addComponent(moreComponent)
    }

    override fun onPopulateView() {
        textModel.setTextAsHtml(model.html).setThemeContext(model.themeContext)
        textComponent.renderAndPopulate()
        // The text's full height is known only after it has been laid out (its view is made after this, in populateView).
        rootView?.post { truncateHeight() }
    }

    override fun onRenderLayout() = Unit

    /**
     * Cuts the text at the truncation height and shows "See more" when it is taller; otherwise
     * lets it wrap its content and hides the link.
     */
    fun truncateHeight() {
        val textView = textComponent.rootView ?: return
        val limit = if (model.truncationHeightRes == 0) Int.MAX_VALUE else textView.resources.getDimensionPixelSize(model.truncationHeightRes)
        textView.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(textView.width, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
        )
        val cut = textView.measuredHeight > limit
        textView.updateDimensions(height = if (cut) limit else ViewGroup.LayoutParams.WRAP_CONTENT)
        moreComponent.model.toggleVisible(cut)
    }
}
