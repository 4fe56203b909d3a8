/*
 * Declares the Room operations on the support chat table: insert a batch, wipe the table, and read
 * every row ordered by id.
 */
package com.torbemex.eurovisit.data.supportchat;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface MessageDao {
    /**
     * Rows whose id already exists are skipped, and the stored copy is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Message... messages);

    @Query("DELETE FROM support_chat_messages")
    void deleteAllMessages();

    @Query("SELECT * FROM support_chat_messages ORDER BY id ASC")
    List<Message> getAllMessages();
}
