package adapters;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrino.android.data.models.LogcatEntry;
import com.syrino.android.presenters.storage.LogcatDAO_Impl;

/** Deletes LogcatEntry rows by id for LogcatDAO_Impl (kind 1). */
public final class LogcatEntryDeletionAdapter extends EntityDeletionOrUpdateAdapter<LogcatEntry> {
    public final LogcatDAO_Impl dao;
    public final int kind;

    public LogcatEntryDeletionAdapter(LogcatDAO_Impl dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @NonNull
    @Override
    protected String createQuery() {
        return "DELETE FROM `logcat_entry` WHERE `id` = ?";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, LogcatEntry entity) {
        statement.bindLong(1, entity.getId());
    }
}
