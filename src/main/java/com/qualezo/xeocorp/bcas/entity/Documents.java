/*
 * Room entity for the Documents table. Each field maps to the column of the same name: ints as
 * INTEGER NOT NULL, Strings and Dates as nullable TEXT, with Dates converted by the DateConverter
 * registered on Database. A new instance starts with empty strings, zeros, and both dates set to
 * the current minute. SetDocuments fills the content fields in one call, while Status and
 * File_Updated are set on their own.
 */
package com.qualezo.xeocorp.bcas.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "Documents")
public class Documents {


    /**
     * An Id of 0 tells Room to assign the next autoincrement value on insert. The object keeps 0
     * afterwards unless the caller stores the returned row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    private int Id = 0;

    @ColumnInfo(name = "Serial")
    private int Serial = 0;

    @ColumnInfo(name = "Name")
    private String Name = "";

    @ColumnInfo(name = "Details")
    private String Details = "";

    @ColumnInfo(name = "Volume")
    private int Volume = 0;

    @ColumnInfo(name = "DateCreated")
    private Date DateCreated = AppUtills.getCurrentFormattedDate();

    @ColumnInfo(name = "DateUpdated")
    private Date DateUpdated = AppUtills.getCurrentFormattedDate();

    @ColumnInfo(name = "Status")
    private String Status = "";

    @ColumnInfo(name = "File_Updated")
    private int File_Updated = 0;

    /**
     * Leaves Id, Status and File_Updated untouched, so an object read from the table keeps its key
     * and can be updated in place.
     */
    public void SetDocuments(int Serial, String Name, String Details, int Volume, Date DateCreated, Date DateUpdated){
        this.Serial = Serial;
        this.Name = Name;
        this.Details = Details;
        this.Volume = Volume;
        this.DateCreated = DateCreated;
        this.DateUpdated = DateUpdated;

    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getSerial() {
        return Serial;
    }

    public void setSerial(int serial) {
        this.Serial = serial;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        this.Details = details;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        this.Volume = volume;
    }

    public Date getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.DateCreated = dateCreated;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.DateUpdated = dateUpdated;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public int getFile_Updated() {
        return File_Updated;
    }

    public void setFile_Updated(int file_Updated) {
        File_Updated = file_Updated;
    }

    /**
     * Dates print through Date.toString, not in the text form stored in the table.
     */
    @Override
    public String toString() {
        return "Documents{" +
                "Id=" + Id +
                ", Serial=" + Serial +
                ", Name='" + Name + '\'' +
                ", Details='" + Details + '\'' +
                ", Volume=" + Volume +
                ", DateCreated=" + DateCreated +
                ", DateUpdated=" + DateUpdated +
                ", Status='" + Status + '\'' +
                ", File_Updated=" + File_Updated +
                '}';
    }
}
