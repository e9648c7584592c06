package com.syrino.android.ui.components.todo.base

import android.content.Intent

/**
 * What hosts a component fragment (a dialog or a screen): it can be dismissed and can hand a
 * result back to whoever opened it
 */
interface ContainerHost {
    fun dismissHost()
    fun setReturnIntent(intent: Intent?)
}
