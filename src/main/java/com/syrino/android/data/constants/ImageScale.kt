package com.syrino.android.data.constants

/**
 * How an image fills its box: FIT keeps the whole image, CROP fills the box and cuts the rest.
 */
enum class ImageScale
{
    FIT,
    CROP
}
