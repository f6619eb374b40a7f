/*
 * Runs a single-row insert on a statement obtained through acquire: bind the entity, call
 * executeInsert, then hand the statement back through release; the returned row id is discarded.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class SingleInsertAdapter<T> extends SharedStatement
{
    public SingleInsertAdapter(RoomDatabase database)
    {
        super(database);
    }

    public final void insert(T entity)
    {
        SupportSQLiteStatement statement = this.acquire();

        try
        {
            this.bind(statement, entity);
            statement.executeInsert();
        }
        finally
        {
            // In finally so the statement is released even when bind or the insert throws.
            this.release(statement);
        }

    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);
}
