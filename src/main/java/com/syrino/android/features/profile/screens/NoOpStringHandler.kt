package com.syrino.android.features.profile.screens

/**
 * Accepts a String and does nothing, serving as an empty (String) -> Unit callback.
 */
object NoOpStringHandler : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}
