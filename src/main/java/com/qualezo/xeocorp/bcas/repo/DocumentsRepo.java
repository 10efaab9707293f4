/*
 * Gives the rest of the app one access point to the stored Documents records on top of the app's
 * Database and its DocumentsDAO. Lookups either return LiveData from the DAO or run the DAO query
 * at once on the calling thread and return the record. Insert, update and delete each hand the
 * record to a new AsyncTask, so the DAO write runs on a background thread. The constructor reads
 * the all-documents LiveData and the document count once, and the getters later return those
 * stored values.
 */
package com.qualezo.xeocorp.bcas.repo;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.qualezo.xeocorp.bcas.dao.DocumentsDAO;
import com.qualezo.xeocorp.bcas.database.Database;
import com.qualezo.xeocorp.bcas.entity.Documents;

import java.util.List;

public class DocumentsRepo {

    /**
     * Set once in the constructor, so getCount reports the count at construction time; later
     * inserts and deletes through this repo do not change it.
     */
    int count = 0;
    Context context;
    /**
     * Documents holds only the result of the latest getDocumentsByVol call and is replaced on each
     * call.
     */
    LiveData<List<Documents>> AllDocuments, AllDocumentsByVolume, Documents;
    DocumentsDAO DocumentsDAO;
    /**
     * Holds the last record returned by either vol/serial lookup; each lookup overwrites it.
     */
    Documents doc;

    public DocumentsRepo(Application application) {
        // The application context outlives any single screen, so the repo and its tasks can keep
        // it safely.
        Database database = Database.getDatabase(application.getApplicationContext());
        DocumentsDAO = database.documentsDAO();
        AllDocuments = DocumentsDAO.getAllDocuments();
        // The count is read on the constructing thread, so building the repo waits for this query.
        count = DocumentsDAO.getCountDocuments();
        context = application.getApplicationContext();
    }


    public int getCount() {
        return count;
    }

    public LiveData<List<Documents>> getDocumentsByVol(int vol){
        Documents = DocumentsDAO.getAllDocumentsByVol(vol);
        return Documents;
    }

    public LiveData<List<Documents>> getAllDocuments() {
        return AllDocuments;
    }

    /**
     * The DAO returns a Documents object rather than LiveData, so the caller's thread waits for
     * the query.
     */
    public Documents getDocumentsByVolSerial(int Vol, int Ser){
        doc = DocumentsDAO.getDocumentByVolSerial(Vol, Ser);
        return doc;
    }

    public Documents getDocumentsByVolSerialCode(int Vol, int Ser, int Code){
        doc = DocumentsDAO.getDocumentByVolSerialCode(Vol, Ser, Code);
        return doc;
    }

    public void insert(Documents c){
        // A new task is built for each call because an AsyncTask instance can be executed only
        // once.
        new InsertAyncTask(context, DocumentsDAO).execute(c);
    }

    public void update(Documents c){
        new DBOperationAyncTask(context, DocumentsDAO, "update").execute(c);
    }

    public void delete(Documents c){
        new DBOperationAyncTask(context, DocumentsDAO, "delete").execute(c);
    }


    private class InsertAyncTask extends AsyncTask<Documents, Void, Void>{

        private DocumentsDAO DocumentsDAO;
        Context context;
        String OperationType;

        public InsertAyncTask(Context context, DocumentsDAO DocumentsDAO) {
            this.context = context;
            this.DocumentsDAO = DocumentsDAO;
        }

        @Override
        protected Void doInBackground(Documents... documents) {
            // Only the first argument is written; insert always passes exactly one document.
            DocumentsDAO.insert(documents[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private class DBOperationAyncTask extends AsyncTask<Documents, Void, Void>{

        private DocumentsDAO DocumentsDAO;
        Context context;
        String OperationType;

        public DBOperationAyncTask(Context context, DocumentsDAO DocumentsDAO, String OperationType) {
            this.context = context;
            this.OperationType = OperationType;
            this.DocumentsDAO = DocumentsDAO;
        }

        @Override
        protected Void doInBackground(Documents... documents) {
            // The DAO call is chosen by the operation name fixed at construction; a name other
            // than "update" or "delete" makes the task do nothing.
            if(OperationType == "update"){
                DocumentsDAO.update(documents[0]);
            }
            else if (OperationType == "delete") {
                DocumentsDAO.delete(documents[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
