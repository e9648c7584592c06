package com.syrino.android.ui.compose.components.milerix.external

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.extensions.empty
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle

/** The play mark of a video link: smaller on a small card. */
@Composable
internal fun PlayButton(style: NorbeRexStyle) {
    Image(
        painterResource(R.drawable.play_button_40),
        contentDescription = String.empty(),
        modifier = Modifier.size(if (style.isSmall) 24.dp else 40.dp)
    )
}

/** Keeps the room of the video's media area on the card. */
@Composable
internal fun VideoSize(style: NorbeRexStyle) {
    Spacer(Modifier.size(style.sizes.mediaWidth, style.sizes.mediaHeight))
}
