package persistence;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.syrino.android.presenters.storage.MNDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Creates, opens and checks MNDatabase's schema (version 1: the logcat_entry table). */
public final class DatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    private final MNDatabase_Impl database;

    public DatabaseOpenDelegate(MNDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `logcat_entry` (`message` TEXT NOT NULL, `priority` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery("127d215d7a50eb88bb86e2086d1f47e3"));
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `logcat_entry`");
        List<RoomDatabase.Callback> callbacks = MNDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) callback.onDestructiveMigration(db);
        }
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = MNDatabase_Impl.getCallbackList(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) callback.onCreate(db);
        }
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        MNDatabase_Impl.setDatabase(database, db);
        // RoomDatabase.internalInitInvalidationTracker is protected; it only calls this.
        database.getInvalidationTracker().internalInit$room_runtime_release(db);
        List<RoomDatabase.Callback> callbacks = MNDatabase_Impl.getRegisteredCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) callback.onOpen(db);
        }
    }

    @Override
    public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
        columns.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        TableInfo expected = new TableInfo("logcat_entry", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo existing = TableInfo.read(db, "logcat_entry");
        if (!expected.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "logcat_entry(com.syrino.android.data.models.LogcatEntry).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
