/*
 * Stateless follow-click callback that does nothing; the preview screen passes it as its follow
 * handler.
 */
package com.syrino.android.features.profile.screens

object NoOpFollowClickAction : Function0<Unit> {
    override fun invoke() {}
}
