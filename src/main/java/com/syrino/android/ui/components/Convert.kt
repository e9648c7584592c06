package com.syrino.android.ui.components

import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem

/**
 * Turns plain avatar data into the items a StackedAvatarView shows.
 */
object Convert {

    /**
     * One item per url, in order. The names pair with the urls by position; the avatars show
     * pictures only, so a name without a url gives no item.
     */
    @JvmStatic
    fun toAvatarItemList(urls: List<String>, names: List<String>): List<AvatarItem> =
        urls.mapIndexedNotNull { index, url ->
            if (url.isBlank()) null else AvatarUrlItem(url)
        }
}
