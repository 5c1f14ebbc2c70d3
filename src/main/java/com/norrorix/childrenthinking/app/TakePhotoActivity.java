/*
 * Runs one pick-or-capture round through the takephoto base activity and hands the resulting image
 * path back to the caller. start stores the requested source under the preference key "from" and
 * launches this activity for result with request code 1. onCreate reads that key back, prepares a
 * timestamped file under the app folder on external storage, and turns on compression and
 * single-item picking. It then starts the gallery (0) or the camera (1) with an 800 by 800 crop.
 * Every outcome finishes with result code 2 and an "imagePath" extra, which is empty on cancel or
 * failure.
 */
package com.norrorix.childrenthinking.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.norrorix.childrenthinking.R;

import java.io.File;

import unnamed.AppInfo;
import unnamed.CompressOptions;
import unnamed.CropOptions;
import unnamed.LogUtils;
import unnamed.PhotoPicker;
import unnamed.PickOptions;
import unnamed.SpUtils;
import unnamed.TakePhotoManager;
import unnamed.TakePhotoResult;
import unnamed.ToastUtil;

public class TakePhotoActivity extends org.devio.takephoto.app.TakePhotoActivity {
    private Context context;
    private PhotoPicker photoPicker;
    /**
     * The source is passed through shared preferences rather than the intent, so onCreate reads
     * whichever value was stored last.
     */
    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, TakePhotoActivity.class);
        SpUtils.putInt(activity,"from",from);
        activity.startActivityForResult(intent, 1);

    }

    /**
     * 0 相册
     * 1 拍照
     */
    private int fromType = 0;
    public final String logTag = "trh" + getClass().getSimpleName();
    TakePhotoManager takePhotoManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_photo);
        context=this;
        photoPicker = new PhotoPicker(this);
        photoPicker.getOptions().setCancelable(true).setDimAmount(3).setDuration(3000);
        // The millisecond timestamp gives each launch its own file, as in
        // <appFolder>/cache/<millis>.jpg under external storage.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + AppInfo.getAppFolder() + "/cache/" + System.currentTimeMillis() + ".jpg");
        Log.i(logTag, "onCreate: " + Environment.getExternalStorageDirectory() + "/temp/" + System.currentTimeMillis() + ".jpg");
        Log.i(logTag, "onCreate: " + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppInfo.getAppFolder());
        // Creates the whole cache path on first use so the picked or captured image can be written
        // there.
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        takePhotoManager = getTakePhoto();
        //启动压缩
        setCompressOptions(takePhotoManager, true);
        // False means the picker adds no crop step of its own; cropping comes from the WithCrop
        // calls below.
        setPickOptions(takePhotoManager, false);
        fromType=SpUtils.getInt(this,"from");
        // A source other than 0 or 1 starts neither action.
        switch (fromType) {
            case 0:
                //相册
                takePhotoManager.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
                break;
            case 1:

                //拍照
                takePhotoManager.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
                break;
        }

    }


    /**
     * Asks for an 800 by 800 output and uses the library's own crop screen.
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Multiple choice is turned off, so one image is expected when a pick succeeds.
     */
    private void setPickOptions(TakePhotoManager manager, boolean withCrop){
        PickOptions.PickOptionsBuilder builder = new PickOptions.PickOptionsBuilder();
        //设置确定后裁剪
        if(withCrop) {
            builder.setCrop(true);
        }
        //不要多选
        builder.setMultipleChoice(false);
        manager.setPickOptions(builder.build());
    }

    private void setCompressOptions(TakePhotoManager manager, boolean isCompress){
        //压缩参数
        if(!isCompress){
            //设置压缩为空
            manager.enableCompress(null, false);
            return;
        }
        // Kilobytes, turned into bytes below: 100 * 1024 = 102400.
        int maxSize = 100;     //压缩尺寸
        int maxPixel = 800;     //宽或者高的最大像素值
        boolean showProgressBar = true;
        boolean enableRawFile = false;

        CompressOptions.CompressOptionsBuilder builder = new CompressOptions.CompressOptionsBuilder();
        builder.setMaxSize(maxSize*1024);
        builder.setMaxPixel(maxPixel);
        builder.setEnableRawFile(enableRawFile);
        CompressOptions compressOptions = builder.build();
        // The true flag passed here shows a progress bar while compressing.
        manager.enableCompress(compressOptions, showProgressBar);
    }

    /**
     * Result code 2 with an empty path on every non-success exit lets the caller handle cancel and
     * failure with one check.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
        Intent intent=new Intent();
        intent.putExtra("imagePath","");
        setResult(2,intent);
        finish();
    }

    @Override
    public void takeFail(TakePhotoResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtil.show(context,"图片获取失败："+msg);
        Intent intent=new Intent();
        intent.putExtra("imagePath","");
        setResult(2,intent);
        finish();
    }

    @Override
    public void takeSuccess(TakePhotoResult result) {

        // Only the first image is read, which matches the single-choice pick set in
        // setPickOptions.
        String imagePath = result.getImages().get(0).getImagePath();
        String OriginalPath = result.getImages().get(0).getOriginalPath();
        LogUtils.info(logTag, "imagePath:" + imagePath);
        LogUtils.info(logTag, "OriginalPath:" + OriginalPath);
        Intent intent=new Intent();
        intent.putExtra("imagePath",imagePath);
        setResult(2,intent);
        finish();
    }
}
