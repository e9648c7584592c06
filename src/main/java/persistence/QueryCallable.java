package persistence;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.syrino.android.data.models.LogcatEntry;
import com.syrino.android.presenters.storage.LogcatDAO_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of LogcatDAO_Impl's queries: 0 the stored entries once (the query is then released),
 * 1 the entry count (released too), 2 the entries for LiveData, which runs it again on each change.
 */
public final class QueryCallable implements Callable<Object> {
    public final LogcatDAO_Impl dao;
    public final RoomSQLiteQuery statement;
    public final int kind;

    public QueryCallable(LogcatDAO_Impl dao, RoomSQLiteQuery statement, int kind) {
        this.dao = dao;
        this.statement = statement;
        this.kind = kind;
    }

    @Override
    public Object call() {
        final Cursor cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            if (kind == 1) {
                return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
            }
            final int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final List<LogcatEntry> entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                entries.add(new LogcatEntry(cursor.getString(messageIndex), cursor.getInt(priorityIndex), cursor.getLong(idIndex)));
            }
            return entries;
        } finally {
            cursor.close();
            if (kind != 2) statement.release();
        }
    }
}
