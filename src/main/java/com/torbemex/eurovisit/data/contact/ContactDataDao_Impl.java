/*
 * Carries out ContactDataDao on one RoomDatabase with one insertion adapter, one shared delete
 * statement and one select. The insert and the delete each run in their own transaction, so a
 * batch either commits fully or is rolled back on an exception. The select rebuilds each row into
 * a ContactData through its setters and reads the icon column as raw bytes.
 */
package com.torbemex.eurovisit.data.contact;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ContactDataDao_Impl implements ContactDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContactData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE: a contact whose id is already stored is skipped silently and keeps the
    // stored name, uri and icon.
    this.__insertionAdapterOfContactData = new EntityInsertionAdapter<ContactData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `contact_data`(`id`,`name`,`uri`,`icon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactData value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUri());
        }
        // A null icon becomes SQL NULL; otherwise the byte array is stored as a blob.
        if (value.getIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getIcon());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_data";
        return _query;
      }
    };
  }

  @Override
  public void insert(ContactData... data) {
    // One transaction for the whole array; an exception before setTransactionSuccessful makes
    // endTransaction roll back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired outside the try but released in finally after the transaction ends, so the shared
    // statement is returned even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ContactData> getAllContactData() {
    final String _sql = "SELECT * FROM contact_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Pooled query with zero arguments; cursor and statement are released in finally on every
    // path.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      // Sized to the row count; an empty table returns an empty list.
      final List<ContactData> _result = new ArrayList<ContactData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactData _item;
        _item = new ContactData();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        _item.setUri(_tmpUri);
        final byte[] _tmpIcon;
        // getBlob returns null for a NULL column, so a contact stored without an icon reads back
        // with a null icon.
        _tmpIcon = _cursor.getBlob(_cursorIndexOfIcon);
        _item.setIcon(_tmpIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
