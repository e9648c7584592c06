package com.syrino.android.features.profile.screens

/** The shared result and error callbacks, under the name that wallet signing imports from here. */
typealias ErrorCallbackConsumer = onboarding.callbacks2.ErrorCallbackConsumer
