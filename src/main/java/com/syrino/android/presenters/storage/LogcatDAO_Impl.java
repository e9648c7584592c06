/*
 * Data access for the logcat_entry table: it inserts entries, deletes old ones, and reads them
 * back as RxJava or LiveData sources. Each method only wraps its work in a callable and hands it
 * to RxJava or to the database's invalidation tracker, so no SQL runs until the returned source is
 * subscribed or observed. The database and both adapters are kept in public fields, and every
 * callable is given this DAO.
 */
package com.syrino.android.presenters.storage;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.syrino.android.data.models.LogcatEntry;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import adapters.LogcatEntryDeletionAdapter;
import adapters.SharedInsertionAdapter;

import persistence.QueryCallable;

import tasks.DeleteOldLogsCallable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LogcatDAO_Impl implements LogcatDAO {
    public final RoomDatabase __db;

    public final SharedInsertionAdapter __insertionAdapterOfLogcatEntry;

    public final LogcatEntryDeletionAdapter __deletionAdapterOfLogcatEntry;

    // Both adapters are built once per DAO, bound to the same database, and given this DAO as
    // well.
    public LogcatDAO_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogcatEntry = new SharedInsertionAdapter(this, __db, 6);
        this.__deletionAdapterOfLogcatEntry = new LogcatEntryDeletionAdapter(this, __db, 1);
    }

    @Override
    public Single<List<Long>> insertLogs(final LogcatEntry... entry) {
        // Insertion is deferred until the Single is subscribed, and the varargs array is handed to
        // the callable as it was passed.
        return Single.fromCallable(new androidx.loader.content.InsertLogsCallable(this, entry, 6));
    }

    @Override
    public Completable deleteOldLogs() {
        return Completable.fromCallable(new DeleteOldLogsCallable(this, 1));
    }

    @Override
    public LiveData<List<LogcatEntry>> getLiveLogs() {
        final String _sql = "SELECT * FROM logcat_entry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData runs the query again whenever the invalidation tracker reports a change to
        // logcat_entry; false is Room's inTransaction flag, so the query is not wrapped in a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"logcat_entry"}, false, (Callable) new QueryCallable(this, _statement, 2));
    }

    @Override
    public Maybe<List<LogcatEntry>> getLogs() {
        final String _sql = "SELECT * FROM logcat_entry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Maybe.fromCallable completes empty rather than emitting when the callable returns null.
        return Maybe.fromCallable((Callable) new QueryCallable(this, _statement, 0));
    }

    @Override
    public Single<Integer> getLogCount() {
        final String _sql = "SELECT COUNT(*) FROM logcat_entry";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Unlike getLogs, the count goes through RxRoom.createSingle rather than a plain Rx
        // factory.
        return RxRoom.createSingle((Callable) new QueryCallable(this, _statement, 1));
    }

    // This DAO needs no type converters; the database maps LogcatDAO to this empty list.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
