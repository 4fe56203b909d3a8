/*
 * Declares the contact_data operations: an insert that skips rows whose key already exists, a
 * delete of every row, and a read of all rows.
 */
package com.torbemex.eurovisit.data.contact;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ContactDataDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(ContactData... data);

    @Query("DELETE FROM contact_data")
    public void deleteAll();

    @Query("SELECT * FROM contact_data")
    public List<ContactData> getAllContactData();
}
