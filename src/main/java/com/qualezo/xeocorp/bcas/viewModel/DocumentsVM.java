/*
 * A ViewModel that gives screens Documents data by forwarding every call to a DocumentsRepo it
 * creates for itself. The all-documents LiveData and the count are read from the repo once, in the
 * constructor, and then kept for the ViewModel's lifetime.
 */
package com.qualezo.xeocorp.bcas.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.qualezo.xeocorp.bcas.entity.Documents;
import com.qualezo.xeocorp.bcas.repo.DocumentsRepo;

import java.util.List;

public class DocumentsVM extends AndroidViewModel {

    DocumentsRepo DocumentsRepo;
    LiveData<List<Documents>> allDocuments, Documents;
    /**
     * A copy of the repo's construction-time count; it does not change afterwards.
     */
    int count = 0;
    Documents doc;

    public DocumentsVM(@NonNull Application application) {
        super(application);
        DocumentsRepo = new DocumentsRepo(application);
        allDocuments = DocumentsRepo.getAllDocuments();
        count = DocumentsRepo.getCount();
    }

    public int getCount() {
        return count;
    }

    public LiveData<List<Documents>> getAllDocuments(){
        return allDocuments;
    }

    /**
     * Replaces the stored Documents field with the repo's LiveData for this volume; each call
     * re-queries the repo.
     */
    public LiveData<List<Documents>> getDocumentsByVol(int Vol){
        Documents =  DocumentsRepo.getDocumentsByVol(Vol);
        return Documents;
    }

    /**
     * Passes the call straight through, so it runs on the caller's thread like the repo lookup.
     */
    public Documents getDocByVolSerial(int Vol, int Serial){
        return DocumentsRepo.getDocumentsByVolSerial(Vol, Serial);
    }

    public Documents getDocByVolSerialCode(int Vol, int Serial, int DocCode){
        return DocumentsRepo.getDocumentsByVolSerialCode(Vol, Serial, DocCode);
    }

    /**
     * The write runs on the repo's background task, so the call returns before the change is
     * stored.
     */
    public void insert(Documents c){
        DocumentsRepo.insert(c);
    }

    public void update(Documents c){
        DocumentsRepo.update(c);
    }

    public void delete(Documents c){
        DocumentsRepo.delete(c);
    }


}
