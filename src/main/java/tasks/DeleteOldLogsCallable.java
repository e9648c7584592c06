package tasks;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrino.android.presenters.storage.LogcatDAO_Impl;

import java.util.concurrent.Callable;

/** Clears the stored log lines for LogcatDAO_Impl.deleteOldLogs (kind 1), in one transaction. */
public final class DeleteOldLogsCallable implements Callable<Void> {
    public final LogcatDAO_Impl dao;
    public final int kind;

    public DeleteOldLogsCallable(LogcatDAO_Impl dao, int kind) {
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public Void call() {
        final SupportSQLiteStatement statement = dao.__db.compileStatement("DELETE FROM logcat_entry");
        dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
        return null;
    }
}
