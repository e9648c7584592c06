package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched by a click on the about-me assistant in its Default state: runs the
 * state's fetch.
 */
@Suppress("FunctionName")
fun AboutMeFetchAction(state: GeneratedAboutMeState): suspend CoroutineScope.() -> Unit = {
    InvokeAboutMeClickAction(state)()
}
