/*
 * Lays out the external sign-up form on the component framework, taking its view model from the
 * onboarding strategy for the SIGN_UP screen. onSetupComponents stacks the name, email and
 * password fields, the terms, the create-account button, the sign-in text, a divider and the three
 * social buttons into the body, each bound to a model that the view model owns. When the view
 * model has informer HTML, a spacer is added and a boxed footnote goes into the informer slot,
 * shown or hidden as the keyboard listener reports. System Back is passed to the view model's
 * goBack.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.models.dimensions.MNDimen
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth

@Secure
@StabilityInferred(parameters = 0)
class ExternalSignUpFragment : BaseExternalOnboardingComponentFragment<ExternalSignUpFragmentModel>(), OnBackInterceptListener {

    /**
     * Assigned in onSetupComponents, so reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstNameInput: EditComponent
    private lateinit var lastNameInput: EditComponent
    /**
     * Stays null unless informerTextHtml is non-empty when components are set up.
     */
    var informerContainer: ContainerComponent? = null

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onCreateComponents(inflater, savedInstanceState)
        // Calls the view model hook only after the base fragment has created its components. On
        // the create path this hides the sign-in text.
        viewModel.onComponentsCreated()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The right margin here and the left margin on lastNameInput are each 4dp.
        firstNameInput = EditComponent(viewModel.firstName)
            .withRightMarginRes(R.dimen.pixel_4dp)

        lastNameInput = EditComponent(viewModel.lastName)
            .withLeftMarginRes(R.dimen.pixel_4dp)

        val nameContainerModel = HorizontalSplitContainerModel()
        val nameContainerComponent =
            HorizontalSplitContainerComponent(nameContainerModel).apply {
                // An equal column width with the 4dp inner margins on each field gives the two
                // name fields a shared split with an 8dp gap between them.
                model.columnWidth = ColumnWidth.EQUAL
                leftComponent = firstNameInput
                rightComponent = lastNameInput
                withBottomMarginRes(R.dimen.pixel_8dp)
            }
        addBodyComponent(nameContainerComponent)

        // Email, then password: body components appear in the order they are added, so moving
        // these calls reorders the form.
        addBodyComponent(EditComponent(viewModel.emailModel).withBottomMarginRes(R.dimen.pixel_8dp))
        addBodyComponent(EditComponent(viewModel.passwordModel).withBottomMarginRes(R.dimen.pixel_16dp))
        addBodyComponent(
            TextComponent(viewModel.termsTextModel).apply {
                // Terms and sign-in texts use the same CENTER alignment as the informer
                // container.
                horizontalAlignment = HorizontalAlignmentStyle.CENTER
                withBottomMarginRes(R.dimen.pixel_16dp)
            }
        )
        addBodyComponent(ButtonComponent(viewModel.createAccountButtonModel).withBottomMarginRes(R.dimen.pixel_24dp))
        addBodyComponent(
            TextComponent(viewModel.signInTextModel).apply {
                withBottomMarginRes(R.dimen.pixel_80dp)
                horizontalAlignment = HorizontalAlignmentStyle.CENTER
            }
        )

        // ifDarkLight picks white_alpha15 or semantic_placeholder for the separator line.
        addBodyComponent(DividerComponent.separator(ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)).apply {
            withBottomMarginRes(R.dimen.pixel_40dp)
        })

        val separatorTextModel = TextModel().apply {
            text = MNString.fromStringRes(R.string.group_alternate_login_title)
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        }
        // The heading model is local to this method, so the view model cannot change its text
        // later.
        addBodyComponent(TextComponent(separatorTextModel))

        // Each social button model already carries its sign-in consumer and click analytics from
        // the view model.
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // Compared with == against MNString.EMPTY. Any other value, even one that renders blank,
        // adds the spacer and the informer box.
        viewModel.informerTextHtml.takeUnless { it == MNString.EMPTY }?.let { informerTextHtml ->
            addBodyComponent(ContainerComponent(ContainerModel().apply {
                // The fixed 56dp spacer sits at the end of the body.
                fixedHeight = MNDimen.fromDimensionRes(R.dimen.pixel_56dp)
            }))

            informerContainer = ContainerComponent(viewModel.informerContainerModel).apply {
                style = ContainerComponent.Style.BOX
                val textModel = TextModel().apply {
                    setTextAsHtml(informerTextHtml)
                    setStyle(TextStyle.FOOTNOTE)
                }

                this
                    .withHorizontalPaddingRes(R.dimen.pixel_16dp)
                    .withVerticalPaddingRes(R.dimen.pixel_8dp)
                // Links in the informer HTML do not take the theme's link styling.
                textModel.useThemeForLinks = false
                val textComponent = TextComponent(textModel)
                withInformerHorizontalAlignment(1)

                addChild(textComponent)
            }
            // The !! operator asserts the value assigned just above.
            addInformerComponent(informerContainer!!)

            // The listener's value is passed straight to toggleVisible on the shared container
            // model, so the box follows the keyboard state.
            KeyboardHandler.bindKeyboardListener(requireView(), this) {
                viewModel.informerContainerModel.toggleVisible(it)
            }
        }
    }

    override fun onSetupViewModel(): ExternalSignUpFragmentModel {
        // The cast throws ClassCastException if the strategy returns a model of another type for
        // SIGN_UP.
        return strategy.createViewModel(this, ExternalOnboardingScreen.SIGN_UP) as ExternalSignUpFragmentModel
    }

    /**
     * Shown over the onboarding container (sign-in's "create an account"), this form takes System Back itself: its
     * sign-up flow steps back (ending, the flow below resumes) and the activity's Back then removes the form.
     */
    override fun onBackPressed(): Boolean {
        // goBack runs on every press, and the false return leaves the activity's own Back handling
        // in place.
        viewModel.goBack()
        return false
    }
}
