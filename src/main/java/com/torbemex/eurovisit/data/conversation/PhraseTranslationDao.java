/*
 * Declares the operations on the phrase_translations table. It covers single and batch inserts
 * that skip a row whose key already exists, and deletion of all rows. It also has two lookups that
 * each return a list, one matching the row's own id and one matching phraseId.
 */
package com.torbemex.eurovisit.data.conversation;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PhraseTranslationDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(PhraseTranslation phrase);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(PhraseTranslation... phrases);

    @Query("DELETE FROM phrase_translations")
    public void deleteAll();

    @Query("SELECT * FROM phrase_translations WHERE id = :id")
    public List<PhraseTranslation> getTranslationById(long id);

    @Query("SELECT * FROM phrase_translations WHERE phraseId = :phraseId")
    public List<PhraseTranslation> getTranslationByPhraseId(long phraseId);
}
