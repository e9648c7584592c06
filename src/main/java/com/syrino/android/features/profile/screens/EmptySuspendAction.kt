package com.syrino.android.features.profile.screens

/**
 * Suspend action that does not have/require any async actions
 */
private val EmptySuspendAction: suspend () -> Unit = {}
