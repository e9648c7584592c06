package app.preview.text

import android.text.TextUtils
import android.util.TypedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.core.widget.TextViewCompat
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNThemeColors
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.views.CustomTextView

/**
 * Update block of the HTML branch of TextComponent: applies the Compose model and style to the
 * CustomTextView, sets the HTML text and installs the click, long-click and link handlers that
 * the listener reset clears again.
 */
class HtmlTextViewUpdate(
    private val text: String,
    private val textColor: Color,
    private val model: TextModel,
    private val textStyle: TextStyle,
    private val lineHeightPx: Int,
    private val style: MNTextStyle,
    private val theme: MNThemeColors,
    private val onClick: (() -> Unit)?,
    private val onLongClick: (() -> Unit)?,
    private val onLinkClick: ((LinkInfo) -> Unit)?,
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        view.setTextColor(textColor.toArgb())
        if (textStyle.fontSize.isSp) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textStyle.fontSize.value)
        model.fontWeightOverride?.let { view.setFont(it) }
        if (lineHeightPx > 0) TextViewCompat.setLineHeight(view, lineHeightPx)
        view.maxLines = model.maxLines
        view.ellipsize = if (model.overflow == TextOverflow.Ellipsis) TextUtils.TruncateAt.END else null
        view.toggleTextShadow(model.hasShadow)
        view.toggleStrikethrough(model.isStrikeThrough)
        // Links take the network theme's link colour unless the model turns theming off.
        if (model.useThemeForLinks) view.useThemeForLinks(theme.data) else view.useThemeForLinks(false)
        // The text is already upper-cased by the caller when the style asks for caps.
        view.setTextAsHtml(text, model.isHtmlLinkClickEnabled)
        onClick?.let { click -> view.setOnClickListener { click() } }
        onLongClick?.let { longClick -> view.setOnLongClickListener { longClick(); true } }
        onLinkClick?.let { linkClick -> view.setOnLinkClickedListener(MNBiConsumer { _, link -> linkClick(link) }) }
    }
}
