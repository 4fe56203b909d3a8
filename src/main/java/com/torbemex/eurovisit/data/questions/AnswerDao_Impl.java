/*
 * Carries out AnswerDao on a RoomDatabase. Writes use a prepared INSERT OR IGNORE adapter and a
 * shared DELETE statement, and each runs inside a transaction committed only after the statement
 * completes. findAnswerByQuestionId binds the question id into a pooled query and walks the
 * cursor, copying each row into a new Answer through its setters. The cursor is closed and the
 * query returned to the pool whether or not reading succeeds.
 */
package com.torbemex.eurovisit.data.questions;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AnswerDao_Impl implements AnswerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAnswer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswer = new EntityInsertionAdapter<Answer>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `answers`(`id`,`content`,`time`,`questionId`,`solutionLinkId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        // Content is the only nullable field and is bound with bindNull when null; the other four
        // are primitives bound directly, in the column order of the query.
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getQuestionId());
        stmt.bindLong(5, value.getSolutionLinkId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answers";
        return _query;
      }
    };
  }

  @Override
  public void insert(Answer... answers) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole array, so a failure on any row undoes the earlier rows of
      // the same call.
      __insertionAdapterOfAnswer.insert(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after it ends, so the shared statement is free
    // for the next caller only once this call is done.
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
  public List<Answer> findAnswerByQuestionId(long questionId) {
    final String _sql = "SELECT * FROM answers WHERE questionId = ?";
    // The 1 is the number of arguments; the query object comes from a pool and must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once, before the loop, and a missing column throws here
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("questionId");
      final int _cursorIndexOfSolutionLinkId = _cursor.getColumnIndexOrThrow("solutionLinkId");
      // Presized to the row count; with no matching rows the loop body never runs and the result
      // is an empty list.
      final List<Answer> _result = new ArrayList<Answer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Answer _item;
        _item = new Answer();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final long _tmpQuestionId;
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final long _tmpSolutionLinkId;
        _tmpSolutionLinkId = _cursor.getLong(_cursorIndexOfSolutionLinkId);
        _item.setSolutionLinkId(_tmpSolutionLinkId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
