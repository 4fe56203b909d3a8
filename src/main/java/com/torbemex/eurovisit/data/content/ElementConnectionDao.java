/*
 * Declares the Room operations on element_connections: inserts that skip rows whose primary key
 * already exists, a full delete, a full read, and a read of every link whose parent is a given
 * element id.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Dao for manipulating connections between elements
 * - "insert" ignores already existing rows
 * - delete all before insert
 */

@Dao
public interface ElementConnectionDao {

    /**
     * A conflicting id is ignored silently, so the existing row is kept, not updated.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert (ElementConnection element);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert (ElementConnection... element);

    @Query("DELETE FROM element_connections")
    public void deleteAll();


    @Query("SELECT * FROM element_connections")
    public List<ElementConnection> loadAllConnections();

    @Query("SELECT * FROM element_connections WHERE elementId = :id")
    public List<ElementConnection> findChildrenById(long id);

}
