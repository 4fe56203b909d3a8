/*
 * Carries out PhraseTranslationDao against a RoomDatabase, binding each PhraseTranslation to the
 * columns id, phraseId, langId, translation and pronunciation and reading rows back into new
 * objects. Inserts and the delete run inside a transaction that commits only when
 * setTransactionSuccessful is reached, so a thrown exception rolls them back. The two lookups
 * share the same cursor-to-object mapping and differ only in the column compared with their one
 * bound argument.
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

public class PhraseTranslationDao_Impl implements PhraseTranslationDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused. OR IGNORE makes a row whose id is already stored be
   * skipped without an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPhraseTranslation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhraseTranslationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhraseTranslation = new EntityInsertionAdapter<PhraseTranslation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `phrase_translations`(`id`,`phraseId`,`langId`,`translation`,`pronunciation`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhraseTranslation value) {
        // The three long columns hold primitives and are always bound. Only the two strings can be
        // null, and then they bind SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPhraseId());
        stmt.bindLong(3, value.getLangId());
        if (value.getTranslation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTranslation());
        }
        if (value.getPronunciation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPronunciation());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM phrase_translations";
        return _query;
      }
    };
  }

  @Override
  public void insert(PhraseTranslation phrase) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhraseTranslation.insert(phrase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(PhraseTranslation... phrases) {
    __db.beginTransaction();
    try {
      // The batch shares one transaction: either every non-conflicting translation is written or,
      // on an exception, none are.
      __insertionAdapterOfPhraseTranslation.insert(phrases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Taken before the transaction and returned in finally, so the shared statement stays reusable
    // after a failure.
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
  public List<PhraseTranslation> getTranslationById(long id) {
    final String _sql = "SELECT * FROM phrase_translations WHERE id = ?";
    // The 1 reserves one bound argument in the pooled query. _argIndex is 1-based, so the id fills
    // the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhraseId = _cursor.getColumnIndexOrThrow("phraseId");
      final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("langId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
      // id is PhraseTranslation's primary key, so this list holds one element when the row exists
      // and is empty otherwise, never null.
      final List<PhraseTranslation> _result = new ArrayList<PhraseTranslation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhraseTranslation _item;
        _item = new PhraseTranslation();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpPhraseId;
        _tmpPhraseId = _cursor.getLong(_cursorIndexOfPhraseId);
        _item.setPhraseId(_tmpPhraseId);
        final long _tmpLangId;
        _tmpLangId = _cursor.getLong(_cursorIndexOfLangId);
        _item.setLangId(_tmpLangId);
        final String _tmpTranslation;
        // getString returns null for a NULL column, mirroring the bindNull used on insert.
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _item.setTranslation(_tmpTranslation);
        final String _tmpPronunciation;
        _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
        _item.setPronunciation(_tmpPronunciation);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhraseTranslation> getTranslationByPhraseId(long phraseId) {
    // Unlike the id lookup, several rows can share a phraseId, so the list may hold many entries.
    // With no match it is empty.
    final String _sql = "SELECT * FROM phrase_translations WHERE phraseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // phraseId fills the only placeholder, and a long needs no null check.
    _statement.bindLong(_argIndex, phraseId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPhraseId = _cursor.getColumnIndexOrThrow("phraseId");
      final int _cursorIndexOfLangId = _cursor.getColumnIndexOrThrow("langId");
      final int _cursorIndexOfTranslation = _cursor.getColumnIndexOrThrow("translation");
      final int _cursorIndexOfPronunciation = _cursor.getColumnIndexOrThrow("pronunciation");
      final List<PhraseTranslation> _result = new ArrayList<PhraseTranslation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhraseTranslation _item;
        _item = new PhraseTranslation();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpPhraseId;
        _tmpPhraseId = _cursor.getLong(_cursorIndexOfPhraseId);
        _item.setPhraseId(_tmpPhraseId);
        final long _tmpLangId;
        _tmpLangId = _cursor.getLong(_cursorIndexOfLangId);
        _item.setLangId(_tmpLangId);
        final String _tmpTranslation;
        _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
        _item.setTranslation(_tmpTranslation);
        final String _tmpPronunciation;
        _tmpPronunciation = _cursor.getString(_cursorIndexOfPronunciation);
        _item.setPronunciation(_tmpPronunciation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
