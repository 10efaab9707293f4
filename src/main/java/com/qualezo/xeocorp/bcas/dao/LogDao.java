package com.qualezo.xeocorp.bcas.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.qualezo.xeocorp.bcas.entity.Log;

/**
 * <h1>LogDao</h1>
 * DAO interface for the Log in the app database.
 *
 * @see com.qualezo.xeocorp.bcas.dao
 * @see Log
 */
@Dao
public interface LogDao {
    /**
     * Insert a Log in the database. If the LOG already exists, then the operation is aborted.
     *
     * @param log insert this LOG in the database
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Log log);

    /**
     * Deletes a LOG from the database
     *
     * @param log the LOG to delete
     */
    @Delete
    void delete(Log log);

    /**
     * Updates a LOG
     *
     * @param log LOG data to update
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(Log log);

    /**
     * Get log from the database
     *
     * @return a instance of Log. Returns null if the LOG does not exist in the database.
     */
    @Query("Select * from Log Limit 1")
    public Log getLog();
}
