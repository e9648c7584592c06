package com.syrino.android.features.profile.components.button.style

import com.syrino.android.app.component.button.style.outline.SimpleWhiteOutlineButtonStyle

/** The "show similarities" button on a profile: a white outline over the profile's header. */
class ShowSimilaritiesButtonStyle : SimpleWhiteOutlineButtonStyle()
