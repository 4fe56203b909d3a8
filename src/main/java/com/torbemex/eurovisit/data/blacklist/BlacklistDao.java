package com.torbemex.eurovisit.data.blacklist;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Dao for the blacklist and the reports behind it
 * - "insert" ignores already existing rows
 * - delete all before insert
 */

@Dao
public interface BlacklistDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(BlacklistItem... items);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(BlacklistReport... reports);

    @Query("DELETE FROM blacklist")
    public void deleteAll();

    @Query("DELETE FROM blacklist_reports")
    public void deleteAllReports();

    @Query("SELECT * FROM blacklist")
    public List<BlacklistItem> getFullBlacklist();
}
