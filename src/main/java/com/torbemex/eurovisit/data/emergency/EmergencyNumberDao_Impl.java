/*
 * Carries out EmergencyNumberDao on a RoomDatabase. The constructor prepares an insertion adapter
 * with the INSERT OR IGNORE statement and a shared DELETE statement. insert and deleteAll each run
 * their statement inside a transaction that is marked successful only once the statement finishes,
 * so a failure rolls the whole call back.
 */
package com.torbemex.eurovisit.data.emergency;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class EmergencyNumberDao_Impl implements EmergencyNumberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEmergencyNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EmergencyNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmergencyNumber = new EntityInsertionAdapter<EmergencyNumber>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `emergency_numbers`(`id`,`name`,`number`,`uri`,`iconData`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmergencyNumber value) {
        // Placeholders are numbered from 1 in the column order of the query; nullable fields get
        // bindNull because bindString and bindBlob need a value.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUri());
        }
        if (value.getIconData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.getIconData());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM emergency_numbers";
        return _query;
      }
    };
  }

  @Override
  public void insert(EmergencyNumber... numbers) {
    __db.beginTransaction();
    try {
      // All rows of the varargs call share this one transaction, so either every new row is
      // written or, on an exception, none is.
      __insertionAdapterOfEmergencyNumber.insert(numbers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is taken before the transaction and given back only after it ends, so
    // it is not handed out again while still running.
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
}
