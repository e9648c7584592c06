/*
 * Plain AvatarStackStyle holding one size preset and one spacing preset.
 */
package com.syrino.android.ui.compose.components.avatar.stack

class AvatarStackStyleImpl(
    override val size: AvatarStackSize,
    override val spacing: AvatarStackSpacing,
) : AvatarStackStyle
