/*
 * Shows a child-profile dialog with two modes: a read-only view with up to four child options and
 * a lessons button, and an edit form for name, sex, birthday and avatar. The constructor reuses or
 * creates the static sDialog, and initDialog binds views and listeners, then checks the option
 * given by the caller. readOnly, toggled by the modify and confirm buttons, drives updateEditMode.
 * Saving sends UpdateUserProfileRequest, first uploading the image at uploadPath when
 * setAvatarPath has set one. On success, the values are written into userData and the labels are
 * refreshed. OnProfileActionListener hears the chosen option and every close.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.constraint.Group;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.TakePhotoActivity;
import com.norrorix.childrenthinking.app.bean.QueryUserProfileBean;
import com.othershe.library.NiceImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 孩子资料页
 */
public class ProfileEditDialog {
    private final String boyLabel = "男孩子", girlLabel = "女孩子";
    /**
     * Must stay within 0–3, because fillUserInfo indexes optionButtons with it and initDialog maps
     * it to rb_1..rb_4.
     */
    private int selectedOption;
    private Group modifyGroup, normalGroup;
    private TextView lookLessonText, modifyText, closeText, birthdayDisplay, nameText, sexText;
    /**
     * Filled in rb_1..rb_4 order, so a list index equals selectedOption.
     */
    List<RadioButton> optionButtons;
    private TextView birthdayInput, errorText, extraText;
    private EditText nameEdit;
    private RadioGroup sexGroup, optionGroup;
    private View divider, headClickArea;
    private NiceImageView headImage;
    private RadioButton rbGirl, rbBoy, optionButton1, optionButton2, optionButton3, optionButton4;

    private Activity activity;
    private OnProfileActionListener listener;
    QueryUserProfileBean.DataBeanX.DataBean userData;
    private String logTag = "trh" + getClass().getSimpleName();
    private PhotoPicker photoPicker;
    /**
     * Sent as "1" for boy and "2" for girl when saving.
     */
    boolean isBoy = true;// 选择的性别
    /**
     * Static, so all instances share one dialog window. The constructor reuses it, and dismiss
     * clears it.
     */
    private static AlertDialog sDialog;
    /**
     * Local path of a newly picked avatar, where empty means keep the stored head image. It is
     * reset to empty whenever the option changes.
     */
    String uploadPath;
    /**
     * True shows the profile view and false shows the edit form.
     */
    private boolean readOnly = true;

    public ProfileEditDialog(Activity context, QueryUserProfileBean.DataBeanX.DataBean dataBean, int selected, OnProfileActionListener listener) {
        optionButtons = new ArrayList<>();
        this.userData = dataBean;
        this.selectedOption = selected;
        this.listener = listener;
        this.activity = context;
        // Guards the shared static sDialog while it is created, re-shown and given new content.
        synchronized (DeviceCheckDialog.class) {
            if (sDialog == null) {
                sDialog = new AlertDialog.Builder(context).create();
            }
            // A dialog still showing from an earlier instance is dismissed, and the same object is
            // shown again with fresh content.
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog.setCancelable(false);
            sDialog.show();
            // Runs after show() so the custom layout replaces AlertDialog's own content.
            initDialog();
        }
    }

    private void bindViews(Window window) {
        closeText = window.findViewById(R.id.c_tv_close);
        optionGroup = window.findViewById(R.id.rg);
        headImage = window.findViewById(R.id.iv_head);
        optionButton1 = window.findViewById(R.id.rb_1);
        optionButton2 = window.findViewById(R.id.rb_2);
        optionButton3 = window.findViewById(R.id.rb_3);
        optionButton4 = window.findViewById(R.id.rb_4);
        optionButtons.add(optionButton1);
        optionButtons.add(optionButton2);
        optionButtons.add(optionButton3);
        optionButtons.add(optionButton4);
        divider = window.findViewById(R.id.v1);
        headClickArea = window.findViewById(R.id.c_v_head);
        modifyText = window.findViewById(R.id.c_tv_modify);
        lookLessonText = window.findViewById(R.id.c_tv_look_lesson);
        nameText = window.findViewById(R.id.tv_name);
        sexText = window.findViewById(R.id.tv_sex);
        birthdayDisplay = window.findViewById(R.id.tv_birthday);
        extraText = window.findViewById(R.id.tv2);
        nameEdit = window.findViewById(R.id.et_name);
        errorText = window.findViewById(R.id.tv_error);
        sexGroup = window.findViewById(R.id.rg_sex);
        rbGirl = window.findViewById(R.id.rb_girl);
        rbBoy = window.findViewById(R.id.rb_boy);
        birthdayInput = window.findViewById(R.id.c_tv_birthday);
        modifyGroup = window.findViewById(R.id.group_modify);
        normalGroup = window.findViewById(R.id.group_normal);
    }

