/*
 * A ViewModel that gives screens the Log record and forwards writes to its own LogRepo.
 */
package com.qualezo.xeocorp.bcas.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.qualezo.xeocorp.bcas.entity.Log;
import com.qualezo.xeocorp.bcas.repo.LogRepo;

import java.util.List;

public class LogVM extends AndroidViewModel {

    LogRepo LogRepo;
    LiveData<List<Log>> allLogs;
    Log Logs;

    public LogVM(@NonNull Application application) {
        super(application);
        LogRepo = new LogRepo(application);
        // Reads the Log once at construction; getLog keeps returning this object even after later
        // writes.
        Logs = LogRepo.getLog();
    }

    public Log getLog(){
        return Logs;
    }


    public void insert(Log c){
        LogRepo.insert(c);
    }

    public void update(Log c){
        LogRepo.update(c);
    }

    public void delete(Log c){
        LogRepo.delete(c);
    }


}
