/*
 * Shows stored meter pictures as rows with a selection checkbox, a tap-to-preview dialog, and an
 * operation button whose action (upload, delete or refresh) is derived from the picture's status.
 * The selection lives in checkedPictures, apart from the views, so it survives row recycling, and
 * update() resets it together with the list. Button actions call EnterpriseService; their
 * callbacks write the new status back through MeterPictureDaoManager and send view changes through
 * the activity's runOnUiThread. Each ViewHolder records the picture it currently shows and an
 * in-progress flag, so a late response only touches a row that still shows its picture, and taps
 * during a request are ignored.
 */
package com.cyrevik.tapwater.manager.ui.meter.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterPictureDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterPicture;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.meter.MeterListPictureViewModel;
import com.cyrevik.tapwater.manager.util.DialogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MeterPictureBlockAdapter extends RecyclerView.Adapter {

    public final static String TAG = "tw_" + MeterPictureBlockAdapter.class.getSimpleName();
    /**
     * Backing list for adapter positions; update() replaces it wholesale and delete() removes
     * single entries.
     */
    private List<MeterPicture> meterPictures = new ArrayList<>();
    /**
     * Current multi-selection, matched by contains/remove and so by MeterPicture.equals; kept
     * apart from the views so each bind can redraw the checkbox from it.
     */
    private List<MeterPicture> checkedPictures = new ArrayList<>();
    /**
     * Supplies the activity, used for runOnUiThread and the delete confirmation, and the
     * application context used for toasts.
     */
    private MeterListPictureViewModel pictureViewModel;

    public MeterPictureBlockAdapter(MeterListPictureViewModel pictureViewModel) {
        this.pictureViewModel = pictureViewModel;
    }

    /**
     * Selection is cleared along with the list, so picks from a previous list never carry over;
     * the given list's items are copied into the adapter's own list, and a null argument makes
     * addAll throw.
     */
    public void update(List<MeterPicture> meterPictures) {
        this.meterPictures.clear();
        this.clearCheckedMeterPicture();
        this.meterPictures.addAll(meterPictures);
        this.notifyDataSetChanged();
    }

    /**
     * 清除选中的图片
     */
    public void clearCheckedMeterPicture() {
        this.checkedPictures.clear();
    }

    /**
     * 获取选中的图片
     */
    public List<MeterPicture> getCheckedMeterPicture() {
        if(CollectionUtils.isEmpty(this.checkedPictures)) {
            return null;
        }
        List<MeterPicture> pictures = new ArrayList<>();
        pictures.addAll(this.checkedPictures);
        return pictures;
    }

    /**
     * 选中图片
     */
    public void checkMeterPicture(MeterPicture picture) {
        // No duplicate check here, and uncheckMeterPicture removes one occurrence per call; the
        // checkbox handler only calls this when a tap turns the box on.
        this.checkedPictures.add(picture);
    }

    /**
     * 取消选中图片
     */
    public void uncheckMeterPicture(MeterPicture picture) {
        if(this.checkedPictures.contains(picture)) {
            this.checkedPictures.remove(picture);
        }
    }

    /**
     * Removes the image file if it exists (the boolean result is not checked), then the database
     * row, then the list entry and any selection of it, and redraws every row; reached from the
     * delete confirmation dialog.
     */
    public void delete(final MeterPicture meterPicture) {
        File file = new File(meterPicture.getStorePath());
        if (file.exists()) {
            file.delete();
        }
        MeterPictureDaoManager.getInstance().deletePicture(meterPicture);
        meterPictures.remove(meterPicture);
        //多选中取消
        this.uncheckMeterPicture(meterPicture);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_meter_list_picture_block, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final MeterPicture meterPicture = meterPictures.get(i);
        final ViewHolder myViewHolder = (ViewHolder) viewHolder;
        // A recycled holder that now shows another picture gets its in-progress flag reset, so a
        // request still running for the old picture cannot block taps on the new one; that
        // request's callbacks then see the mismatch in boundPicture and leave this holder alone.
        if (myViewHolder.boundPicture != meterPicture) {
            myViewHolder.boundPicture = meterPicture;
            myViewHolder.meterPictureOperationStatus = 0;
        }
        myViewHolder.meterPictureNameTextView.setText(this.getDisplayName(meterPicture.getStoreName()));
        //checkedBox处理
        myViewHolder.meterPictureCheckBox.setOnCheckedChangeListener(null); //防止OnCheckedChangeListener重复注册
        // Selection lives only in checkedPictures, and every bind shows the box from that list.
        myViewHolder.meterPictureCheckBox.setChecked(checkedPictures.contains(meterPicture));
        // A click listener rather than a change listener, so the setChecked above changes no
        // selection; only user taps do.
        myViewHolder.meterPictureCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((CheckBox) view).isChecked()) {
                    checkMeterPicture(meterPicture);
                } else {
                    uncheckMeterPicture(meterPicture);
                }
            }
        });
        //图片处理
        myViewHolder.baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is obtained before the file is read, so if opening or decoding fails
                // the exception is only logged and the dialog keeps its layout defaults.
                final Dialog dialog = DialogUtil.showMeterPictureAlert(view.getContext());
                String url = meterPicture.getStorePath();
                File file = new File(url);
                try {
                    final Bitmap bitmap;
                    FileInputStream inputStream = new FileInputStream(file);
                    // The inner finally closes the stream whether or not decoding succeeds.
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.meterPictureImageView);
                    imageView.setImageBitmap(bitmap);
                    ImageButton closeImageButton = (ImageButton) dialog.findViewById(R.id.closeMeterPictureViewImageButton);
                    closeImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissing first means the ImageView is gone before recycle() frees
                            // the bitmap's pixel memory.
                            dialog.dismiss();
                            bitmap.recycle();
                        }
                    });
                    TextView nameTextView = (TextView) dialog.findViewById(R.id.meterPictureNameTextView);
                    nameTextView.setText(getDisplayName(meterPicture.getStoreName()));

                    TextView statusTextView = (TextView) dialog.findViewById(R.id.meterPictureStatusTextView);
                    statusTextView.setText("处理状态：" + MeterConstant.getMeterPictureStatus(meterPicture.getStatus()));

                    EditText contentText = (EditText) dialog.findViewById(R.id.meterPictureContentText);
                    contentText.setText(meterPicture.getContent());

                    ImageButton saveImageButton = (ImageButton) dialog.findViewById(R.id.saveMeterPictureImageButton);
                    saveImageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } catch (Exception ex) {
                    Log.e(TAG, "onClick: ", ex);
                }
            }
        });
        //操作
        Integer meterPictureStatus = meterPicture.getStatus();
        // Status text and command are recomputed on every bind; the command is cached in the
        // holder because the click handler reads it from there, and callbacks can change it after
        // a response without a rebind.
        myViewHolder.meterPictureStatusTextView.setText(MeterConstant.getMeterPictureStatus(meterPictureStatus));
        String operationCmd = this.getOperationCommand(meterPictureStatus);
        myViewHolder.meterPictureOperationCmd = operationCmd;
        String operationName = this.getOperationName(operationCmd);
        myViewHolder.meterPictureOperationButton.setText(operationName);
        myViewHolder.meterPictureOperationButton.setText(operationName);
        myViewHolder.meterPictureOperationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 1 means a request for this row is in flight, so repeated taps do
                // nothing until a callback or a rebind clears it.
                if (myViewHolder.meterPictureOperationStatus == 1) {
                    return;
                }
                // The picture is marked upload-in-progress, saved and the flag raised before the
                // request starts, so the row shows the in-progress status while the upload runs.
                if ("upload".equals(myViewHolder.meterPictureOperationCmd)) {
                    try {
                        String filePath = meterPicture.getStorePath();
                        Long fileSize = meterPicture.getFileSize();
                        String fileName = meterPicture.getStoreName();
                        String md5 = meterPicture.getMd5();
                        myViewHolder.meterPictureOperationButton.setText(MeterConstant.getMeterPictureStatus(MeterConstant.picture_status_upload_doing));
                        meterPicture.setStatus(MeterConstant.picture_status_upload_doing);
                        MeterPictureDaoManager.getInstance().insertPicture(meterPicture);
                        myViewHolder.meterPictureOperationStatus = 1;
                        EnterpriseService.uploadMeterPicture(fileName, md5, fileSize, new File(filePath), new ResponseCallback() {
                            @Override
                            public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject obj) {
                                try {
                                    if (!responseStatus.isSuccess()) {
                                        Log.e(TAG, "图片上传失败，" + obj);
                                        meterPicture.setStatus(MeterConstant.picture_status_upload_wait);
                                        MeterPictureDaoManager.getInstance().insertPicture(meterPicture);
                                        if (myViewHolder.boundPicture == meterPicture) {
                                            updateMeterPictureButton(myViewHolder, MeterConstant.picture_status_upload_wait);
                                        }
                                        final String text = getDisplayName(meterPicture.getStoreName()) + "上传失败，返回值：" + obj;
                                        pictureViewModel.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(pictureViewModel.getApplication(), text, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                        if (myViewHolder.boundPicture == meterPicture) {
                                            myViewHolder.meterPictureOperationStatus = 0;
                                        }
                                        // Returning inside try still runs the finally block below,
                                        // so clearing the flag twice here is harmless.
                                        return true;
                                    }
                                    Long photoId = obj.getLong("data");
                                    meterPicture.setPhotoId(photoId);
                                    meterPicture.setStatus(MeterConstant.picture_status_handle_wait);
                                    MeterPictureDaoManager.getInstance().insertPicture(meterPicture);
                                    if (myViewHolder.boundPicture == meterPicture) {
                                        updateMeterPictureButton(myViewHolder, MeterConstant.picture_status_handle_wait);
                                        // Keeps the cached command in step with the new status, so
                                        // the next tap acts on handle_wait without waiting for a
                                        // rebind.
                                        myViewHolder.meterPictureOperationCmd = getOperationCommand(MeterConstant.picture_status_handle_wait);
                                    }
                                    pictureViewModel.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(pictureViewModel.getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } finally {
                                    // The flag is cleared even if reading the response throws, for
                                    // example when obj has no usable "data", so the row does not
                                    // stay locked.
                                    if (myViewHolder.boundPicture == meterPicture) {
                                        myViewHolder.meterPictureOperationStatus = 0;
                                    }
                                }
                                return true;
                            }
                        });
                    } catch (Exception ex) {
                        // Only exceptions thrown while preparing or starting the upload reach
                        // here, on the click's own thread, which is why the toast is shown
                        // directly instead of through runOnUiThread.
                        meterPicture.setStatus(MeterConstant.picture_status_upload_wait);
                        MeterPictureDaoManager.getInstance().insertPicture(meterPicture);
                        updateMeterPictureButton(myViewHolder, MeterConstant.picture_status_upload_wait);
                        Toast.makeText(pictureViewModel.getApplication(), meterPicture.getStoreName() + "上传失败," + ex.getMessage(), Toast.LENGTH_LONG).show();
                        Log.e(TAG, "onClick:操作失败 ", ex);
                        myViewHolder.meterPictureOperationStatus = 0;
                    }
                } else if ("delete".equals(myViewHolder.meterPictureOperationCmd)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pictureViewModel.getActivity());
                    builder.setTitle("你确定要删除：" + getDisplayName(meterPicture.getStoreName()) + "?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            delete(meterPicture);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.show();
                } else if ("refresh".equals(myViewHolder.meterPictureOperationCmd)) {
                    // The flag is raised before the request so a second tap cannot start a
                    // parallel refresh.
                    myViewHolder.meterPictureOperationStatus = 1;
                    //加载图片详情
                    EnterpriseService.getMeterPictureDetails(meterPicture.getPhotoId(), new ResponseCallback() {
                        @Override
                        public boolean dealWithResponseWithFinishStatus(ResponseStatus responseStatus, JSONObject obj) {
                            try {
                                if (!responseStatus.isSuccess()) {
                                    // The response body is preferred in the message;
                                    // responseStatus.getMsg() is used only when obj is null.
                                    final String errorMsg = "刷新失败," + (obj == null ? responseStatus.getMsg() : obj.toJSONString());
                                    pictureViewModel.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(pictureViewModel.getApplication(), errorMsg, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    if (myViewHolder.boundPicture == meterPicture) {
                                        myViewHolder.meterPictureOperationStatus = 0;
                                    }
                                    return true;
                                }
                                JSONObject data = obj.getJSONObject("data");
                                // Missing "content" or "failedExplain" keys become empty strings,
                                // so stored text from an earlier refresh is overwritten rather
                                // than kept.
                                String content = !data.containsKey("content") ? "" : data.getString("content");
                                Integer status = data.getInteger("status");
                                String failedExplain = !data.containsKey("failedExplain") ? "" : data.getString("failedExplain");
                                meterPicture.setStatus(status);
                                meterPicture.setContent(content);
                                meterPicture.setFailedExplain(failedExplain);
                                MeterPictureDaoManager.getInstance().insertPicture(meterPicture);
                                if (myViewHolder.boundPicture == meterPicture) {
                                    // Cached command and button follow the server's status, so a
                                    // finished picture switches to whatever getOperationCommand
                                    // gives for that status, such as delete after handle_success.
                                    myViewHolder.meterPictureOperationCmd = getOperationCommand(status);
                                    updateMeterPictureButton(myViewHolder, status);
                                }
                                pictureViewModel.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(pictureViewModel.getApplication(), "已刷新", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } finally {
                                if (myViewHolder.boundPicture == meterPicture) {
                                    myViewHolder.meterPictureOperationStatus = 0;
                                }
                            }
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * The first "_" segment is split on "-", and its second and third pieces are parsed as ints,
     * dropping leading zeros ("05" gives 5); the second "_" segment has its dashes replaced by
     * colons ("14-30" gives "14:30"). A name without "_" or with fewer than three dash pieces
     * throws.
     */
    public String getDisplayName(String storeName) {
        String[] n1 = storeName.split("_");
        String[] n1s = n1[0].split("-");
        String month = Integer.parseInt(n1s[1]) + "月";
        String day = Integer.parseInt(n1s[2]) + "日";
        String time = n1[1];
        time = time.replaceAll("-", ":");
        return month + day + " " + time;
    }

    /**
     * new and upload_wait map to upload, handle_success and handle_failed to delete, and every
     * other status to refresh.
     */
    private String getOperationCommand(Integer meterPictureStatus) {
        String operationCmd = "";
        if (meterPictureStatus == MeterConstant.picture_status_new || meterPictureStatus == MeterConstant.picture_status_upload_wait) {
            operationCmd = "upload";
        } else if (meterPictureStatus == MeterConstant.picture_status_handle_success || meterPictureStatus == MeterConstant.picture_status_handle_failed) {
            operationCmd = "delete";
        } else {
            operationCmd = "refresh";
        }
        return operationCmd;
    }

    /**
     * Any command other than upload or delete, including an empty one, gets the refresh label.
     */
    private String getOperationName(String cmd) {
        String name = "";
        if ("upload".equals(cmd)) {
            name = "上传";
        } else if ("delete".equals(cmd)) {
            name = "删除";
        } else {
            name = "刷新";
        }
        return name;
    }

    /**
     * Posts to the UI thread so response callbacks can call it directly; it redraws the label and
     * status text but not the cached command, which callers set themselves.
     */
    private void updateMeterPictureButton(final ViewHolder myViewHolder, final Integer status) {
        this.pictureViewModel.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myViewHolder.meterPictureOperationButton.setText(getOperationName(getOperationCommand(status)));
                myViewHolder.meterPictureStatusTextView.setText(MeterConstant.getMeterPictureStatus(status));
            }
        });
    }

    @Override
    public int getItemCount() {
        return meterPictures.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View baseView;
        CheckBox meterPictureCheckBox;
        TextView meterPictureNameTextView;
        TextView meterPictureStatusTextView;
        Button meterPictureOperationButton;
        volatile int meterPictureOperationStatus; //0未操作，1操作中
        /**
         * Command last derived for boundPicture; the operation button's click handler reads it at
         * tap time.
         */
        String meterPictureOperationCmd;
        /**
         * The picture this holder currently shows.
         */
        volatile MeterPicture boundPicture;

        public ViewHolder(View view) {
            super(view);
            baseView = view;
            meterPictureOperationStatus = 0;
            meterPictureCheckBox = (CheckBox) view.findViewById(R.id.meterPictureCheckBox);
            meterPictureCheckBox.setChecked(false);
            meterPictureNameTextView = (TextView) view.findViewById(R.id.meterPictureNameTextView);
            meterPictureStatusTextView = (TextView) view.findViewById(R.id.meterPictureStatusTextView);
            meterPictureOperationButton = (Button) view.findViewById(R.id.meterPictureOperationButton);
        }
    }
}
