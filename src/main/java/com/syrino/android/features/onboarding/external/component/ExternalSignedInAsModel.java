package com.syrino.android.features.onboarding.external.component;

import com.syrino.android.features.onboarding.external.component.signedinas.ExternalSignedInAsStyle;
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

/** The email a user is signed in as, shown with a label; tapping it lets them switch account. */
public class ExternalSignedInAsModel extends BaseComponentModel<ExternalSignedInAsModel> {
    private String email = "";
    private ExternalSignedInAsStyle componentStyle = new ExternalSignedInAsOnboardingStyle();

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public ExternalSignedInAsStyle getComponentStyle() { return componentStyle; }
    public void setComponentStyle(ExternalSignedInAsStyle style) { componentStyle = style; }
}
