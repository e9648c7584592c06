package com.syrino.android.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored log line, kept for bug reports.
 */
@Entity(tableName = "logcat_entry")
data class LogcatEntry(
    @ColumnInfo(name = "message") val message: String,
    @ColumnInfo(name = "priority") val priority: Int,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0L
)
