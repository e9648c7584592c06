package androidx.loader.content;

import com.syrino.android.data.models.LogcatEntry;
import com.syrino.android.presenters.storage.LogcatDAO_Impl;

import java.util.List;
import java.util.concurrent.Callable;

/** Inserts log lines for LogcatDAO_Impl.insertLogs (kind 6), in one transaction; gives their ids. */
public final class InsertLogsCallable implements Callable<List<Long>> {
    public final LogcatDAO_Impl dao;
    public final LogcatEntry[] entries;
    public final int kind;

    public InsertLogsCallable(LogcatDAO_Impl dao, LogcatEntry[] entries, int kind) {
        this.dao = dao;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public List<Long> call() {
        dao.__db.beginTransaction();
        try {
            final List<Long> ids = dao.__insertionAdapterOfLogcatEntry.insertAndReturnIdsList(entries);
            dao.__db.setTransactionSuccessful();
            return ids;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
