/*
 * Walks the user through a fixed series of five example pictures with next and back buttons,
 * showing the position as "n/5". The showModel extra "initModel" shows the init header and hides
 * the normal one, and other values do the reverse; the bottom view is visible in both cases.
 * demoPictureIdx is the only state that changes, and each move updates the image and the counter
 * together.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.util.ToastUtils;

/**
 * 表册图片拍摄示例页面.
 */
public class MeterListPictureDemoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "tw_MeterListPictureDemoActivity";

    private String enterpriseId;
    private String showModel;
    private View meterListPictreDemoTopView;
    private View initMeterListPictreDemoTopView;
    private View initMeterListPictreDemoBottomView;
    private ImageButton meterListPictreDemoBackupButton;
    private TextView demoPictureIdxTextView;
    private ImageView initMeterListPictreDemoImageView;
    private Button meterListPictreNextButton;
    private Button meterListPictreBackButton;

    /**
     * The order of this array is the order the pages are shown in.
     */
    private int[] demo_picture_ids = {
            R.drawable.mlpd_1, R.drawable.mlpd_2, R.drawable.mlpd_3,
            R.drawable.mlpd_4, R.drawable.mlpd_5};
    private int demoPictureIdx = 0;
    /**
     * Holds the count (5), not the last index, so valid indexes run from 0 to 4.
     */
    private int demoPictureMaxIdx = demo_picture_ids.length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_list_picture_demo);

        enterpriseId = getIntent().getStringExtra("enterpriseId");
        showModel = getIntent().getStringExtra("showModel");

        meterListPictreDemoTopView = findViewById(R.id.meterListPictreDemoTopView);
        initMeterListPictreDemoTopView = findViewById(R.id.initMeterListPictreDemoTopView);
        initMeterListPictreDemoBottomView = findViewById(R.id.initMeterListPictreDemoBottomView);
        // Only the exact string "initModel" selects the init layout; null or any other value gets
        // the normal top view.
        if ("initModel".equals(showModel)) {
            initMeterListPictreDemoTopView.setVisibility(View.VISIBLE);
            initMeterListPictreDemoBottomView.setVisibility(View.VISIBLE);
            meterListPictreDemoTopView.setVisibility(View.GONE);
        } else {
            initMeterListPictreDemoTopView.setVisibility(View.GONE);
            initMeterListPictreDemoBottomView.setVisibility(View.VISIBLE);
            meterListPictreDemoTopView.setVisibility(View.VISIBLE);
        }
        initMeterListPictreDemoImageView = (ImageView) findViewById(R.id.initMeterListPictreDemoImageView);
        // Always opens on the first picture; the counter is set just below to match.
        initMeterListPictreDemoImageView.setImageDrawable(getDrawable(demo_picture_ids[demoPictureIdx]));
        demoPictureIdxTextView = (TextView) findViewById(R.id.demoPictureIdxTextView);
        setDemoIdxState();
        meterListPictreNextButton = (Button) findViewById(R.id.meterListPictreNextButton);
        meterListPictreNextButton.setOnClickListener(this);
        meterListPictreBackButton = (Button) findViewById(R.id.meterListPictreBackButton);
        meterListPictreBackButton.setOnClickListener(this);
        meterListPictreDemoBackupButton = (ImageButton) findViewById(R.id.meterListPictreDemoBackupButton);
        meterListPictreDemoBackupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setDemoIdxState() {
        // Shows a 1-based position, e.g. index 0 gives "1/5" and index 4 gives "5/5".
        demoPictureIdxTextView.setText((demoPictureIdx + 1) + "/" + demoPictureMaxIdx);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.meterListPictreNextButton) {
            // The index can only go up while the next one stays below the count; at index 4, 4 + 1
            // < 5 fails and the last-page toast is shown instead.
            if (demoPictureIdx + 1 < demoPictureMaxIdx) {
                demoPictureIdx += 1;
                initMeterListPictreDemoImageView.setImageDrawable(getDrawable(demo_picture_ids[demoPictureIdx]));
                setDemoIdxState();
            } else {
                ToastUtils.showCenter(this, "当前为最后一页", Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.meterListPictreBackButton) {
            // At index 0 nothing moves and the first-page toast is shown, so the index never goes
            // below 0.
            if (demoPictureIdx > 0) {
                demoPictureIdx -= 1;
                initMeterListPictreDemoImageView.setImageDrawable(getDrawable(demo_picture_ids[demoPictureIdx]));
                setDemoIdxState();
            } else {
                ToastUtils.showCenter(this, "当前为第一页", Toast.LENGTH_SHORT);
            }
        }
    }
}
