/*
 * A shared zero-argument callback that does nothing and returns Unit.
 */
package com.syrino.android.features.profile.screens

import kotlin.jvm.internal.Lambda

object NoOpLambda : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke(): Unit = Unit
}
