/*
 * Shows the documents of one of three volumes in a list, lets the user search and open them, and
 * brings the local store in line with server lists of new, changed and deleted documents. The
 * volume buttons, the bottom navigation and the starting extra all load a volume through
 * switchVolume, so only one LiveData from DocumentsVM feeds documentsList, the list the adapter
 * draws, and copyList, the full copy that filter searches. When the device is online, two
 * background tasks are started with the view model; InitUpdate and InitDelete work from the arrays
 * stored through setJsonArray and setJsonDeletedArray. InitUpdate queues PRDownloader downloads
 * into the app's files directory and puts documents being re-downloaded into LockedFiles, which
 * the click handlers check before opening DocumentViewerActivity with the local file name.
 */
package com.qualezo.xeocorp.bcas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualezo.xeocorp.bcas.adapter.DocumentsListAdapter;
import com.qualezo.xeocorp.bcas.adapter.RecyclerItemClickListener;
import com.qualezo.xeocorp.bcas.entity.AppUtills;
import com.qualezo.xeocorp.bcas.entity.Documents;
import com.qualezo.xeocorp.bcas.entity.RemoteFile;
import com.qualezo.xeocorp.bcas.viewModel.DocumentsVM;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppCompatActivity already acts as a LifecycleOwner, so passing this to observe ties each
 * observer to the activity's lifecycle.
 */
public class LandingActivity extends AppCompatActivity implements LifecycleOwner {
    /**
     * Volume selector buttons; each click highlights its own button and resets the other two.
     */
    Button vol1,vol2,vol3;
    DocumentsVM documentsVM;
    List<RemoteFile> RemoteFileList = new ArrayList<RemoteFile>();
    /**
     * Server list of current documents, set only through setJsonArray and read by InitUpdate;
     * while it is null InitUpdate does nothing.
     */
    JSONArray response;
    /**
     * Starts as an empty array, so InitDelete run before setJsonDeletedArray finds no records.
     */
    JSONArray deletedResponse = new JSONArray();
    RecyclerView recyclerView ;
    DocumentsListAdapter documentsListAdapter ;
    List<Documents> tempList ;
    /**
     * documentsList is the list the adapter shows and that click positions index into; filter can
     * replace it with a new list. copyList keeps every document of the current volume so that a
     * search always starts from the whole volume.
     */
    List<Documents> documentsList,copyList ;
    /**
     * Documents whose newer file is being downloaded; clicks match them by id to block opening,
     * and DownloadFile removes them when their download ends, whether it succeeds or fails.
     */
    List<Documents> LockedFiles = new ArrayList<Documents>();
    /**
     * The LiveData now observed; switchVolume removes this activity's observers from it before
     * replacing it.
     */
    LiveData<List<Documents>> shownVolume;
    /**
     * The click listener now attached to recyclerView, kept so the next volume load can detach it
     * before adding its own.
     */
    RecyclerItemClickListener itemClickListener;



