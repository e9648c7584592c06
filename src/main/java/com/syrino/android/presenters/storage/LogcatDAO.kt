package com.syrino.android.presenters.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.syrino.android.data.models.LogcatEntry
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/** The stored log lines of the app (table logcat_entry). */
@Dao
interface LogcatDAO {
    @Insert
    fun insertLogs(vararg entry: LogcatEntry): Single<List<Long>>

    @Query("DELETE FROM logcat_entry")
    fun deleteOldLogs(): Completable

    @Query("SELECT * FROM logcat_entry")
    fun getLiveLogs(): LiveData<List<LogcatEntry>>

    @Query("SELECT * FROM logcat_entry")
    fun getLogs(): Maybe<List<LogcatEntry>>

    @Query("SELECT COUNT(*) FROM logcat_entry")
    fun getLogCount(): Single<Int>
}
