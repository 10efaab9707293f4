/*
 * Room database for the Log and Documents tables at schema version 4, with Date fields stored
 * through DateConverter. getDatabase hands out one shared instance per process, and documentsDAO
 * and logDao give access to the two tables.
 */
package com.qualezo.xeocorp.bcas.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.qualezo.xeocorp.bcas.dao.DocumentsDAO;
import com.qualezo.xeocorp.bcas.dao.LogDao;
import com.qualezo.xeocorp.bcas.entity.DateConverter;
import com.qualezo.xeocorp.bcas.entity.Documents;
import com.qualezo.xeocorp.bcas.entity.Log;

@androidx.room.Database(entities = {Log.class,Documents.class},version = 4,exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class Database extends RoomDatabase {

    public abstract DocumentsDAO documentsDAO();
    public abstract LogDao logDao();

    private static volatile Database INSTANCE;

    // Double-checked locking on the volatile INSTANCE builds the database once, even when threads
    // race. The application context is stored instead of the caller's context, so the shared
    // instance never holds on to an Activity.
    public static Database getDatabase(final Context context){
        if(INSTANCE == null){
            synchronized (Database.class){
                if(INSTANCE == null){
                    // Queries may run on the main thread. When the stored version differs and no
                    // migration is given, Room drops and recreates the tables, and their rows are
                    // lost.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),Database.class,"Book_DB").allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
