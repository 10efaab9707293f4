/*
 * Downloads the current document list as a JSON array from a fixed server endpoint on a background
 * thread. On the main thread it stores the array in LandingActivity with setJsonArray and then
 * starts InitUpdate. A connection, read or parse failure turns into a null result.
 */
package com.qualezo.xeocorp.bcas;

import android.os.AsyncTask;
import android.util.Log;

import com.qualezo.xeocorp.bcas.viewModel.DocumentsVM;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;

class JsonTask extends AsyncTask<DocumentsVM, Void, JSONArray> {
     /**
      * This reference is used only in onPostExecute, which runs on the main thread after the
      * download finishes.
      */
     LandingActivity landingActivity;
     public JsonTask(LandingActivity landingActivity){
            this.landingActivity = landingActivity;
     }
    @Override
    protected JSONArray doInBackground(DocumentsVM... lists) {
        // Get the current http JSON data.
        BufferedReader reader = null;
        StringBuffer response = null;

        try {
            URL url = new URL("https://docsource.example/index.php/files/get");

            URLConnection conn = url.openConnection();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            response = new StringBuffer();
            String line=null;
            // The body is read line by line and concatenated; dropping the newlines leaves the
            // JSON text still parseable.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            return new JSONArray(response.toString());
        } catch (Exception e) {
            Log.i("BCAS",  "yourDataTask", e);
            return null;
        }finally{
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        try{
            // On a null result, length() throws, and the outer catch reports the server as
            // unreachable. A non-null but empty array only writes an info log.
            if(jsonArray.length()>0){

                try{
                    // setJsonArray is called first so the array is in place before InitUpdate
                    // runs; exceptions from either call are printed and swallowed.
                    landingActivity.setJsonArray(jsonArray);
                    landingActivity.InitUpdate();


                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                Log.i("docsource","Response is null !");
            }

        }catch(Exception e){
            Log.e("BCAS","Update server cannot be reached ! Update Failed :(");
        }
    }

}
