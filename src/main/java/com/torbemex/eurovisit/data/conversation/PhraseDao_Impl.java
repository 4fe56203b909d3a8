/*
 * Carries out the PhraseDao operations on a RoomDatabase, writing each Phrase to the columns id,
 * hebrewPhrase, audio and translations and rebuilding phrases from a cursor. The translations map
 * goes through PhraseTranslationMapConverter both ways: mapToJSON turns it into one text column on
 * insert, and jsonToMap parses it back on read. Inserts and the delete commit only after
 * setTransactionSuccessful, so an exception rolls them back.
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
import java.util.Map;

public class PhraseDao_Impl implements PhraseDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert. Its INSERT OR IGNORE leaves an already stored phrase with the same id
   * unchanged.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPhrase;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhraseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhrase = new EntityInsertionAdapter<Phrase>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `phrases`(`id`,`hebrewPhrase`,`audio`,`translations`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Phrase value) {
        stmt.bindLong(1, value.getId());
        if (value.getHebrewPhrase() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHebrewPhrase());
        }
        if (value.getAudio() == null) {
          stmt.bindNull(3);
        } else {
          // Audio goes in as a raw blob here, not through Base64Converter.
          stmt.bindBlob(3, value.getAudio());
        }
        final String _tmp;
        // A null map comes back as the empty string, so this column gets either JSON text or an
        // empty string.
        _tmp = PhraseTranslationMapConverter.mapToJSON(value.getTranslations());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM phrases";
        return _query;
      }
    };
  }

  @Override
  public void insert(Phrase phrase) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhrase.insert(phrase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(Phrase... phrases) {
    __db.beginTransaction();
    try {
      // One transaction spans the whole batch, so a failure leaves none of the phrases written.
      __insertionAdapterOfPhrase.insert(phrases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Taken before the transaction and released in finally, so the shared statement goes back for
    // reuse even when the delete throws.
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
  public List<Phrase> getAllPhrases() {
    final String _sql = "SELECT * FROM phrases";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHebrewPhrase = _cursor.getColumnIndexOrThrow("hebrewPhrase");
      final int _cursorIndexOfAudio = _cursor.getColumnIndexOrThrow("audio");
      final int _cursorIndexOfTranslations = _cursor.getColumnIndexOrThrow("translations");
      final List<Phrase> _result = new ArrayList<Phrase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Phrase _item;
        _item = new Phrase();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpHebrewPhrase;
        _tmpHebrewPhrase = _cursor.getString(_cursorIndexOfHebrewPhrase);
        _item.setHebrewPhrase(_tmpHebrewPhrase);
        final byte[] _tmpAudio;
        _tmpAudio = _cursor.getBlob(_cursorIndexOfAudio);
        _item.setAudio(_tmpAudio);
        final Map<Long, PhraseTranslation> _tmpTranslations;
        // getString yields null for a NULL column. jsonToMap returns an empty map both for null
        // and for the empty string, whose failed parse it catches. As a result, every loaded
        // phrase has a non-null map.
        _tmpTranslations = PhraseTranslationMapConverter.jsonToMap(_cursor.getString(_cursorIndexOfTranslations));
        _item.setTranslations(_tmpTranslations);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if getColumnIndexOrThrow throws for a missing column, so the cursor and the
      // pooled query are not leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
