/*
 * Holds the meter picture list for one enterprise as LiveData for the picture screen. Each change
 * (add or batch delete) goes to storage first and then reloads the whole list through MeterService
 * and posts it, so observers always get a fresh list rather than a patched one. It also keeps the
 * activity given to init, which the screen uses as the context for its delete dialog.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.db.manager.MeterPictureDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterPicture;
import com.cyrevik.tapwater.manager.ui.MeterService;

import java.io.File;
import java.util.List;

public class MeterListPictureViewModel extends AndroidViewModel {
    /**
     * Set only by the public init, so getActivity returns null until the screen has called it.
     */
    private AppCompatActivity activity;

    /** 表册列表中，图片的State. */
    private MutableLiveData<List<MeterPicture>> meterPictureState = new MutableLiveData<>();

    public MeterListPictureViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<MeterPicture>> getMeterPictureState() {
        return meterPictureState;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void init(Long enterpriseId, AppCompatActivity activity) {
        this.activity = activity;
        init(enterpriseId);
    }

    private void init(Long enterpriseId) {
        List<MeterPicture> meterPictures = MeterService.getMeterPictures(enterpriseId);
        // postValue may be called from any thread; observers receive the value later on the main
        // thread, and if several values are posted before delivery only the last one arrives.
        meterPictureState.postValue(meterPictures);
    }

    public void add(MeterPicture picture) {
        MeterService.addMeterPicture(picture);
        // Reloads using the enterprise id stored on the picture, so the list stays the one the new
        // picture belongs to.
        init(picture.getEnterpriseId());
    }

    public void batchDel(Long enterpriseId, List<MeterPicture> pictures) {
        File pictureFile;
        for (MeterPicture meterPicture : pictures) {
            pictureFile = new File(meterPicture.getStorePath());
            if (pictureFile.exists()) {
                // A file that is already gone is skipped, and the database record is still deleted
                // below.
                pictureFile.delete();
            }
            MeterPictureDaoManager.getInstance().deletePicture(meterPicture);
        }
        // Reloads once after all deletions rather than after each one, so observers get a single
        // updated list.
        init(enterpriseId);
    }
}
