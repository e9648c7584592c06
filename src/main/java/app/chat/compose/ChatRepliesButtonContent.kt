/*
 * Draws the reply-count label of the chat replies button as row content: an animated number, then
 * a pluralised word, both in titleSmall and the primary text colour. The class is itself a
 * composable function of RowScope, so an instance can be passed where row content is expected.
 */
package app.chat.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import theme.textPrimaryColor

class ChatRepliesButtonContent(private val model: ChatRepliesBarModel): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The animation is keyed on the count string, so a new replyCount starts a transition. The
        // trailing space keeps the number apart from the word after it.
        AnimatedContent(
            model.replyCount.toString() + " ",
            transitionSpec = AnimatedContentTransitionLambda(),
            label = String.empty()
        ) { Text(
            it,
            style = MNTheme.newTypography.titleSmall.style,
            color = MNTheme.textPrimaryColor,
        ) }
        // replyCount is passed twice: once to pick the plural form and once as the template
        // argument.
        TextComponent(model = TextModel(
            text = MNString.fromPluralStringRes(
                R.plurals.replies_template,
                model.replyCount,
                model.replyCount,
            ),
            textColor = MNTheme.textPrimaryColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        ), style = MNTheme.newTypography.titleSmall)
    }
}
