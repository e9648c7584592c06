package com.syrino.android.presenters.storage

import androidx.room.Room
import com.syrino.android.TechDebt
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.schedulers.Schedulers

/** Access to the app's local database. */
object DBPresenter {

    private const val DATABASE_NAME = "mn_database"

    @JvmStatic
    val database: MNDatabase by lazy {
        Room.databaseBuilder(TechDebt.getContext(), MNDatabase::class.java, DATABASE_NAME).build()
    }

    /** Stores the log line in the background; a failure to store it is dropped. */
    @JvmStatic
    fun addLog(entry: LogcatEntry) {
        database.logcatDao().insertLogs(entry).subscribeOn(Schedulers.io()).subscribe({}, {})
    }
}
