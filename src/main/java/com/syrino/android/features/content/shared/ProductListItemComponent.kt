package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.CustomTextView

/** Shows a [ProductListItemModel]: avatar, name and subtitle in a row, with a line below. */
class ProductListItemComponent(model: ProductListItemModel) :
    BaseComponent<ProductListItemComponent, ProductListItemModel>(model)
{
    private lateinit var avatarView: AsyncCircularImageView
    private lateinit var nameView: CustomTextView
    private lateinit var subtitleView: CustomTextView
    private lateinit var lineView: View

    override fun getLayoutResource(): Int = R.layout.component_product_list_item

    override fun onInitializeLayout(rootView: View)
    {
        val context = rootView.context
        val size = context.resources.getDimensionPixelSize(R.dimen.pixel_40dp)
        val margin = context.resources.getDimensionPixelSize(R.dimen.pixel_12dp)
        avatarView = AsyncCircularImageView(context)
        nameView = CustomTextView(context).apply { setTextAppearance(R.style.TextStyle3_Grey1_Bold) }
        subtitleView = CustomTextView(context).apply { setTextAppearance(R.style.TextStyle5_Grey3_Regular) }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(subtitleView)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, margin, 0, margin)
            addView(avatarView, LinearLayout.LayoutParams(size, size).apply { marginEnd = margin })
            addView(texts)
        }
        lineView = View(context).apply { setBackgroundResource(R.color.grey_5) }
        (rootView as FrameLayout).apply {
            addView(row)
            addView(lineView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.pixel_1dp),
                Gravity.BOTTOM))
        }
        attachViewClickListener(rootView)
    }

    override fun onPopulateView()
    {
        avatarView.load(model.avatarUrl)
        nameView.text = model.name
        subtitleView.text = model.subtitle
        subtitleView.visibility = if (model.subtitle.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onRenderLayout()
    {
        lineView.visibility = if (model.showLine) View.VISIBLE else View.GONE
    }
}
