/*
 * Immutable pairing of an AvatarItem with an AsyncCircularImageView, without behaviour.
 */
package com.syrino.android.ui.views

import com.syrino.android.data.models.avatar.AvatarItem

class AvatarHolder(
    val avatar: AvatarItem,
    val avatarView: AsyncCircularImageView
)
