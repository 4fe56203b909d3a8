/*
 * Declares database access for questions: inserting rows while keeping an already stored row when
 * ids clash, clearing the table, and listing every stored question.
 */
package com.torbemex.eurovisit.data.questions;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface QuestionDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(Question... questions);

    @Query("DELETE FROM questions")
    public void deleteAll();

    @Query("SELECT * FROM questions")
    public List<Question> getAllQuestions();
}