    /**
     * Finds the views, gets the view model, which the provider keeps across configuration changes,
     * and picks the first volume from the intent extras; the downloader is set up and the update
     * check run last.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);



        vol1 = findViewById(R.id.b1);
        vol2 = findViewById(R.id.b2);
        vol3 = findViewById(R.id.b3);


        recyclerView = findViewById(R.id.DocumentRV);
        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        documentsVM = ViewModelProviders.of(this).get(DocumentsVM.class);

        documentsListAdapter = new DocumentsListAdapter(this);
        tempList = new ArrayList<>();
        documentsList = new ArrayList<>();
        copyList = new ArrayList<>();

        // Extras are null when the activity is started without any; then volume 1 is shown.
        Bundle bundle = getIntent().getExtras();

        // Each button recolors the three buttons and then loads its volume through switchVolume,
        // which stops the observer of the volume shown before.
        vol1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                vol1.setTextColor(Color.parseColor("#42A5F5"));
                vol2.setTextColor(Color.parseColor("#000000"));
                vol3.setTextColor(Color.parseColor("#000000"));
                InitVolume1();
            }
        });
        vol2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                vol1.setTextColor(Color.parseColor("#000000"));
                vol2.setTextColor(Color.parseColor("#EF4242"));
                vol3.setTextColor(Color.parseColor("#000000"));
                InitVol2();
            }
        });
        vol3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                InitVol3();

                vol1.setTextColor(Color.parseColor("#000000"));
                vol2.setTextColor(Color.parseColor("#000000"));
                vol3.setTextColor(Color.parseColor("#4CAF50"));

            }
        });

        // getInt returns 0 for a missing volume key, and 0 or any value other than 1, 2 or 3
        // matches no case, so no volume is loaded and no adapter is set.
        if (bundle != null) {
            int volume = bundle.getInt("volume");
            Log.e("bcas", "Set volume " + volume);
            switch (volume){
                case 1:
                    // The highlight here uses the Color constants rather than the parsed values
                    // the click listeners use.
                    vol1.setTextColor(Color.BLUE);
                    InitVolume1();
                    break;
                case 2:
                    InitVol2();
                    vol2.setTextColor(Color.RED);
                    break;
                case 3:
                    InitVol3();
                    vol3.setTextColor(Color.GREEN);
                    break;
            }
        } else {
            Log.e("bcas", "Bundle is null ");
            InitVolume1();
        }

        // PRDownloader has to be initialized before any download; it is set up ahead of
        // CheckForUpdate because the update pass can queue downloads.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        CheckForUpdate();

    }


    /**
     * Check app Update only if device is online;
     */

    private void CheckForUpdate(){

        // isOnline gives false with no active network, so an offline start skips both tasks and
        // keeps the local list as it is.
        if (isOnline(this)){

            new JsonTask(this).execute(documentsVM);

            new JsonDeleteTask(this).execute(documentsVM);
        }

    }


    /**
     * Stores the array InitUpdate reads; InitUpdate only sees data stored before it runs.
     */
    public void setJsonArray(JSONArray json){
        response = json;
    }

    /**
     * Stores the array InitDelete reads, replacing the empty one the field starts with.
     */
    public void setJsonDeletedArray(JSONArray json){
       deletedResponse =  json;
    }


