/*
 * Declares the database writes for emergency numbers: inserting rows, where a row whose id is
 * already stored keeps its old content, and clearing the table.
 */
package com.torbemex.eurovisit.data.emergency;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface EmergencyNumberDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(EmergencyNumber... numbers);

    @Query("DELETE FROM emergency_numbers")
    public void deleteAll();
}
