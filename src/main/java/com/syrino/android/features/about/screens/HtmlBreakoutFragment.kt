/*
 * Shows HTML content in a popup as one titled card under a themed header. create stores the header
 * title, space context, card title and HTML under the four ARGUMENT_ keys. onSetupComponents reads
 * them back, each with a fallback, hides the hero container and themes the header with the space.
 * It then wraps the HTML in a truncatable component with default horizontal margins, adds it as a
 * carded component titled by the card title, and finishes with a bottom spacer.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import java.io.Serializable

class HtmlBreakoutFragment : BaseInfoFragment<HtmlBreakoutFragment>(){
    private val titleComponent: TitleComponent

    init {
        // The header model is created with corner style 1 and theme-coloured titling before the
        // fragment is set up.
        titleComponent = TitleComponent(TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(TitleColorStyle.THEME)
        })
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        toggleHeroContainer(false)

        // Each read passes a fallback: empty text for the three strings and Space.EMPTY for the
        // context.
        val title = getArgumentSafe(ARGUMENT_TITLE, "")
        val spaceContext = getArgumentSafe<Space>(ARGUMENT_SPACE_CONTEXT, Space.EMPTY)
        val cardTitle = getArgumentSafe(ARGUMENT_CARD_TITLE, "")
        val html = getArgumentSafe(ARGUMENT_HTML, "")

        titleComponent.model.setThemeContext(spaceContext).setTitle(title)
        titleComponent.attachToFragment(this)

        val contentComponent: BaseComponent<*, *> = TruncatableHtmlComposite(
            TruncatableHtmlModel().apply { setHtml(html) }
        ).withDefaultHorizontalMargins()

        addCardedComponent(cardTitle, contentComponent)
        addBottomSpacer()
    }

    override fun isPopupNavigation() = true

    companion object {
        /**
         * The same constants are used to write the arguments in create and to read them back in
         * onSetupComponents.
         */
        const val ARGUMENT_TITLE: String = "title"
        const val ARGUMENT_SPACE_CONTEXT: String = "space_context"
        const val ARGUMENT_CARD_TITLE: String = "card_title"
        const val ARGUMENT_HTML: String = "html"

        fun create(
            title: String,
            spaceContext: Space,
            cardTitle: String,
            cardHtml: String
        ): HtmlBreakoutFragment {
            val fragment = HtmlBreakoutFragment()
            // The map is typed Serializable, so all four values, including the Space, go in as
            // Serializable arguments.
            HackUtil.attachFragmentArgs(
                fragment,
                mapOf<String, Serializable>(
                    ARGUMENT_TITLE to title,
                    ARGUMENT_SPACE_CONTEXT to spaceContext,
                    ARGUMENT_CARD_TITLE to cardTitle,
                    ARGUMENT_HTML to cardHtml
                )
            )
            return fragment
        }
    }
}
