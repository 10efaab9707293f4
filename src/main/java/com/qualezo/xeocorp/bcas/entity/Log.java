/*
 * Room entity for the Log table. It has an autoincrement Id, an int FirstRun stored as INTEGER NOT
 * NULL, and two Date fields stored as nullable TEXT through DateConverter. Nothing is initialised,
 * so a new Log has Id and FirstRun at 0 and both dates null.
 */
package com.qualezo.xeocorp.bcas.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "Log")
public class Log {

    /**
     * An Id of 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    private int Id;

    @ColumnInfo(name = "FirstRun")
    private int FirstRun;

    /**
     * Holds a Date, so it goes through DateConverter just like LastUpdated.
     */
    @ColumnInfo(name = "IsUpdated")
    private Date IsUpdated;

    @ColumnInfo(name = "LastUpdated")
    private Date LastUpdated;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getFirstRun() {
        return FirstRun;
    }

    public void setFirstRun(int firstRun) {
        FirstRun = firstRun;
    }

    public Date getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(Date isUpdated) {
        IsUpdated = isUpdated;
    }

    public Date getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        LastUpdated = lastUpdated;
    }

    @Override
    public String toString() {
        return "Log{" +
                "Id=" + Id +
                ", FirstRun=" + FirstRun +
                ", IsUpdated=" + IsUpdated +
                ", LastUpdated=" + LastUpdated +
                '}';
    }
}
