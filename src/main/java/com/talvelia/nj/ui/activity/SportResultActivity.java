/*
 * Shows a finished patrol's time span and hosts the speed fragment. StartActivity packs the start
 * and end strings into the intent as extras, and initData reads them back under the same keys,
 * then puts a new SportRecordDetailsSpeedFragment into the fl_speed container.
 */
package com.talvelia.nj.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talvelia.nj.R;
import com.talvelia.nj.ui.BaseActivity;
import com.talvelia.nj.ui.fragment.SportRecordDetailsSpeedFragment;

/**
 * The result of a saved patrol: its start and end times and the speed details.
 */
public class SportResultActivity extends BaseActivity {

    /**
     * The extra keys must stay the same as the ones initData reads, or the span shows null.
     */
    public static void StartActivity(Context context, String startTime, String endTime) {
        Intent intent = new Intent(context, SportResultActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TextView tvTime = findViewById(R.id.tvTime);
        // A missing extra comes back null, and string concatenation prints it as the text "null".
        tvTime.setText(getIntent().getStringExtra("startTime") + " - " + getIntent().getStringExtra("endTime"));
        // replace rather than add, so a second call still leaves one fragment in fl_speed; commit
        // runs the transaction later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_speed, new SportRecordDetailsSpeedFragment()).commit();
    }

    @Override
    public void initListener() {

    }
}
