/*
 * Declares the database operations on the phrases table: single and batch inserts that skip a row
 * whose key already exists, deletion of every row, and a read of all phrases.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PhraseDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(Phrase phrase);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(Phrase... phrases);

    @Query("DELETE FROM phrases")
    public void deleteAll();

    @Query("SELECT * FROM phrases")
    public List<Phrase> getAllPhrases();
}
