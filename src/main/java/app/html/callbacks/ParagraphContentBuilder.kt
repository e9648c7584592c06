/*
 * Walks a paragraph's child nodes and collects inline markup into a shared StringBuilder as raw
 * outer HTML. When it meets an image, whether bare or wrapped in an anchor, it first emits the
 * text gathered so far as a paragraph, clears the builder and then adds the image, which keeps
 * text and images in document order. Node names not listed are dropped without output.
 */
package app.html.callbacks

import com.syrino.android.ui.components.HtmlBlocksComponent
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import timber.log.Timber
import unnamed.JoinerSupport

class ParagraphContentBuilder(val builder: StringBuilder, val component: HtmlBlocksComponent) : (Node) -> Unit {
    override fun invoke(node: Node) {
        val nodeName = node.nodeName()
        when(node.nodeName()) {
            "strong", "b" -> {
                Timber.v(JoinerSupport.concat5("Applying Paragraph Block Content. Type: ", nodeName, ", \'", node.outerHtml(), "\'"));
                builder.append(node.outerHtml())
            }

            "em", "i" -> {
                Timber.v(JoinerSupport.concat5("Applying Paragraph Block Content. Type: ", nodeName, ", \'", node.outerHtml(), "\'"));
                builder.append(node.outerHtml())
            }
            "strike", "#text", "br" -> {
                Timber.v(JoinerSupport.concat5("Applying Paragraph Block Content. Type: ", nodeName, ", \'", node.outerHtml(), "\'"));
                builder.append(node.outerHtml())
            }
            "img" -> {
                Timber.v("Adding Image");
                // The pending text is flushed before the image is added so that it appears above
                // it.
                component.addParagraph(builder.toString())
                // Clearing the builder stops that text from being emitted again with the next
                // paragraph.
                builder.clear();
                component.processImage(node as Element)
            }
            "a" -> {
                // Only the first child is checked, so an anchor whose img is not first is kept as
                // inline HTML. The anchor element itself, not the img, is what gets passed to
                // processImage.
                if(node.childNodeSize() > 0 && node.childNode(0).nodeName() == "img") {
                    Timber.v("Adding Anchor-Wrapped Image");
                    component.addParagraph(builder.toString())
                    builder.clear();
                    component.processImage(node as Element)
                } else {
                    Timber.v(JoinerSupport.concat3("Adding Anchor : \'", node.outerHtml(), "\'"));
                    builder.append(node.outerHtml())
                }
            }
        }
    }
}
