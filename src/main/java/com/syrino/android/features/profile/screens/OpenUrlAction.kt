/*
 * A callback that opens the URL held by a NorbeRexData. The outer when splits on whether input is
 * 0, and each branch repeats the same test. All four branches make the same call,
 * UrlUtil.handleUrl(linkData.url), so input does not change what happens.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.models.utils.UrlUtil

class OpenUrlAction(
    private val linkData : NorbeRexData,
    private val input: Int
) : Function0<Unit> {
    override fun invoke() {
        when (input) {
            0 -> {
                when (input) {
                    0 -> {
                        UrlUtil.handleUrl(linkData.url)
                    }
                    else -> {
                        UrlUtil.handleUrl(linkData.url)
                    }
                }
            }
            else -> {
                when (input) {
                    0 -> {
                        UrlUtil.handleUrl(linkData.url)
                    }
                    else -> {
                        UrlUtil.handleUrl(linkData.url)
                    }
                }
            }
        }
    }
}
