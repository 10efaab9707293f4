/*
 * Shows three volume buttons and, before wiring them up, fills the document database when the app
 * looks like it is running for the first time. onCreate inflates the layout, looks up the buttons
 * and runs CheckFirstRun. It then attaches click listeners that each pass a fixed volume number to
 * CallLandingActivity, which opens LandingActivity with that number. CheckFirstRun reads the
 * stored document count through DocumentsVM and a boolean flag in a private SharedPreferences
 * file. If either shows that setup has not happened, it clears the flag, inserts a fixed list of
 * 39 documents across volumes 1 to 3, and records one Log row through LogVM.
 */
package com.qualezo.xeocorp.bcas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.qualezo.xeocorp.bcas.entity.AppUtills;
import com.qualezo.xeocorp.bcas.entity.Documents;
import com.qualezo.xeocorp.bcas.viewModel.DocumentsVM;
import com.qualezo.xeocorp.bcas.viewModel.LogVM;

public class MainActivity extends AppCompatActivity
{
    /**
     * One button per volume, bound by id in onCreate; they stay null until findViewById runs, so
     * nothing may touch them before that.
     */
    Button vol1, vol2, vol3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        vol1 = findViewById(R.id.vb1);
        vol2 = findViewById(R.id.vb2);
        vol3 = findViewById(R.id.vb3);

        // Runs before the listeners are attached and on every onCreate, including when the
        // activity is recreated, but it only inserts data when its first-run condition holds.
        CheckFirstRun();