    /**
     * Removes local documents listed in the deleted array, matched on volume, serial and code. A
     * record missing one of these keys, or an entry that is not an object, throws JSONException
     * out of the method, so later records are not processed. A record with no local match is only
     * logged.
     */
    public void InitDelete() throws JSONException {


        Log.e("bcas" , "Success: " + deletedResponse.toString() );
        Log.i("bcas" , "Response  size" + deletedResponse.length());

        if (deletedResponse != null){
            for (int i = 0; i < deletedResponse.length(); i++){
                JSONObject records = deletedResponse.getJSONObject(i);

                    int vl = records.getInt("volume");
                    int sr = records.getInt("serial");
                    int cd = records.getInt("code");

                Log.i("bcas" , Integer.toString(vl));
                Log.i("bcas" , Integer.toString(sr));

                // All three fields must match; a record whose code differs from the local row
                // finds nothing and deletes nothing.
                Documents  document = documentsVM.getDocByVolSerialCode(vl,sr,cd);
                boolean Maintainupdate = false;
                if (document != null){

                    documentsVM.delete(document);
                    Log.i("bcas" , " File Will be deleted : " + document.toString());
                    Maintainupdate =true;
                }else{
                    Log.i("bcas" , " Document already deleted or not found ! ");
                }

                // The toast is shown once per deleted record, so three deletions show three
                // toasts.
                if (Maintainupdate){
                    Toast.makeText(getApplicationContext(),"Document List Updated !",Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Walks the server array and compares each record with the local document of the same volume
     * and serial. A differing File_Updated code locks the document and downloads its new file, and
     * the row takes the new code once that download completes. A record with no local row gets its
     * file downloaded and a new row inserted at once. A JSONException skips only the record that
     * caused it.
     */
    public void InitUpdate() {

            List<RemoteFile> results = new ArrayList<RemoteFile>();
            if (response != null) {

                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject records = response.getJSONObject(i);

                        RemoteFile records_obj = new RemoteFile();

                        records_obj.setName(records.getString("Name"));
                        records_obj.setPath(records.getString("Path"));
                        records_obj.setDetails(records.getString("Details"));
                        records_obj.setSerial(records.getInt("Serial"));
                        records_obj.setUpdated_at(records.getInt("File_Updated"));
                        // The volume is taken from the record's UserID field.
                        records_obj.setVolume(records.getInt("UserID"));

                        results.add(records_obj);

                        //try to lookup existing book
                        Documents document = documentsVM.getDocByVolSerial(records_obj.getVolume(),records_obj.getSerial());
                        String finalFilePath = "";

                        if (document != null){
                            Log.i("icmab" , "Document = " + document.toString());
                            // Any difference counts as an update, whether the server code is
                            // larger or smaller than the stored one.
                            if (records_obj.getUpdated_at() != document.getFile_Updated()){

                                //got update !
                                LockedFiles.add(document);
                                Toast.makeText(this , "New update available." ,Toast.LENGTH_SHORT).show();

                                // The new file is named volume-serial_code, for example volume 2,
                                // serial 15, code 1700 gives 2-15_1700. The row keeps its old code
                                // until the download completes, so clicks keep building the old
                                // file name until then.
                                finalFilePath =  Integer.toString(records_obj.getVolume()) + "-" + Integer.toString(records_obj.getSerial());
                                finalFilePath  += "_"  + Integer.toString(records_obj.getUpdated_at());

                                Log.i("icmab" , "File Name " + finalFilePath);
                                DownloadFile(records_obj.getPath(),finalFilePath,records_obj.getUpdated_at(),document,true);



                            }
                        }else {
                            // new Book !
                            finalFilePath =  Integer.toString(records_obj.getVolume()) + "-" + Integer.toString(records_obj.getSerial());
                            finalFilePath  += "_"  + Integer.toString(records_obj.getUpdated_at());
                            // doc is null and UpdateDoc false here, so the completion callback
                            // only shows a toast and touches no row.
                            DownloadFile(records_obj.getPath(),finalFilePath,records_obj.getUpdated_at(),document,false);


                            // The row is inserted now, not when the download ends, with
                            // AppUtills.getCurrentFormattedDate for both date arguments and the
                            // server code as File_Updated, so a click builds the same name as the
                            // file just requested.
                            Documents dcs = new Documents();
                            dcs.SetDocuments(records_obj.getSerial(),records_obj.getName(),records_obj.getDetails(),records_obj.getVolume(),AppUtills.getCurrentFormattedDate(),AppUtills.getCurrentFormattedDate());
                            dcs.setFile_Updated(records_obj.getUpdated_at());
                            documentsVM.insert(dcs);
                            Log.i("bcas" , "New Book Inserted");
                        }


                        Log.i("icmab" , "Document is null ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

    }


    /**
     * Downloads URL into the app's internal files directory under fileName. When UpdateDoc is
     * true, success writes updateCode into doc and saves it through the view model, so later
     * clicks build the new file name, and both success and failure take doc out of LockedFiles.
     * When it is false, the callbacks only show a toast and log.
     */
    private void DownloadFile(String URL , String fileName ,int updateCode ,Documents doc,boolean UpdateDoc){
        String finalPath = this.getFilesDir().getAbsolutePath();
        Log.i("icmab" , "Directory :  " + this.getFilesDir());

        // The start, pause and cancel listeners are left empty; only completion and error are
        // handled.
        PRDownloader.download(URL, finalPath , fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(getApplicationContext(), "Document Downloaded & Updated.", Toast.LENGTH_SHORT).show();

                        if (UpdateDoc){
                            doc.setFile_Updated(updateCode);
                            documentsVM.update(doc);
                            if (doc != null){
                                LockedFiles.remove(doc);
                            }
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        //failed
                        Toast.makeText(getApplicationContext(), "No Internet ! File download failed.", Toast.LENGTH_SHORT).show();
                        // After a failed update the row still holds its old code, so unlocking
                        // lets the user open the old file again.
                        if (UpdateDoc){
                            LockedFiles.remove(doc);
                        }
                        Log.i("bcas" , "File download failed :  " + error.toString());
                    }
                });
    }



    /**
     * Refills documentsList and copyList with every emission of volume 3. The adapter shows
     * documentsList, and copyList keeps the unfiltered set that filter searches.
     */
    private void InitVol3(){
        // Each emission adds the volume's documents to documentsList without clearing it first,
        // while copyList is cleared and refilled with exactly the emitted list.
        switchVolume(3).observe(this, new Observer<List<Documents>>() {
            @Override
            public void onChanged(@Nullable List<Documents> Documents) {
                Log.i("Bcas", "Total : " + Documents.size());
                documentsListAdapter.setDocumentsList(documentsList);
                //set Documents List here;

                documentsList.addAll(Documents);

                documentsListAdapter.notifyDataSetChanged();
                copyList.clear();
                copyList.addAll(Documents);
            }
        });
        // Pass data to the custom adapter
        documentsListAdapter.setDocumentsList(documentsList);
        // The adapter and a new layout manager are set again on every volume load.
        recyclerView.setAdapter( documentsListAdapter);
        // Set layout manager to position the items
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Detaches the listener from the previous volume load before adding the new one, so one
        // tap reaches one handler; on the first load the field is still null.
        recyclerView.removeOnItemTouchListener(itemClickListener);
        recyclerView.addOnItemTouchListener(itemClickListener =
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // The listener reads the documentsList field at click time, so after
                        // filter the position refers to the filtered list.
                        Documents doc = documentsList.get(position);
                        Boolean FileLocked  = false ;

                        Log.i("bcas" , "Size: " + LockedFiles.size());
                        Log.i("bcas" , doc.toString());
                        // A document counts as locked when any entry has the same id; ids are
                        // compared because LockedFiles holds rows looked up in InitUpdate, which
                        // need not be the same objects the list shows.
                        if (LockedFiles.size() > 0 ){

                            for (Documents d : LockedFiles){
                                Log.i("bcas" , d.toString());
                                if (d.getId() == doc.getId()){
                                    FileLocked =true;
                                }
                            }
                        }

                        if (FileLocked){
                            Toast.makeText(getApplicationContext() , "" ,Toast.LENGTH_SHORT).show();
                            warningMsg();
                        }else{
                            String path = null;
                            // existing book so we can expect proper localname;
                            if (doc.getFile_Updated() > 0 ){
                                path = doc.getVolume() + "-" + doc.getSerial() + "_" + doc.getFile_Updated();
                            }else{
                                //need to add .pdf to existing default file names ! no update code is found , default file !
                                path = doc.getVolume() + "-" + doc.getSerial() +  ".pdf";
                            }

                            Log.i("bcas" , "File: " + path );
                            // The viewer gets the local file name, the title and the update code
                            // as extras.
                            Intent intent = new Intent(LandingActivity.this, DocumentViewerActivity.class);
                            intent.putExtra("file",path);
                            intent.putExtra("title",doc.getName());
                            intent.putExtra("update_code",doc.getFile_Updated());
                            startActivity(intent);
                        }

                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        }

    /**
     * Returns true only when there is an active network that is connected or connecting; a null
     * context or no active network gives false.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Stops the observer of the volume shown before, so that only the new volume fills the lists.
     */
    private LiveData<List<Documents>> switchVolume(int vol){
        if (shownVolume != null){
            shownVolume.removeObservers(this);
        }
        shownVolume = documentsVM.getDocumentsByVol(vol);
        return shownVolume;
    }

    /**
     * Loads volume 1 with the same list, adapter and click wiring as InitVol2 and InitVol3, except
     * that its click handler catches and logs any exception, such as a position past the end of
     * documentsList, instead of letting it escape.
     */
    void InitVolume1(){


        switchVolume(1).observe(this, new Observer<List<Documents>>() {
            @Override
            public void onChanged(@Nullable List<Documents> Documents) {
                Log.i("Bcas", "Total : " + Documents.size());

                 documentsListAdapter.setDocumentsList(documentsList);
                 //set Documents List here;
                 documentsList.addAll(Documents);
                 documentsListAdapter.notifyDataSetChanged();
                 copyList.clear();
                 copyList.addAll(Documents);
            }
        });
        // Pass data to the custom adapter
        documentsListAdapter.setDocumentsList(documentsList);
        recyclerView.setAdapter( documentsListAdapter);
        // Set layout manager to position the items
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        recyclerView.removeOnItemTouchListener(itemClickListener);
        recyclerView.addOnItemTouchListener(itemClickListener =
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        Log.i("bcas" , "Position: " + position);
                        Log.i("bcas" , "DocumentList Size: " + documentsList.size());
                        try{

                            Documents doc = documentsList.get(position);
                            Boolean FileLocked  = false ;

                            Log.i("bcas" , "Size: " + LockedFiles.size());
                            Log.i("bcas" , doc.toString());
                            if (LockedFiles.size() > 0 ){

                                for (Documents d : LockedFiles){
                                    Log.i("bcas" , d.toString());
                                    if (d.getId() == doc.getId()){
                                        FileLocked =true;
                                    }
                                }
                            }

                            if (FileLocked){
                                Toast.makeText(getApplicationContext() , "" ,Toast.LENGTH_SHORT).show();
                                warningMsg();
                            }else{
                                String path = null;
                                // existing book so we can expect proper localname;
                                if (doc.getFile_Updated() > 0 ){
                                    path = doc.getVolume() + "-" + doc.getSerial() + "_" + doc.getFile_Updated();
                                }else{
                                    //need to add .pdf to existing default file names ! no update code is found , default file !
                                    path = doc.getVolume() + "-" + doc.getSerial() +  ".pdf";
                                }

                                Log.i("bcas" , "File: " + path );
                                Intent intent = new Intent(LandingActivity.this, DocumentViewerActivity.class);
                                intent.putExtra("file",path);
                                intent.putExtra("title",doc.getName());
                                intent.putExtra("update_code",doc.getFile_Updated());
                                startActivity(intent);
                            }

                        }catch (Exception e){
                            Log.e("bcas" , "error: " + e.getMessage());

                        }

                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );



    }



    /**
     * Shows a dialog that the tapped document is still being downloaded; its one button has an
     * empty listener, so pressing it only closes the dialog.
     */
    public void warningMsg(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Document is updating currently !");
        builder.setMessage("This document is being downloaded & updated in the background.Please wait till updation completes.");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setNegativeButton("Ok, Got it." , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // none
            }
        });

        builder.show();
    }



    /**
     * Inflates the search menu and sets its SearchView up expanded, with setIconified false, and
     * with its focus cleared.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        SearchView sv = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        sv.setIconifiedByDefault(true);
        sv.setFocusable(true);
        sv.setIconified(false);
        sv.clearFocus();
        sv.requestFocusFromTouch();
        // Filtering runs only on submit and typing does nothing; returning false lets the
        // SearchView carry out its default submit action.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                sv.clearFocus();
                filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {


                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);


    }


    /**
     * Case-insensitive substring match on name or details over the whole volume in copyList. For
     * example, "tax" matches "Income TAX rules". Empty text appends copyList back onto documentsList.
     */
    public void filter(String text) {

        tempList.clear();
        List<Documents> data = new ArrayList<>();

        if (text.isEmpty() || text == "") {
            documentsList.addAll(copyList);
        } else {
            text = text.toLowerCase();
            Log.i("bcas" , "List Size befire : " + documentsList.size());
                // Searches copyList rather than documentsList, so narrowing one query to another
                // still sees the whole volume.
                for (Documents item : copyList) {
                    if (item.getName().toLowerCase().contains(text) || item.getDetails().toLowerCase().contains(text)) {
                        data.add(item);
                    }
                }

                // The old list is emptied before the field is replaced; later emissions of the
                // observed volume then add to the new list, since the observers read the field
                // each time.
                documentsList.clear();
                documentsList = data;
                documentsListAdapter.setDocumentsList(data);
                documentsListAdapter.notifyDataSetChanged();
        }
    }

        /**
         * Loads volume 2 the same way InitVol3 loads volume 3; its click handler has no try/catch
         * around the lookup.
         */
        private void InitVol2(){
            switchVolume(2).observe(this, new Observer<List<Documents>>() {
                @Override
                public void onChanged(@Nullable List<Documents> Documents) {
                    Log.i("Bcas", "Total : " + Documents.size());

                    documentsListAdapter.setDocumentsList(documentsList);
                    //set Documents List here;
                    documentsList.addAll(Documents);
                    documentsListAdapter.notifyDataSetChanged();
                    copyList.clear();
                    copyList.addAll(Documents);
                }
            });
            // Pass data to the custom adapter
            documentsListAdapter.setDocumentsList(documentsList);
            recyclerView.setAdapter( documentsListAdapter);
            // Set layout manager to position the items
            recyclerView.setLayoutManager(new LinearLayoutManager(this));


            recyclerView.removeOnItemTouchListener(itemClickListener);
            recyclerView.addOnItemTouchListener(itemClickListener =
                    new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                            Documents doc = documentsList.get(position);
                            Boolean FileLocked  = false ;

                            Log.i("bcas" , "Size: " + LockedFiles.size());
                            Log.i("bcas" , doc.toString());
                            if (LockedFiles.size() > 0 ){

                                for (Documents d : LockedFiles){
                                    Log.i("bcas" , d.toString());
                                    if (d.getId() == doc.getId()){
                                        FileLocked =true;
                                    }
                                }
                            }

                            if (FileLocked){
                                Toast.makeText(getApplicationContext() , "" ,Toast.LENGTH_SHORT).show();
                                warningMsg();
                            }else{
                                String path = null;
                                // existing book so we can expect proper localname;
                                if (doc.getFile_Updated() > 0 ){
                                    path = doc.getVolume() + "-" + doc.getSerial() + "_" + doc.getFile_Updated();
                                }else{
                                    //need to add .pdf to existing default file names ! no update code is found , default file !
                                    path = doc.getVolume() + "-" + doc.getSerial() +  ".pdf";
                                }

                                Log.i("bcas" , "File: " + path );
                                Intent intent = new Intent(LandingActivity.this, DocumentViewerActivity.class);
                                intent.putExtra("file",path);
                                intent.putExtra("title",doc.getName());
                                intent.putExtra("update_code",doc.getFile_Updated());
                                startActivity(intent);
                            }

                        }

                        @Override public void onLongItemClick(View view, int position) {
                        }
                    })
            );

    }


    /**
     * Like InitVolume1, but keeps the adapter, layout manager and item listener already set.
     */
    private void ReloadVol1(){
        // Unlike the Init methods, each emission clears documentsList first, so the list holds
        // exactly the latest emission.
        switchVolume(1).observe(this, new Observer<List<Documents>>() {
            @Override
            public void onChanged(@Nullable List<Documents> Documents) {
                 //set Documents List here;
                 documentsList.clear();
                 documentsListAdapter.setDocumentsList(documentsList);
                 documentsList.addAll(Documents);
                 documentsListAdapter.notifyDataSetChanged();
                 copyList.clear();
                 copyList.addAll(Documents);
            }
        });
    }

    /**
     * About opens AboutActivity, exit finishes this activity, and other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            case R.id.exit:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Switches volumes from the bottom navigation without recoloring the volume buttons; returning
     * true marks the tapped item as selected, and false for any other id leaves the selection as
     * it is.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                // Volume 1 goes through ReloadVol1, which reuses the adapter, layout manager and
                // click listener already attached.
                case R.id.volume1:
                    ReloadVol1();
                    return true;
                case R.id.volume2:
                    InitVol2();
                    return true;
                case R.id.volume3:
                    InitVol3();
                    return true;

            }
            return false;
        }
    };

}
