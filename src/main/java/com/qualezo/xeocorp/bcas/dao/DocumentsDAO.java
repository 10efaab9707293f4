package com.qualezo.xeocorp.bcas.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.qualezo.xeocorp.bcas.entity.Documents;

import java.util.List;

/**
 * <h1>DocumentsDAO</h1>
 * DAO interface for the documents in the app database.
 *
 * @see com.qualezo.xeocorp.bcas.dao
 */
@Dao
public interface DocumentsDAO {
    /**
     * Returns null when no row matches. With no ORDER BY, if several rows share a Volume and
     * Serial, which one is returned is not defined.
     */
    @Query("Select * from Documents where Volume=:vol and Serial=:ser limit 1")
    public Documents getDocumentByVolSerial(int vol,int ser);

    /**
     * Like getDocumentByVolSerial, but the row must also have the given File_Updated value.
     * Returns null when no row has all three. This is a blocking call that returns a plain object,
     * not LiveData.
     */
    @Query("Select * from Documents where Volume=:vol and Serial=:ser and File_Updated=:isUpdated limit 1")
    public Documents getDocumentByVolSerialCode(int vol,int ser, int isUpdated);


    /**
     * Insert a document in the database. If the document already exists, then the operation is aborted.
     *
     * @param documents insert this document in the database
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(Documents documents);

    /**
     * Deletes a document from the database
     *
     * @param documents the document to delete
     */
    @Delete
    void delete(Documents documents);

    /**
     * Updates a document
     *
     * @param documents document data to update
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    void update(Documents documents);

    /**
     * Get all documents from the database
     *
     * @return a List of all documents
     */
    @Query("Select * from Documents")
    public LiveData<List<Documents>> getAllDocuments();

    /**
     * Get row count of the Documents table
     *
     * @return returns number of rows in the Documents table
     */
    @Query("Select count(*) from Documents")
    public int getCountDocuments();

    /**
     * Get all documents by volume number
     *
     * @param volumeid volume number
     * @return a LiveData list of documents with the specific volume number
     */
    @Query("Select * from Documents where Volume=:volumeid")
    public LiveData<List<Documents>> getAllDocumentsByVol(int volumeid);
}
