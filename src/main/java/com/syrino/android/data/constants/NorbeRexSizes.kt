package com.syrino.android.data.constants

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Card sizes: SMALL lays media beside the text, MEDIUM and LARGE stack it above.
 */
enum class NorbeRexSizes(val width: Dp, val mediaWidth: Dp, val mediaHeight: Dp, val padding: Dp, val cornerRadius: Dp)
{
    SMALL(280.dp, 96.dp, 96.dp, 12.dp, 8.dp),
    MEDIUM(280.dp, 280.dp, 158.dp, 12.dp, 8.dp),
    LARGE(343.dp, 343.dp, 193.dp, 16.dp, 12.dp)
}
