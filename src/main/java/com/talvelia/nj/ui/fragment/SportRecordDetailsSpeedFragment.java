/*
 * Inflates the speed detail layout and binds its tvDistribution text view through ButterKnife.
 */
package com.talvelia.nj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvelia.nj.R;

public class SportRecordDetailsSpeedFragment extends Fragment {
    @BindView(R.id.tvDistribution)
    TextView tvDistribution;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sport_record_details_speed, container, false);
        // Binding must come after inflation because it looks the ids up in this view.
        ButterKnife.bind(this, view);
        return view;
    }
}
