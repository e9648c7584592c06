/*
 * A stateless zero-argument callback whose invoke body is empty, so calling it changes nothing.
 */
package com.syrino.android.features.profile.screens

import kotlin.jvm.internal.Lambda

object SimilaritiesEmptyAction : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
    }
}
