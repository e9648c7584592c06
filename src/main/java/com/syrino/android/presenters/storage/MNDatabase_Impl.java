/*
 * Concrete Room database with one table, logcat_entry, which hands out a single lazily built
 * LogcatDAO_Impl. createOpenHelper wires Room's open helper to an external DatabaseOpenDelegate,
 * and that delegate reaches the protected callback list and database field through the static
 * accessors below. The invalidation tracker watches only logcat_entry, which is what drives the
 * DAO's LiveData. No type converters, auto-migration specs or auto-migrations are declared.
 */
package com.syrino.android.presenters.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import persistence.DatabaseOpenDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MNDatabase_Impl extends MNDatabase {
    // Volatile so that the double-checked locking in logcatDao publishes a fully constructed DAO
    // to other threads.
    public volatile LogcatDAO_Impl _logcatDAO;

    // Accessors that let the external open-helper delegate reach the protected database state
    public static List getCallbacks(MNDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    // Returns the same mCallbacks field as getCallbacks and getRegisteredCallbacks; all three
    // return the live list itself.
    public static List getCallbackList(MNDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    // Replaces the database reference that the superclass works against.
    public static void setDatabase(MNDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getRegisteredCallbacks(MNDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
        // The two strings are passed to RoomOpenHelper as its identity and legacy hashes, which
        // Room checks against the schema stored in an opened database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new DatabaseOpenDelegate(this), "127d215d7a50eb88bb86e2086d1f47e3", "28a3218f34e25b69eb454f385cc347d2");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from the configured factory, so whichever SQLite implementation the
        // configuration names is used.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The empty maps mean there are no shadow tables and no views, so logcat_entry is the only
        // table tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "logcat_entry");
    }

    @Override
    public void clearAllTables() {
        // Room throws here if this is called on the main thread, unless main-thread queries were
        // allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `logcat_entry`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in the finally block after endTransaction, so the checkpoint happens whether or
            // not the delete committed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(LogcatDAO.class, LogcatDAO_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @NonNull
    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
            ) {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public LogcatDAO logcatDao() {
        // Fast path without taking the lock once the DAO exists.
        if (_logcatDAO != null) {
            return _logcatDAO;
        } else {
            synchronized(this) {
                // Checked again under the lock so that two threads that both saw null build only
                // one DAO.
                if(_logcatDAO == null) {
                    _logcatDAO = new LogcatDAO_Impl(this);
                }
                return _logcatDAO;
            }
        }
    }
}
