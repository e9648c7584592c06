/*
 * Composable lambda that renders either only the editable profile fields or the full profile edit
 * screen. The choice comes from an integer mode fixed at construction. Callers cannot pass the
 * mode, because the private primary constructor is reached only through two public constructors.
 * These take the same argument types in different orders, and that order alone picks mode 1 or 0.
 * Both branches forward the same user, scroll, field, about-me and modifier values, so only the
 * surrounding layout differs.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ProfileEditTextFields
import com.syrino.android.features.profile.models.ScrollTargetState

class ProfileEditSectionContent private constructor(
    // 0 renders only the editable fields, 1 the whole edit screen
    private val mode: Int,
    private val user: User,
    private val scrollState: ScrollState,
    private val scrollTargetState: ScrollTargetState,
    private val editTextFields: ProfileEditTextFields,
    private val aboutMeState: GeneratedAboutMeState,
    private val modifier: Modifier,
    // Changed flags and default mask of the call that created this scope
    private val threadJointsMask: Int,
    private val threadJointsMask1: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only 0 selects the fields-only view; any other mode, including the 1 set by the first
        // public constructor, falls to the full screen.
        when (mode) {
            0 -> {
                EditableFields(
                    user = user,
                    fields = editTextFields,
                    aboutMeState = aboutMeState,
                    scrollState = scrollState,
                    scrollTargetState = scrollTargetState,
                    modifier = modifier
                )
            }

            else -> {
                ProfileEditScreen(
                    user = user,
                    scrollState = scrollState,
                    scrollTargetState = scrollTargetState,
                    fields = editTextFields,
                    aboutMeState = aboutMeState,
                    modifier = modifier
                )
            }
        }
    }

    /**
     * Chosen when scrollState and scrollTargetState directly follow user; it fixes mode to 1, so
     * invoking renders ProfileEditScreen.
     */
    constructor(
        user: User,
        scrollState: ScrollState,
        scrollTargetState: ScrollTargetState,
        editTextFields: ProfileEditTextFields,
        aboutMeState: GeneratedAboutMeState,
        modifier: Modifier,
        threadJointsMask: Int,
        threadJointsMask1: Int
    ) : this(
        1,
        user,
        scrollState,
        scrollTargetState,
        editTextFields,
        aboutMeState,
        modifier,
        threadJointsMask,
        threadJointsMask1
    )

    /**
     * Chosen when editTextFields and aboutMeState directly follow user; it fixes mode to 0, so
     * only EditableFields is drawn. Reordering arguments at a call site therefore changes which
     * layout appears.
     */
    constructor(
        user: User,
        editTextFields: ProfileEditTextFields,
        aboutMeState: GeneratedAboutMeState,
        scrollState: ScrollState,
        scrollTargetState: ScrollTargetState,
        modifier: Modifier,
        threadJointsMask: Int,
        threadJointsMask1: Int
    ) : this(
        0,
        user,
        scrollState,
        scrollTargetState,
        editTextFields,
        aboutMeState,
        modifier,
        threadJointsMask,
        threadJointsMask1
    )

}
