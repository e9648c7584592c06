package com.syrino.android.features.content.shared

/** How the composer bar's commit button shows: as an icon or as text. */
enum class CommitButtonType
{
    ICON,
    TEXT,
}
