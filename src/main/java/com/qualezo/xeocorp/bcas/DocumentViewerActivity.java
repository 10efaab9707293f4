/*
 * Shows a PDF named by the launching intent and lets the user copy it to a "BCAS" folder on device
 * storage. onCreate reads the extras and picks the source: an "update_code" above zero means the
 * app's internal files directory, otherwise the bundled assets. saveFile makes the same choice
 * again, so fileName and update_code_flag must stay in step. The download menu item opens a
 * confirm dialog, which checks the storage permission and then calls saveFile. saveFile gets its
 * destination from createDirectory and copies the bytes that getFileByte reads.
 */
package com.qualezo.xeocorp.bcas;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DocumentViewerActivity extends AppCompatActivity {
    /**
     * A name relative to the assets root or to the internal files directory, depending on
     * update_code_flag; it stays null when the intent carried no extras.
     */
    String fileName;
    File file;
    /**
     * The title and the file name joined by a space, used as the saved copy's name; for example,
     * title "Rules" and file "r7" give "Rules r7".
     */
    String titledFileName;
    /**
     * Zero selects assets and any positive value selects internal storage; Bundle.getInt yields 0
     * for an absent key, so a missing extra falls back to the asset path.
     */
    public int update_code_flag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_viewer);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        Bundle gotBasket = getIntent().getExtras();
        if (gotBasket != null) {
            fileName = gotBasket.getString("file");
            String title = gotBasket.getString("title");
            update_code_flag = gotBasket.getInt("update_code");
            actionbar.setTitle(" " + title);
            titledFileName = title + " " + fileName;
            if (update_code_flag>0){
                // Built from the same directory and name as the internal-storage branch of
                // saveFile, so the displayed file and the saved copy's source match.
                File wantedFile = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/"+fileName);
                file = wantedFile;
                LoadPdfFromFile(wantedFile);
            }else{
                LoadPdf(fileName);
            }

        } else {
            // Without extras nothing is loaded, and fileName and titledFileName remain null.
            Toast.makeText(DocumentViewerActivity.this, "Error : File Not Found !", Toast.LENGTH_LONG).show();
        }


    }
    /**
     * Opens the named asset in the PDFView starting at page 0, with vertical swiping, double-tap
     * zoom, antialiasing, no annotation rendering and no password.
     */
    void LoadPdf(String fileName){
        PDFView pdfView = findViewById(R.id.pdfView);
        pdfView.fromAsset(fileName)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(0)
                .load();
    }
    /**
     * Uses the same viewer settings as LoadPdf but reads from a File on storage.
     */
    void LoadPdfFromFile(File file){
        PDFView pdfView = findViewById(R.id.pdfView);
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(0)
                .load();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Both menu resources inflate into the same menu, so the items handled in
        // onOptionsItemSelected come from these two files together.
        inflater.inflate(R.menu.right_menu, menu);
        inflater.inflate(R.menu.download_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The name depends on the flag: with 0, titledFileName is used as is; otherwise ".pdf" is
     * appended, so "Rules r7" becomes "Rules r7.pdf". The copy is written to the returned folder
     * plus "/" plus that name.
     */
    void saveFile(){
        try{
            File file;
            String saveName = titledFileName;
            if (update_code_flag==0){
                file = createDirectory(titledFileName);
            }else{
                saveName+=".pdf";
                file = createDirectory(titledFileName+".pdf");
            }
            Log.e("BCAS","FILENAME "+saveName);
            String fullDestPath = file.getAbsolutePath()+"/"+saveName;
            //read file from asset or from internal storage
            File toRead ;
            if (update_code_flag==0){
                // An asset has no path of its own, so the library's helper supplies a File for the
                // asset name.
                toRead = FileUtils.fileFromAsset(getApplicationContext(),fileName);
            }else{
                 toRead = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/"+fileName);
            }

            // A missing source only logs and shows a toast, and nothing is written.
            if (!toRead.exists()){
                Log.e("BCAS","File Not Exists! ");
                Toast.makeText(getApplicationContext(),"File Not Exists ! Save Failed !",Toast.LENGTH_LONG).show();
            }else{
                // try-with-resources closes the stream even when the write fails; the IOException
                // then reaches the catch below. The whole file is passed as one in-memory array.
                try (FileOutputStream out = new FileOutputStream(fullDestPath)) {
                    out.write(getFileByte(toRead));
                    out.flush();
                }
                Toast.makeText(getApplicationContext(),"File Successfully Saved to /BCAS folder !",Toast.LENGTH_LONG).show();
            }

        }catch (IOException e) {
            e.printStackTrace();
            Log.e("BCAS",e.getMessage());
            // Failures in opening or writing the destination land here, and the toast includes the
            // exception message.
            Toast.makeText(getApplicationContext(),"Error : File Save Failed ! "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns the data directory's BCAS folder when getExternalStorageState() gives null, and the
     * external storage directory's BCAS folder otherwise. A single mkdir creates the folder only
     * if it is absent, so its parent must already exist, and a toast and a log entry note the
     * creation.
     */
    public File createDirectory(String dirName) {
        String folder_main = "BCAS";
        File folder = null;
        if(Environment.getExternalStorageState() == null) {
            //create new file directory object
            folder = new File(Environment.getDataDirectory()
                    + "/" + folder_main + "/");
            // if no directory exists, create new directory
            if(!folder.exists()) {
                folder.mkdir();
                Toast.makeText(getApplicationContext(),"Folder Created on Internal Memory.",Toast.LENGTH_SHORT).show();
                Log.i("BCAS","Folder Created on Internal Memory . Location : "+folder.getPath());
            }

        }
        else if(Environment.getExternalStorageState() != null) {
            folder = new File(Environment.getExternalStorageDirectory()
                    + "/" + folder_main + "/");
            if(!folder.exists()) {
                folder.mkdir();
                Toast.makeText(getApplicationContext(),"Folder Created on Memory Card.",Toast.LENGTH_SHORT).show();
                Log.i("BCAS","Folder Created on External Memory . Location : "+folder.getPath());

            }
        }

        return folder;
    }
    public byte[] getFileByte(File f) {
        // The array is sized from length() cast to int and filled by one read call; positions the
        // read does not fill stay zero. On an exception the trace is printed and the array is
        // still returned.
        byte[] bytes = new byte[(int) f.length()];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(f));
            buf.read(bytes, 0, bytes.length);
            buf.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
    /**
     * Only the positive button leads to saving, and only if the permission check passes; Cancel
     * simply dismisses the dialog.
     */
    public void downloadMsg(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Document Download or Save !");
        builder.setMessage("Are you sure to download or save this pdf on your device ?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(isStoragePermissionGranted()){
                    saveFile();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //show alert message
        builder.show();
    }
    /**
     * On API 23 and above, WRITE_EXTERNAL_STORAGE is checked at runtime. When it is missing, the
     * method requests it with request code 1 and returns false, and nothing in this class resumes
     * the save, so the user must choose Download again. Below 23 the install-time grant is
     * assumed.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),"Storage permission  granted! ",Toast.LENGTH_LONG).show();
                return true;
            } else {

                Log.v("BCAS","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Toast.makeText(getApplicationContext(),"Storage permission revoked! ",Toast.LENGTH_LONG).show();
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("BCAS","Permission is granted");
            return true;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home and exit behave the same way, returning to this activity's declared parent
                // within the current task.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.about:
                Intent intent = new Intent(DocumentViewerActivity.this, AboutActivity.class);
                startActivity(intent);
                return true;
            case R.id.exit:
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.download:
                downloadMsg();
                return true;
        }

        // Any other item id falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
