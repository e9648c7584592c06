package adapters;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrino.android.data.models.LogcatEntry;
import com.syrino.android.presenters.storage.LogcatDAO_Impl;

/** Inserts LogcatEntry rows for LogcatDAO_Impl (kind 6); an id of 0 lets SQLite pick the id. */
public final class SharedInsertionAdapter extends EntityInsertionAdapter<LogcatEntry> {
    public final LogcatDAO_Impl dao;
    public final int kind;

    public SharedInsertionAdapter(LogcatDAO_Impl dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @NonNull
    @Override
    protected String createQuery() {
        return "INSERT OR ABORT INTO `logcat_entry` (`message`,`priority`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, LogcatEntry entity) {
        statement.bindString(1, entity.getMessage());
        statement.bindLong(2, entity.getPriority());
        statement.bindLong(3, entity.getId());
    }
}
