/*
 * Declares database access for answers: inserting rows while keeping any row whose id is already
 * stored, clearing the table, and listing the answers of one question.
 */
package com.torbemex.eurovisit.data.questions;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface AnswerDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(Answer... answers);

    @Query("DELETE FROM answers")
    public void deleteAll();

    /**
     * Returns a list, empty when the question has no answer yet.
     */
    @Query("SELECT * FROM answers WHERE questionId = :questionId")
    public List<Answer> findAnswerByQuestionId(long questionId);
}