        // Each listener hard-codes its volume: vb1 opens volume 1, vb2 volume 2 and vb3 volume 3,
        // matching the volume numbers stored with the seeded documents.
        vol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallLandingActivity(1);
            }
        });

        vol2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallLandingActivity(2);
            }
        });

        vol3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallLandingActivity(3);
            }
        });

    }






    /**
     * Puts vno into the Intent as an int extra under the key "volume"; the receiving activity has
     * to read it as an int with that same key, or it gets its default instead.
     */
    void CallLandingActivity(int vno)
    {
        Intent i = new Intent(getApplicationContext(), LandingActivity.class);
        i.putExtra("volume", vno);
        startActivity(i);
    }

    /**
     * Returns true when it seeded the database and false when it left it alone; onCreate does not
     * use the result.
     */
    private boolean CheckFirstRun()
    {
        // ViewModelProviders.of(this) scopes both view models to this activity, so later lookups
        // from the same activity instance get the same objects back.
        final LogVM logVM = ViewModelProviders.of(this).get(LogVM.class);
        logVM.getLog();


        final DocumentsVM documentsVM = ViewModelProviders.of(this).get(DocumentsVM.class);
        // The count is read here, before any insert, and together with the preference flag it
        // decides whether seeding runs.
        int count = documentsVM.getCount();

        // Logged at error level under the tag BCAS so the count is easy to find in logcat.
        Log.e("BCAS", "Count : "+Integer.toString(count));

        // The file name and key are fixed; renaming either makes every existing install read the
        // default of true and seed again.
        final String PREFS_NAME = "com.example.bcas";
        final String PREF_FIRST_RUN_KEY = "first_run";

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


        // Seeding is skipped only when the flag is stored as false and the table is non-empty. For
        // example, flag false and count 39 skips; flag false and count 0 seeds; flag missing
        // defaults to true and seeds whatever the count.
        if (!prefs.getBoolean(PREF_FIRST_RUN_KEY, true) && count!=0)
        {
        }
        else
        {
            // commit writes synchronously, and the flag is cleared before any insert. If the
            // inserts leave the table empty, the count == 0 test still triggers seeding on the
            // next launch.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREF_FIRST_RUN_KEY, false);
            editor.commit();



            // A short toast tells the user that seeding is happening.
            Toast.makeText(getApplicationContext(), "First Run!", Toast.LENGTH_SHORT).show();



            //Insert to database

            Documents document;

            // SetDocuments takes a sequential id, a title, a code string (empty for front and back
            // matter), the volume number used by the buttons, and two timestamps from separate
            // AppUtills.getCurrentFormattedDate calls.
            document = new Documents();
            // Volume 1 uses ids 1 to 14: a table of contents, two introductory entries, BCAS-1 to
            // BCAS-10, and a subject index last.
            document.SetDocuments(1, "Table of Contents", "", 1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            // Each insert is logged under tag "bcas" for volume 1; the tag changes to "bcas v2"
            // and "bcas v3" for the later volumes.
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(2, "Conceptual Framework ","Generally Accepted Cost Accounting Principles", 1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(3, "Guidance Note ", "", 1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(4, "Cost Concept and Classification", "BCAS-1", 1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(5, "Cost Estimation", "BCAS-2",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(6, "Cost Allocation Bases", "BCAS-3", 1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(7, "Indirect Costs", "BCAS-4",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(8, "Indirect Costing Rates", "BCAS-5",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(9, "Support Department Costs", "BCAS-6",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(10, "Job Order costing", "BCAS-7",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(11, "Process Costing", "BCAS-8",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(12, "Joint Cost", "BCAS-9",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(13, "Target Costing", "BCAS-10",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            document = new Documents();
            document.SetDocuments(14, "Subject Index", "",  1, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas", "Book Inserted");

            //Volume Two

            document = new Documents();
            // Volume 2 continues the id sequence at 15 and runs to 29, with BCAS-11 to BCAS-23
            // between its table of contents and subject index.
            document.SetDocuments(15, "Table of Contents", "",  2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(16, "Life Cycle Costing", "BCAS-11", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(17, "Kaizen Costing", "BCAS-12", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(18, "Standard Costing", "BCAS-13", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(19, "Activity Based Costing", "BCAS-14", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(20, "Product Mix Decisions", "BCAS-15", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(21, "Transfer Pricing", "BCAS-16",  2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(22, "Performance Measurement", "BCAS-17", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(23, "Cash Flow", "BCAS-18",2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(24, "Budget and Proforma FSs", "BCAS-19", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(25, "Activity Based Management", "BCAS-20", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(26, "Capital Budgeting", "BCAS-21",  2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(27, "Enterprise Resource Planning", "BCAS-22", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(28, "Strategic Cost Management", "BCAS-23", 2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");

            document = new Documents();
            document.SetDocuments(29, "Subject Index", "",  2, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v2", "Book Inserted");


            //Volume Three

            document = new Documents();
            // Volume 3 uses ids 30 to 39, with BCAS-24 to BCAS-31 between its table of contents
            // and subject index; ids run on unbroken from the earlier volumes.
            document.SetDocuments(30, "Table Of Contents", "",3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(31, "Material Cost", "BCAS-24", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");

            document = new Documents();
            document.SetDocuments(32, "Employee Cost", "BCAS-25", 3,AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");

            document = new Documents();
            document.SetDocuments(33, "Cost Of Utilities", "BCAS-26", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(34, "Cost Of Production for Captive Consumption", "BCAS-27", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(35, "Capacity Determination", "BCAS-28", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(36, "Cost Of Quality", "BCAS-29", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(37, "Service Costing", "BCAS-30", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(38, "Construction Contract Costing", "BCAS-31", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");


            document = new Documents();
            document.SetDocuments(39, "Subject Index", "", 3, AppUtills.getCurrentFormattedDate(), AppUtills.getCurrentFormattedDate());
            documentsVM.insert(document);
            Log.i("bcas v3", "Book Inserted");



            // The fully qualified name is needed because android.util.Log is imported and would
            // otherwise clash with the entity class.
            com.qualezo.xeocorp.bcas.entity.Log logr = new com.qualezo.xeocorp.bcas.entity.Log();
            // The row stores 0 for first-run and the current formatted date as its update stamp,
            // and is inserted only after all 39 documents.
            logr.setFirstRun(0);
            logr.setIsUpdated(AppUtills.getCurrentFormattedDate());
            logVM.insert(logr);



            // Reached only on the seeding path.
            return true;
        }

        // Reached only when the flag was false and documents already existed.
        return false;
    }
}
