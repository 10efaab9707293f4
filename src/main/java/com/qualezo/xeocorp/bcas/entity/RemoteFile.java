/*
 * Plain holder for a file entry: name, details, path, serial, volume and the two ints Updated_at
 * and IsUpdated. It has no Room annotations and is not among the Database entities, so no table
 * stores it.
 */
package com.qualezo.xeocorp.bcas.entity;

public class RemoteFile {
    
    /**
     * The fields are package-private, so code in this package can read and write them without the
     * accessors.
     */
    int id;
    String Name;
    String Details;
    String Path;
    int Serial;
    /**
     * An int, unlike the Date columns of Documents and Log, so no DateConverter applies to it.
     */
    int Updated_at;
    int Volume;
    int IsUpdated;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public int getSerial() {
        return Serial;
    }

    public void setSerial(int serial) {
        Serial = serial;
    }

    public int getUpdated_at() {
        return Updated_at;
    }

    public void setUpdated_at(int updated_at) {
        Updated_at = updated_at;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        Volume = volume;
    }

    public int getIsUpdated() {
        return IsUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        IsUpdated = isUpdated;
    }

    /**
     * Null Strings print as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "RemoteFile{" +
                "id=" + id +
                ", Name='" + Name + '\'' +
                ", Details='" + Details + '\'' +
                ", Path='" + Path + '\'' +
                ", Serial=" + Serial +
                ", Updated_at=" + Updated_at +
                ", Volume=" + Volume +
                ", IsUpdated=" + IsUpdated +
                '}';
    }
}
