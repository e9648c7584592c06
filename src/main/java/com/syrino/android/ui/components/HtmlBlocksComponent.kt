package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import app.dispatch3.CallbackDispatcher
import app.html.callbacks.ImageScaleConsumer
import app.html.callbacks.ListItemVisitor
import app.html.callbacks.NestedListVisitor
import app.html.callbacks.ParagraphContentBuilder
import app.ui.handlers.ClickHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView
import kotlin.jvm.internal.Ref
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * Shows an HtmlModel's document as native blocks, one under the other: paragraphs as text,
 * images as ImageComponents, and ordered and unordered lists (nested ones indented a level
 * further) as numbered or bulleted lines.
 */
class HtmlBlocksComponent(model: HtmlModel) : BaseComponent<HtmlBlocksComponent, HtmlModel>(model) {

    /** Given the component and the href of a link the reader taps. */
    var linkClickHandler: MNBiConsumer<HtmlBlocksComponent, String>? = null
    /** When set, a "see more" line under the blocks runs it. */
    var seeMoreCallback: MNConsumer<HtmlBlocksComponent>? = null
    /** Images keep their top edge and are cropped at the bottom instead of being scaled down. */
    var cropTopEnabled = false

    private lateinit var column: LinearLayout

    fun isCropTopEnabled(): Boolean = cropTopEnabled

    fun binding(): ComponentHtmlBlocksBinding = ComponentHtmlBlocksBinding.bind(rootView)

    override fun getLayoutResource(): Int = R.layout.component_html_blocks

    override fun onInitializeLayout(view: View) {
        column = LinearLayout(view.context).apply { orientation = LinearLayout.VERTICAL }
        binding().root.addView(column)
    }

    override fun onPopulateView() {
        column.removeAllViews()
        for (block in Jsoup.parse(model.html).body().children()) {
            when (block.tagName()) {
                "p" -> {
                    val builder = StringBuilder()
                    block.childNodes().forEach(ParagraphContentBuilder(builder, this))
                    addParagraph(builder.toString())
                }
                "ol" -> processOrderedList(block, 0)
                "ul" -> processUnorderedList(block, 0)
                "img" -> processImage(block)
                else -> addParagraph(block.outerHtml())
            }
        }
        if (seeMoreCallback != null) {
            column.addView(CustomTextView(viewContext).apply {
                setText(R.string.see_more)
                setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                setOnClickListener(ClickHandler(this@HtmlBlocksComponent, 28))
            })
        }
    }

    override fun onRenderLayout() = Unit

    /** Adds a paragraph of inline HTML; blank text adds nothing. */
    fun addParagraph(html: String) {
        if (html.isBlank()) return
        column.addView(createTextView(html, 0))
    }

    /** Adds the image of an img element, or of the img wrapped in an anchor. */
    fun processImage(element: Element) {
        val img = if (element.tagName() == "img") element else element.selectFirst("img") ?: return
        val image = ImageComponent(ImageModel().setImageUrl(img.absUrl("src").ifEmpty { img.attr("src") }))
        image.setOnRenderComplete(ImageScaleConsumer(this, 0))
        column.addView(image.createView(inflater, column))
    }

    fun processOrderedList(element: Element, depth: Int) {
        val itemIndex = Ref.IntRef().apply { this.element = 1 }
        element.children().forEach(NestedListVisitor(this, depth, itemIndex))
    }

    fun processUnorderedList(element: Element, depth: Int) {
        element.children().forEach(ListItemVisitor(this, depth))
    }

    /**
     * Adds one list line: its number when index is given, else a bullet, indented by depth. Lists
     * nested in the item follow it one level deeper.
     */
    fun processListItem(element: Element, depth: Int, index: Int?) {
        val nested = element.children().filter { it.tagName() == "ol" || it.tagName() == "ul" }
        val item = element.clone()
        item.children().filter { it.tagName() == "ol" || it.tagName() == "ul" }.forEach { it.remove() }
        val marker = if (index != null) "$index. " else "\u2022 "
        column.addView(createTextView(marker + item.html(), depth + 1))
        nested.forEach(ListItemVisitor(this, depth))
    }

    private fun createTextView(html: String, indent: Int): CustomTextView =
        CustomTextView(viewContext).apply {
            setTextAppearance(R.style.TextStyle2_Grey1_Regular)
            setThemeForLinks(themeContext)
            setTextAsHtml(html)
            setOnLinkClickedListener { _, link ->
                CallbackDispatcher<Any?>(Element("a").attr("href", link.url), this@HtmlBlocksComponent, 13).accept(null)
            }
            val spacing = resources.getDimensionPixelSize(R.dimen.pixel_8dp)
            setPadding(indent * resources.getDimensionPixelSize(R.dimen.pixel_16dp), 0, 0, spacing)
        }
}
