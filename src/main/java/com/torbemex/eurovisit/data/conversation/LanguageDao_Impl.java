/*
 * Carries out the LanguageDao operations against a RoomDatabase, mapping each Language to the
 * columns id, name, abbr and flagIcon and back. Writes run inside a transaction that commits only
 * once setTransactionSuccessful is reached, so a thrown exception rolls the work back. The insert
 * adapter and the delete statement are built once in the constructor and reused on every call.
 * Each read takes a pooled query, walks a cursor into a new list, and then closes both.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class LanguageDao_Impl implements LanguageDao {
  private final RoomDatabase __db;

  /**
   * Binds a Language into the INSERT OR IGNORE statement, so a row whose id already exists is
   * skipped without an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLanguage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LanguageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `languages`(`id`,`name`,`abbr`,`flagIcon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        // Parameters are 1-based in the column-list order. Each nullable field binds SQL NULL,
        // because binding a null string or blob throws.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAbbr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbr());
        }
        if (value.getFlagIcon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getFlagIcon());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM languages";
        return _query;
      }
    };
  }

  @Override
  public void insert(Language lang) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguage.insert(lang);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Language... langs) {
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction, so a failure part-way leaves none of the languages
      // inserted.
      __insertionAdapterOfLanguage.insert(langs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement returns for
    // reuse even if the delete throws.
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
  public List<Language> getAllLanguages() {
    final String _sql = "SELECT * FROM languages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAbbr = _cursor.getColumnIndexOrThrow("abbr");
      final int _cursorIndexOfFlagIcon = _cursor.getColumnIndexOrThrow("flagIcon");
      // The list is presized from getCount. An empty table yields an empty list, never null.
      final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Language _item;
        _item = new Language();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAbbr;
        _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
        _item.setAbbr(_tmpAbbr);
        final byte[] _tmpFlagIcon;
        // getBlob gives null for a NULL column, which matches what bind writes for a missing icon.
        _tmpFlagIcon = _cursor.getBlob(_cursorIndexOfFlagIcon);
        _item.setFlagIcon(_tmpFlagIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor and the
      // pooled query are not leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
