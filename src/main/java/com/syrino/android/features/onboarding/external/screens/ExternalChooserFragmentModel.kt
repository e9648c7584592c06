/*
 * Holds the models that the chooser fragment wraps in components: one prompt text model and two
 * button models, both buttons styled with ChooserOutlineButtonStyle and given wrapped community
 * string resources. The model also identifies itself as the CHOOSER onboarding screen, reports no
 * header or footer, and supplies the view-screen analytics event. Every model is created once per
 * instance when the view model is constructed. The fragment reads each one when it builds its
 * body.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.ChooserOutlineButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/**
 * The subscription handler is passed straight to the base onboarding model. The fragment supplies
 * itself as that handler.
 */
class ExternalChooserFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Wrapped by the fragment in a TextComponent, styled white regular text.
     */
    val findYoursTextModel = TextModel().apply {
        setText(R.string.find_yours_arrow)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        setOnClickHandler { }
    }

    /**
     * Used for the upper button on the chooser screen.
     */
    val createNetworkButtonModel = ButtonModel().apply {
        setComponentStyle(ChooserOutlineButtonStyle())
        setButtonText(MNString.fromStringRes(R.string.community_create_wrapped))
        setOnClickHandler { }
    }

    /**
     * Used for the lower button. It has the same style as the create button, and only its text
     * differs.
     */
    val searchNetworkButtonModel = ButtonModel().apply {
        setButtonText(MNString.fromStringRes(R.string.community_search_wrapped))
        setComponentStyle(ChooserOutlineButtonStyle())
        setOnClickHandler { }
    }

    override val screen = ExternalOnboardingScreen.CHOOSER
    /**
     * Both getters return null on every read, so this screen gets neither a header nor a footer.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() = null
    override val footerModel: ExternalOnboardingFooterModel? get() = null
    /**
     * Built once per model instance without a user session and tagged with the CHOOSER event and
     * the MEMBER_FUNNEL object type.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel.createEventModelNoUserSession(ViewScreenEvent.CHOOSER, ObjectType.MEMBER_FUNNEL)

}
