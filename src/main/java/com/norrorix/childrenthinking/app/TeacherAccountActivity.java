/*
 * Shows the teacher account screen and lets the user go back, open a password dialog, or replace
 * the avatar. Tapping the avatar opens a sheet with camera, gallery and cancel entries; camera and
 * gallery launch TakePhotoActivity with source 1 or 0. onActivityResult then loads the returned
 * file into the avatar with Glide when the path is not empty.
 */
package com.norrorix.childrenthinking.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.base.BaseActivity;
import com.othershe.library.NiceImageView;

import java.io.File;

import unnamed.ModifyPasswordDialog;
import unnamed.PhotoPicker;
import unnamed.SheetItem;
import unnamed.SheetItemListener;

public class TeacherAccountActivity extends BaseActivity {

    @BindView(R.id.c_iv_back)
    ImageView cIvBack;
    @BindView(R.id.c_iv_head)
    NiceImageView cIvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.c_tv_modify)
    TextView cTvModify;
    /**
     * Replaced with a new instance each time the avatar is tapped.
     */
    private PhotoPicker photoPicker;
    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_account;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Starts the screen without extras or a result request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TeacherAccountActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick({R.id.c_iv_back, R.id.c_iv_head, R.id.c_tv_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_iv_back:
                finish();
                break;
            case R.id.c_iv_head:
                showPhotoPicker();
                break;
            case R.id.c_tv_modify:
                new ModifyPasswordDialog(context);
                break;
        }
    }
    /**
     * Builds a fresh sheet on every tap; the cancel item's handler is empty.
     */
    private void showPhotoPicker() {
        photoPicker = new PhotoPicker(activity);
        photoPicker.getOptions().setCancelable(true).setDimAmount(3).setDuration(3000);
        SheetItem item1 = new SheetItem("拍照", new SheetItemListener() {
            @Override
            public void onClick(SheetItem item) {
                // Source 1 selects the camera in TakePhotoActivity, and 0 selects the gallery.
                TakePhotoActivity.start(activity, 1);
            }
        });
        SheetItem item2 = new SheetItem("相册", new SheetItemListener() {
            @Override
            public void onClick(SheetItem item) {
                TakePhotoActivity.start(activity, 0);
            }
        });
        SheetItem item3 = new SheetItem("取消", new SheetItemListener() {
            @Override
            public void onClick(SheetItem item) {

            }
        });
        photoPicker.show("", true, item3, item1, item2);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match TakePhotoActivity: request 1 from its start method and result 2
        // from every exit path.
        if (requestCode == 1 && resultCode == 2) {
            // The extra was put as a String, which is Serializable, so the cast holds.
            String imagePath = (String) data.getSerializableExtra("imagePath");
            // an empty path means the picture was cancelled or failed: the avatar stays
            if (!imagePath.equals("")) Glide.with(activity).load(new File(imagePath)).into(cIvHead);
        }
    }
}
