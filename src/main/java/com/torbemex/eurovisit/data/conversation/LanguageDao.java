/*
 * Declares the database operations on the languages table: single and batch inserts that skip a
 * row whose key already exists, deletion of every row, and a read of all rows.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface LanguageDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(Language lang);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(Language... langs);

    @Query("DELETE FROM languages")
    public void deleteAll();

    @Query("SELECT * FROM languages")
    public List<Language> getAllLanguages();
}
