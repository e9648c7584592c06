package com.syrino.android.features.profile.screens

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import com.syrino.android.data.models.Person
import com.syrino.android.features.calnorex.components.PeopleGraphComponent

@Composable
fun PeopleGraphComposable(
    person: Person
) {
    // remember keeps one component per person across recompositions, so factory and update always act on the
    // same instance.
    key(person) {
        val component = remember { PeopleGraphComponent.create(person) }
        // Index 0 creates the view from the context, and index 1 re-renders it on every update.
        AndroidView(
            factory = { context -> PeopleGraphViewCallback(component, 0).invoke(context) as View },
            update = { view -> PeopleGraphViewCallback(component, 1).invoke(view) }
        )
    }
}
