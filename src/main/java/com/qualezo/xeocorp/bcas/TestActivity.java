/*
 * Activity that only inflates the activity_test layout and adds no behaviour of its own.
 */
package com.qualezo.xeocorp.bcas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
