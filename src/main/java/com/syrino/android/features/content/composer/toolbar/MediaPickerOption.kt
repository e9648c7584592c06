package com.syrino.android.features.content.composer.toolbar

/** Which picker a composer toolbar button opens. */
enum class MediaPickerOption {
    MEDIA,
    FILE,
    GIF,
}
