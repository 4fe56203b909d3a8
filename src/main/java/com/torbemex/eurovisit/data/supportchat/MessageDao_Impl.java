/*
 * Implements MessageDao against a RoomDatabase using SQLite statements. The constructor prepares
 * an insertion adapter, which binds a Message's six fields to an INSERT OR IGNORE statement, and a
 * shared DELETE statement. insert and deleteAllMessages run those statements inside a transaction.
 * getAllMessages maps each cursor row back onto a new Message through its setters. Column names
 * match the Message field names, including userId and senderIsAdmin.
 */
package com.torbemex.eurovisit.data.supportchat;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds in column order id, content, time, userId, senderIsAdmin, token; the placeholders are
    // numbered from 1.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `support_chat_messages`(`id`,`content`,`time`,`userId`,`senderIsAdmin`,`token`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
        // Null content is stored as SQL NULL through bindNull; the token is handled the same way.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getTime());
        stmt.bindLong(4, value.getUserId());
        final int _tmp;
        // The flag is stored as 1 for true and 0 for false; getAllMessages reads any non-zero
        // value back as true.
        _tmp = value.isSenderIsAdmin() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getToken() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken());
        }
      }
    };
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM support_chat_messages";
        return _query;
      }
    };
  }

  @Override
  public void insert(Message... messages) {
    // All messages in one call share a transaction. endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception partway through rolls back every row
    // of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMessages() {
    // The shared statement is acquired before the transaction and released in finally, so later
    // calls can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  @Override
  public List<Message> getAllMessages() {
    final String _sql = "SELECT * FROM support_chat_messages ORDER BY id ASC";
    // The query takes no bind arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow fails at once if
      // the table lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfSenderIsAdmin = _cursor.getColumnIndexOrThrow("senderIsAdmin");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      // Sized from the row count; an empty table returns an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final boolean _tmpSenderIsAdmin;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSenderIsAdmin);
        _tmpSenderIsAdmin = _tmp != 0;
        _item.setSenderIsAdmin(_tmpSenderIsAdmin);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether the mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
