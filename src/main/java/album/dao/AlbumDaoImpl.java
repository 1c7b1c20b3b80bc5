/*
 * Implements AlbumDao on a Room database, turning each call into SQL against the albums table.
 * Three entity adapters and three shared prepared statements are built once in the constructor and
 * reused by every call. Each write method first asserts it is not inside a suspending transaction,
 * then runs its statement in a transaction that is marked successful only after the statement
 * returns and is ended in a finally block. getAll instead returns a Flow that re-runs the SELECT
 * whenever Room reports a change to the albums table, mapping every cursor row back into an Album.
 */
package album.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import model.Album;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumDaoImpl implements AlbumDao {
  // Database that owns every statement here; all transactions below begin and end on it.
  private final RoomDatabase __db;

  // OR ABORT insert used by insert(Album...): a row whose id already exists makes the statement
  // fail.
  private final EntityInsertionAdapter<Album> __insertionAdapterOfAlbum;

  // OR REPLACE insert used by replaceAll: a row whose id already exists is replaced by the new one
  // instead of failing.
  private final EntityInsertionAdapter<Album> __insertionAdapterOfAlbum_1;

  // Full-row update keyed by id, binding the id both as the new value and in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Album> __updateAdapterOfAlbum;

  // Removes every row of albums with no parameters to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Deletes the rows whose buget_name equals the single bound parameter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBudgetName;

  // Sets path for one id; parameter 1 is the path and parameter 2 the id.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePath;

  public AlbumDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbum = new EntityInsertionAdapter<Album>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an Album left at id 0 gets its id assigned
        // by the database, while id 7 is inserted as 7.
        return "INSERT OR ABORT INTO `albums` (`id`,`path`,`buget_name`,`bugetId`,`count`,`isFolder`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Album entity) {
        // Parameters 1 to 6 follow the column list in the query; a null path or name is bound as
        // SQL NULL rather than passed to bindString.
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        if (entity.getBugetName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBugetName());
        }
        statement.bindLong(4, entity.getBugetId());
        statement.bindLong(5, entity.getCount());
        // The boolean is stored as 1 or 0; getAll reads any nonzero value back as true.
        final int _tmp = entity.isFolder() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfAlbum_1 = new EntityInsertionAdapter<Album>(__db) {
      @Override
      public String createQuery() {
        // Binding matches the OR ABORT adapter; only the conflict clause differs.
        return "INSERT OR REPLACE INTO `albums` (`id`,`path`,`buget_name`,`bugetId`,`count`,`isFolder`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Album entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        if (entity.getBugetName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBugetName());
        }
        statement.bindLong(4, entity.getBugetId());
        statement.bindLong(5, entity.getCount());
        final int _tmp = entity.isFolder() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__updateAdapterOfAlbum = new EntityDeletionOrUpdateAdapter<Album>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `albums` SET `id` = ?,`path` = ?,`buget_name` = ?,`bugetId` = ?,`count` = ?,`isFolder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Album entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        if (entity.getBugetName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBugetName());
        }
        statement.bindLong(4, entity.getBugetId());
        statement.bindLong(5, entity.getCount());
        statement.bindLong(6, entity.isFolder() ? 1 : 0);
        // Parameter 7 is the WHERE id and equals parameter 1, so an update never moves a row to
        // another id.
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM albums";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBudgetName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM albums WHERE buget_name= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE albums SET path=? WHERE id=?";
        return _query;
      }
    };
  }

  // Empty because every Album column binds directly as a long or a string.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void replaceAll(final List<Album> albums) {
    // endTransaction() sits in finally, so it runs even when a row fails to insert.
    // setTransactionSuccessful() is reached only after every row was written.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfAlbum_1.insert(albums);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void updatePath(final String path, final int id) {
    // Binds path at 1 (NULL when null) and id at 2; an id with no row updates nothing and raises
    // no error.
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePath.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Released only after the transaction ends, so the shared statement is free for the next
      // call.
      this.__preparedStmtOfUpdatePath.release(_stmt);
    }
  }

  @Override
  public void deleteByBudgetName(final String budgetName) {
    // A null name binds NULL, and buget_name = NULL is never true in SQL, so null deletes no rows.
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByBudgetName.acquire();
    int _argIndex = 1;
    if (budgetName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, budgetName);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByBudgetName.release(_stmt);
    }
  }

  @Override
  public void insert(final Album... albums) {
    // Same ordering as replaceAll, but insert(Album[]) uses the OR ABORT adapter, so a conflicting row
    // fails the insert.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfAlbum.insert(albums);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Flow<List<Album>> getAll() {
    final String _sql = "SELECT * FROM albums";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; the table array lists what Room watches to make
    // the Flow emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"albums"}, new Callable<List<Album>>() {
      @Override
      public List<Album> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, so SELECT * works whatever the
          // column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfBugetName = CursorUtil.getColumnIndexOrThrow(_cursor, "buget_name");
          final int _cursorIndexOfBugetId = CursorUtil.getColumnIndexOrThrow(_cursor, "bugetId");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
          // Presized to the row count so adding rows does not grow the list.
          final List<Album> _result = new ArrayList<Album>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Album _item;
            _item = new Album();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPath;
            // Text columns are checked with isNull so a NULL keeps the field null instead of being
            // read as a string.
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            _item.setPath(_tmpPath);
            final String _tmpBugetName;
            if (_cursor.isNull(_cursorIndexOfBugetName)) {
              _tmpBugetName = null;
            } else {
              _tmpBugetName = _cursor.getString(_cursorIndexOfBugetName);
            }
            _item.setBugetName(_tmpBugetName);
            final long _tmpBugetId;
            _tmpBugetId = _cursor.getLong(_cursorIndexOfBugetId);
            _item.setBugetId(_tmpBugetId);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final boolean _tmpIsFolder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFolder);
            // Any nonzero value, not only 1, maps to true.
            _tmpIsFolder = _tmp != 0;
            _item.setFolder(_tmpIsFolder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared query to Room's pool once the callable itself is collected.
        _statement.release();
      }
    });
  }
}
