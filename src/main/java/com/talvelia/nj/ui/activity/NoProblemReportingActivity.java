/*
 * Activity that only shows the activity_no_problem_reporting layout; it reads no extras and has no
 * other behaviour.
 */
package com.talvelia.nj.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvelia.nj.R;

public class NoProblemReportingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_problem_reporting);
    }

}