    private void initDialog() {
        photoPicker = new PhotoPicker(activity);
        photoPicker.getOptions().setCancelable(true).setDimAmount(3f).setDuration(3000L);
        Window window = sDialog.getWindow();
        // Asks for the keyboard on open and pans the window instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Clearing this flag lets the name EditText bring up the soft keyboard inside the
        // AlertDialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.childrent_data_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = DensityUtil.dpToPx(250f);
        params.width = DensityUtil.dpToPx(520f);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Views are bound before listeners and updateEditMode, which both use them.
        bindViews(window);
        bindListeners();
        updateEditMode();
        // Listeners are already bound, so when this changes the checked button, the option
        // listener runs, resetting uploadPath and filling in the labels.
        switch (selectedOption) {
            case 0:
                optionGroup.check(R.id.rb_1);
                break;
            case 1:
                optionGroup.check(R.id.rb_2);
                break;
            case 2:
                optionGroup.check(R.id.rb_3);
                break;
            case 3:
                optionGroup.check(R.id.rb_4);
                break;
        }
    }

    private void bindListeners() {
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper helper = new DatePickerHelper(activity, new DatePickerHelper.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        // The date only fills the form field; userData changes only after a save
                        // succeeds.
                        birthdayInput.setText(dateStr);
                    }
                });
                helper.initDate(-3, 0, 0);
                helper.showDialog();
            }
        });
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the label and isBoy change here; userData stays untouched until a save
                // succeeds.
                switch (checkedId) {
                    case R.id.rb_boy:
                        sexText.setText(boyLabel);
                        isBoy = true;
                        break;
                    case R.id.rb_girl:
                        sexText.setText(girlLabel);
                        isBoy = false;
                        break;
                }
            }
        });
        modifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serves as both edit and cancel. Either way the form is refilled from userData,
                // discarding unsaved input.
                readOnly = !readOnly;
                nameEdit.setText(userData.getUname());
                // Sex code 1 is boy and anything else is girl. Checking the button runs the sex
                // listener, which sets isBoy to match.
                sexGroup.check(userData.getSex() == 1 ? R.id.rb_boy : R.id.rb_girl);
                birthdayInput.setText(userData.getBirth());
                updateEditMode();
            }
        });
        lookLessonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the read-only view this button opens the selected option's lessons and
                // closes.
                if (readOnly) {
                    // 查看课程
                    listener.onOptionSelected(selectedOption);
                    // dismiss also calls onClose, so the listener hears onOptionSelected and then
                    // onClose.
                    dismiss();
                } else {
                    // 确定
                    final String name = nameEdit.getText().toString().trim();
                    // Only an empty name is rejected; the birthday text is sent as it is.
                    final String birth = birthdayInput.getText().toString().trim();
                    if (name.equals("")) {
                        errorText.setVisibility(View.VISIBLE);
                        return;
                    }
                    // With no new avatar, the profile is updated in one request, keeping the
                    // stored head image name.
                    if (uploadPath.equals("")) {
                        new UpdateUserProfileRequest(activity, userData.getId(), name, isBoy ? "1"
                                : "2", birth, userData.getHeadimg(), new RequestCallback() {
                            @Override
                            public void onSuccess(String response) {
                                userData.setBirth(birth);
                                userData.setSex(isBoy ? 1 : 2);
                                userData.setUname(name);
                                fillUserInfo();
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtil.show(activity, "服务器异常，请稍后再试");
                            }
                        });
                        // The mode returns to read-only at once, without waiting for the reply.
                        // The labels refresh only when the request succeeds.
                        readOnly = !readOnly;
                        updateEditMode();
                        return;
                    }
                    // With a new avatar, the file is uploaded first. The profile update goes out
                    // only after the reply's data.data gives the stored image name, which is also
                    // saved into userData.
                    new UploadHeadimgRequest(activity, new File(uploadPath), new RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                final String headData = new JSONObject(response).getJSONObject("data").getString("data");
                                Log.i(logTag, "onResponseListener: " + headData);
                                new UpdateUserProfileRequest(activity, userData.getId(), name, isBoy ? "1"
                                        : "2", birth, headData, new RequestCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        userData.setBirth(birth);
                                        userData.setSex(isBoy ? 1 : 2);
                                        userData.setUname(name);
                                        userData.setHeadimg(headData);
                                        fillUserInfo();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        ToastUtil.show(activity, "服务器异常，请稍后再试");
                                    }
                                });
                            } catch (JSONException e) {
                                // If the reply is malformed, the profile is not saved, and the
                                // user is told so.
                                e.printStackTrace();
                                ToastUtil.show(activity, "服务器异常，请稍后再试");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            ToastUtil.show(activity, "图片上传失败");
                        }
                    });
                    // As in the other branch, the form closes before either request finishes.
                    readOnly = !readOnly;
                    updateEditMode();
                }
            }
        });
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing option 2 reveals option 3, and option 3 reveals option 4, so options
                // appear one at a time; none are hidden again here.
                switch (checkedId) {
                    case R.id.rb_1:
                        selectedOption = 0;
                        break;
                    case R.id.rb_2:
                        selectedOption = 1;
                        optionButton3.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_3:
                        selectedOption = 2;
                        optionButton4.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_4:
                        selectedOption = 3;
                        break;
                }
                // A pending avatar is dropped on every option change before the labels are
                // refreshed.
                uploadPath = "";
                fillUserInfo();
            }
        });
    }

    /**
     * Copies userData into the read-only labels and names the selected option's button after the
     * child. It then loads the head image from the server's uploads path by its stored file name.
     */
    private void fillUserInfo() {
        final QueryUserProfileBean.DataBeanX.DataBean dataBean = this.userData;
        nameText.setText(dataBean.getUname());
        optionButtons.get(selectedOption).setText(dataBean.getUname());
        birthdayDisplay.setText(dataBean.getBirth());
        if (dataBean.getSex() == 1) {
            sexText.setText(boyLabel);

        } else {
            sexText.setText(girlLabel);
        }
        Glide.with(activity).load("https://api.kids-learning.example/uploads/" + dataBean.getHeadimg()).into(headImage);
    }

    /**
     * Swaps button texts, colours and visible groups. The head image opens the photo chooser only
     * in edit mode.
     */
    private void updateEditMode() {
        if (readOnly) {
            lookLessonText.setText("查看课程");
            modifyText.setText("修改资料");
            modifyText.setTextColor(Color.WHITE);
            modifyText.setBackgroundResource(R.drawable.shape_rect_cfff85415_radius10);
            modifyGroup.setVisibility(View.GONE);
            normalGroup.setVisibility(View.VISIBLE);
            // the edit form hides the child options; the profile view shows them again
            optionGroup.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
            // Removing the listener stops photo picking in the profile view.
            headClickArea.setOnClickListener(null);
        } else {
            lookLessonText.setText("确定");
            modifyText.setBackgroundResource(R.drawable.shape_rect_radius10_stroke_cf85415);
            modifyText.setText("取消");
            modifyText.setTextColor(Color.RED);
            modifyGroup.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the profile views while the form
            // shows.
            normalGroup.setVisibility(View.INVISIBLE);
            optionGroup.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            headClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPhoto();
                    Toast.makeText(activity, "获取图片上传", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void dismiss() {
        // onClose fires on every call, even if the dialog is already gone. Nulling sDialog makes
        // the next instance build a new one.
        listener.onClose();
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    // 选择拍照或者本地图片
    private void pickPhoto() {
        // Start mode 0 opens the album and mode 1 the camera in TakePhotoActivity.
        new SelectImageDialog(activity, new SelectImageDialog.SelectImageListener() {
            @Override
            public void onFileSelected() {
                Toast.makeText(activity, "相册", Toast.LENGTH_SHORT).show();
                TakePhotoActivity.start(activity, 0);
            }

            @Override
            public void onCameraSelected() {
                Toast.makeText(activity, "拍照", Toast.LENGTH_SHORT).show();
                TakePhotoActivity.start(activity, 1);
            }
        });
    }

    // 拍照或者本地图片路径，非空时先展示为头像
    public void setAvatarPath(String uri) {
        // An empty uri clears the pending avatar and leaves the shown image unchanged; a non-empty
        // one is previewed before any upload.
        uploadPath = uri;
        if (!uri.equals("")) {
            Glide.with(activity).load(uri).into(headImage);
        }
    }

    public interface OnProfileActionListener {
        void onClose();

        void onOptionSelected(int option);
    }
}
