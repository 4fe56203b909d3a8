/*
 * Carries out QuestionDao on a RoomDatabase. insert and deleteAll run a prepared INSERT OR IGNORE
 * adapter and a shared DELETE statement inside transactions that commit only when the statement
 * completes. getAllQuestions runs a pooled query with no arguments and copies each cursor row into
 * a new Question through its setters. It frees the cursor and the query in a finally block.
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

public class QuestionDao_Impl implements QuestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuestion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a question whose id is already in the table is skipped, so a later
        // insert does not update its stored content, answerId or token.
        return "INSERT OR IGNORE INTO `questions`(`id`,`content`,`time`,`answerId`,`askerId`,`token`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // Positions follow the column list above, starting at 1; content and token are the
        // nullable fields and get bindNull, while the four longs are bound directly.
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getAnswerId());
        stmt.bindLong(5, value.getAskerId());
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questions";
        return _query;
      }
    };
  }

  @Override
  public void insert(Question... questions) {
    __db.beginTransaction();
    try {
      // The whole array is written in one transaction; an exception on any element skips
      // setTransactionSuccessful, so endTransaction rolls back the rows already inserted.
      __insertionAdapterOfQuestion.insert(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Taken before beginTransaction and given back after endTransaction, so the shared statement
    // is not handed out again while in use.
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
  public List<Question> getAllQuestions() {
    final String _sql = "SELECT * FROM questions";
    // The 0 means no arguments, since the query has no placeholders; the pooled object is returned
    // by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answerId");
      final int _cursorIndexOfAskerId = _cursor.getColumnIndexOrThrow("askerId");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      // Presized to the row count; an empty table skips the loop and yields an empty list.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final long _tmpAnswerId;
        _tmpAnswerId = _cursor.getLong(_cursorIndexOfAnswerId);
        _item.setAnswerId(_tmpAnswerId);
        final long _tmpAskerId;
        _tmpAskerId = _cursor.getLong(_cursorIndexOfAskerId);
        _item.setAskerId(_tmpAskerId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
