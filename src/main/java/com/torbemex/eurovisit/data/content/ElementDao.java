package com.torbemex.eurovisit.data.content;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Dao for manipulating categories and contents
 * - both do not have lifecycle,
 * - so data will be overwritten during each update --> no complex sql or Live-data required
 * - "insert" ignores already existing rows
 * - delete all before insert
 */

@Dao
public interface ElementDao {

    /**
     * A primary key clash skips the new row, so replacing data needs the matching delete call
     * first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insertDirections(Direction... directions);
    @Query("DELETE FROM directions")
    public void deleteAllDirections();


    /**
     * Room stores booleans as integers, so 1 and 0 select category and direction parents.
     */
    @Query("SELECT * FROM directions WHERE superIsCat = 1 AND superId = :catId")
    public List<Direction> findDirectionsByCategoryId(long catId);

    @Query("SELECT * FROM directions WHERE superIsCat = 0 AND superId = :dirId")
    public List<Direction> findDirectionsBySuperDirection(long dirId);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insertCategories(Category... categories);
    @Query("DELETE FROM categories")
    public void deleteAllCategories();

    @Query("SELECT * FROM categories")
    public List<Category> getAllCategories();


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insertSolutions(Solution... solutions);
    @Query("DELETE FROM solutions")
    public void deleteAllSolutions();

    /**
     * Returns a list, empty when no solution has that id.
     */
    @Query("SELECT * FROM solutions WHERE id = :solutionId")
    public List<Solution> findSolutionsById(long solutionId);

}
