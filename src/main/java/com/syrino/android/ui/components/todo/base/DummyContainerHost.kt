package com.syrino.android.ui.components.todo.base

import android.content.Intent

/**
 * Stands in when a fragment has no host attached: there is nothing to dismiss and no one to
 * take a result, so both calls do nothing.
 */
class DummyContainerHost : ContainerHost {
    override fun dismissHost() = Unit
    override fun setReturnIntent(intent: Intent?) = Unit
}
