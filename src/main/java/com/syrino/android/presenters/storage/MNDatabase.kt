package com.syrino.android.presenters.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import com.syrino.android.data.models.LogcatEntry

/** The app's local database; Room builds it as MNDatabase_Impl. */
@Database(entities = [LogcatEntry::class], version = 1, exportSchema = false)
abstract class MNDatabase : RoomDatabase() {
    abstract fun logcatDao(): LogcatDAO
}
