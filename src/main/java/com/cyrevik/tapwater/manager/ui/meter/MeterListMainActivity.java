/*
 * Lists an enterprise's meters in a vertical RecyclerView and offers a button that opens the
 * picture list for the same enterprise. onCreate reads the enterprise id from the launching
 * intent, gets the view model, wires the list to its LiveData in initUi, and only then asks the
 * view model to load, so the adapter exists before the first list arrives.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.meter.adapter.MeterListBlockAdapter;

import java.util.List;

public class MeterListMainActivity extends AppCompatActivity {

    private static final String TAG = "tw_" + MeterListMainActivity.class.getSimpleName();
    private RecyclerView meterListRecyclerView;
    private ImageButton switchCycleDateImgButton1;
    private MeterListMainViewModel mainViewModel;
    /**
     * Read once in onCreate and reused by the button, so both screens work on the same enterprise.
     */
    private Long enterpriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list_main);

        Intent intent = getIntent();
        // A missing extra yields 0, which is passed on as the enterprise id.
        this.enterpriseId = intent.getLongExtra("enterpriseId", 0L);
        // The view model is scoped to this activity and survives configuration changes, yet init
        // still runs in every onCreate and reloads the list.
        mainViewModel = ViewModelProviders.of(
                this,
                new BaseViewModelFactory((MyApplication) getApplication())
        ).get(MeterListMainViewModel.class);

        initUi();
        mainViewModel.init(this.enterpriseId);
    }

    private void initUi() {
        meterListRecyclerView = findViewById(R.id.meterListRecyclerView);
        LinearLayoutManager meterListLayoutManager = new LinearLayoutManager(this);
        meterListRecyclerView.setLayoutManager(meterListLayoutManager);
        MeterListBlockAdapter meterListBlockAdapter = new MeterListBlockAdapter();
        meterListRecyclerView.setAdapter(meterListBlockAdapter);
        // Bound to the activity's lifecycle, so updates are delivered only while it is started and
        // stop when it is destroyed.
        mainViewModel.getMeterListState().observe(this, new Observer<List<Meter>>() {
            @Override
            public void onChanged(List<Meter> meterList) {
                meterListBlockAdapter.update(meterList);
            }
        });

        switchCycleDateImgButton1 = findViewById(R.id.switchCycleDateImgButton1);
        switchCycleDateImgButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MeterListMainActivity.this, MeterListPictureActivity.class);
                // Passed under the same key this activity reads its own id from.
                intent.putExtra("enterpriseId",enterpriseId);
                startActivity(intent);
            }
        });
    }
}
