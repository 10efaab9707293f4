/*
 * Handles reads and writes of the Log record through the app's Database and its LogDao. The
 * constructor reads one Log once and keeps it. Insert, update and delete each run on a new
 * AsyncTask. When the write finishes, the task shows a Toast on the main thread that names the
 * operation.
 */
package com.qualezo.xeocorp.bcas.repo;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.qualezo.xeocorp.bcas.dao.LogDao;
import com.qualezo.xeocorp.bcas.database.Database;
import com.qualezo.xeocorp.bcas.entity.Log;

import java.util.List;

public class LogRepo {

    /**
     * AllLog is a plain object read once, not LiveData, so it does not reflect writes made after
     * construction.
     */
    Log AllLog, Log;
    Context context;
    LiveData<List<Log>> AllLogByVolume;
    LogDao LogDAO;

    public LogRepo(Application application) {
        Database database = Database.getDatabase(application.getApplicationContext());
        LogDAO = database.logDao();
        // Read on the constructing thread, so creating the repo waits for this query.
        AllLog = LogDAO.getLog();
        context = application.getApplicationContext();
    }

    public Log getLog() {
        return AllLog;
    }

    public void insert(Log c){
        // Each write gets its own task because an AsyncTask can be executed only once.
        new InsertAyncTask(context, LogDAO).execute(c);
    }

    public void update(Log c){
        new DBOperationAyncTask(context, LogDAO, "update").execute(c);
    }

    public void delete(Log c){
        new DBOperationAyncTask(context, LogDAO, "delete").execute(c);
    }


    private class InsertAyncTask extends AsyncTask<Log, Void, Void>{

        private LogDao LogDAO;
        Context context;
        String OperationType;

        public InsertAyncTask(Context context, LogDao LogDAO) {
            this.context = context;
            this.LogDAO = LogDAO;
        }

        @Override
        protected Void doInBackground(Log... Logs) {
            LogDAO.insert(Logs[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, which is why the Toast is shown here and not
            // in doInBackground.
            Toast.makeText(context, "Log Added !", Toast.LENGTH_LONG).show();
        }
    }

    private class DBOperationAyncTask extends AsyncTask<Log, Void, Void>{

        private LogDao LogDAO;
        Context context;
        String OperationType;

        public DBOperationAyncTask(Context context, LogDao LogDAO, String OperationType) {
            this.context = context;
            this.OperationType = OperationType;
            this.LogDAO = LogDAO;
        }

        @Override
        protected Void doInBackground(Log... Logs) {
            // Branches on the operation name passed in by update or delete; any other name leaves
            // the database untouched.
            if(OperationType == "update"){
                LogDAO.update(Logs[0]);
            }
            else if (OperationType == "delete") {
                LogDAO.delete(Logs[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Repeats the name check from doInBackground so the message matches the operation that
            // ran; other names show no Toast.
            if(OperationType == "update"){
                Toast.makeText(context, "Log Updated !", Toast.LENGTH_LONG).show();
            }
            else if (OperationType == "delete") {
                Toast.makeText(context, "Log Deleted !", Toast.LENGTH_LONG).show();
            }
        }
    }

}
