/*
 * Runs a step-by-step device check inside one shared AlertDialog: camera preview, microphone
 * level, speaker playback, then a summary report, with a network step that is only entered through
 * its own result step. An int step picks the state, refreshStep hides every panel and shows the
 * one for that step, and the left and right buttons (plus the camera's own buttons) move step
 * forward or back. Each check records its outcome in one of four bottom TextViews through
 * setItemState, where a failure writes "X". The report later rebuilds pass or fail from those
 * texts alone. Camera, volume monitor and media player are started when a step is entered and must
 * be released before leaving it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.custom_view.CustomView2;
import com.norrorix.childrenthinking.utils.NetUtils.NetworkBroadcastReceiver;
import com.norrorix.childrenthinking.utils.SpanUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DeviceCheckDialog {
    /**
     * Static, so every instance shares one dialog window; a new instance reuses it until
     * dismissDialog sets it back to null.
     */
    private static AlertDialog dialog;
    private TextView closeButton, contentText, leftButton, rightButton, item1Text, item2Text, item3Text, item4Text, resultText,
            error1Text, error1ContentText, error2Text, error2ContentText, error3Text, error3ContentText, error4Text, error4ContentText;
    private LinearLayout titleLayout, bottomButtonLayout, bottom4ItemLayout, layout4x3, layout3x3;
    private RelativeLayout text1Layout, microphoneLayout, speakerLayout, cameraLayout;
    private CustomView2 microphoneBar;
    private GifImageView speakerGif, netGif;
    private CheckBox stopAudioCheckBox;


    private Context context;
    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceHelper;
    private SurfaceViewRenderer myRenderer;
    private ImageView cameraFaceImage, videoErrorImage, micErrorImage, soundErrorImage;
    private TextView cameraOkText, cameraFailText, audioText, microphoneText, videoErrorText, micErrorText, soundErrorText;

    /**
     * Steps come in pairs: an even value starts a check and the next odd value shows its failure
     * advice. Halving an even step gives that check's index in itemViews, e.g. STEP_MIC 4 / 2 = 2,
     * which is item3Text (position 3).
     */
    public final int STEP_NETWORK = 0;
    public final int STEP_NETWORK_RESULT = 1;
    public final int STEP_CAMERA = 2;
    public final int STEP_CAMERA_RESULT = 3;
    public final int STEP_MIC = 4;
    public final int STEP_MIC_RESULT = 5;
    public final int STEP_SPEAKER = 6;
    public final int STEP_SPEAKER_RESULT = 7;
    public final int STEP_REPORT = 8;
    /**
     * Current wizard state; refreshStep reads it, and the click handlers change it before calling
     * refreshStep.
     */
    int step = STEP_NETWORK;
    private String logTag = "trh" + getClass().getSimpleName();

    /**
     * GIF shown during the speaker step; the checkbox listener starts and stops it together with
     * mediaPlayer.
     */
    GifDrawable audioDrawable;

    /**
     * Builds the dialog when none exists, closes it if it is already open, then shows it and loads
     * fresh content into it.
     */
    public DeviceCheckDialog(Context context) {
        this.context = context;
        // Locks on the class because the dialog field is static and shared by all instances.
        synchronized (DeviceCheckDialog.class) {
            if (dialog == null)
                dialog = new AlertDialog.Builder(context).create();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setCancelable(false);
            // show() must come before setupDialog: an AlertDialog installs its own content the
            // first time it is shown, which would replace a layout set on its window earlier.
            dialog.show();
            setupDialog();
        }
    }


    /**
     * Looks up every view in the dialog_check layout; it has to run after setContentView, or
     * findViewById finds nothing.
     */
    private void bindViews(Window window) {
        closeButton = window.findViewById(R.id.c_tv_close);
        titleLayout = window.findViewById(R.id.ll_title);
        contentText = window.findViewById(R.id.tv_content);
        bottomButtonLayout = window.findViewById(R.id.ll_bottom_btn);
        leftButton = window.findViewById(R.id.c_tv_left);
        rightButton = window.findViewById(R.id.c_tv_right);
        bottom4ItemLayout = window.findViewById(R.id.ll_bottom_4item);
        item1Text = window.findViewById(R.id.tv1);
        item2Text = window.findViewById(R.id.tv2);
        item3Text = window.findViewById(R.id.tv3);
        item4Text = window.findViewById(R.id.tv4);
        // Order matters: position p in setItemState maps to list index p - 1, so item1..item4 must
        // be added as 1..4. Network, camera, mic, speaker in the report's bit order.
        itemViews.add(item1Text);
        itemViews.add(item2Text);
        itemViews.add(item3Text);
        itemViews.add(item4Text);
        text1Layout = window.findViewById(R.id.rl_1_text);
        resultText = window.findViewById(R.id.tv_result);
        layout4x3 = window.findViewById(R.id.ll_4x3_ll);
        error1Text = window.findViewById(R.id.tv_1_error);
        error1ContentText = window.findViewById(R.id.tv_1_error_content);
        error2Text = window.findViewById(R.id.tv_2_error);
        error2ContentText = window.findViewById(R.id.tv_2_error_content);
        error3Text = window.findViewById(R.id.tv_3_error);
        error3ContentText = window.findViewById(R.id.tv_3_error_content);
        error4Text = window.findViewById(R.id.tv_4_error);
        error4ContentText = window.findViewById(R.id.tv_4_error_content);
        netGif = window.findViewById(R.id.gif_net);
        cameraLayout = window.findViewById(R.id.rl_camera);
        myRenderer = window.findViewById(R.id.svr_my);
        cameraFaceImage = window.findViewById(R.id.tv_camera_face);
        cameraOkText = window.findViewById(R.id.tv_camera_can);
        cameraFailText = window.findViewById(R.id.tv_camera_not_can);
        speakerLayout = window.findViewById(R.id.rl_speaker);
        speakerGif = window.findViewById(R.id.gif_speaker);
        stopAudioCheckBox = window.findViewById(R.id.cb_stop_play_audio);
        audioText = window.findViewById(R.id.tv_audio);
        microphoneLayout = window.findViewById(R.id.rl_microphone);
        microphoneBar = window.findViewById(R.id.microphone_bar);
        microphoneText = window.findViewById(R.id.tv_microphone);
        // Starts unchecked so the speaker sample stays silent until the user ticks the box; the
        // listener that plays audio is attached later in startSpeakerCheck.
        stopAudioCheckBox.setChecked(false);
        layout3x3 = window.findViewById(R.id.ll_3x3_ll);
        videoErrorImage = window.findViewById(R.id.iv_video_error);
        videoErrorText = window.findViewById(R.id.tv_video_error);
        micErrorImage = window.findViewById(R.id.iv_mirc_error);
        micErrorText = window.findViewById(R.id.tv_mirc_error);
        soundErrorImage = window.findViewById(R.id.iv_sound_error);
        soundErrorText = window.findViewById(R.id.tv_sound_error);
    }


    /**
     * The four bottom progress markers. Their text doubles as the result store: "X" means failed.
     */
    List<TextView> itemViews = new ArrayList<>();
    /**
     * First step shown; with STEP_CAMERA the network pair is skipped, and item numbering starts at
     * baseStep / 2 = 1.
     */
    private int baseStep = STEP_CAMERA;

    /**
     * Sizes and fills the window, wires the views, numbers the progress markers and shows the
     * first step.
     */
    private void setupDialog() {
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_check);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Fixed size of 560 x 270 dp, converted to pixels; the window's default size would
        // otherwise apply.
        layoutParams.height = DensityUtil.dpToPx(270f);
        layoutParams.width = DensityUtil.dpToPx(560f);
        window.setAttributes(layoutParams);
        // A transparent window background lets the layout's own shaped background show without the
        // default frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(window);
        bindClickListeners();
        // Overrides the field's STEP_NETWORK default, so within this class the wizard always
        // begins at baseStep.
        step = baseStep;
        // Numbers only the markers from baseStep / 2 onward. With baseStep 2, item2..item4 read
        // "1", "2", "3", and item2 gets the current-step circle. item1 keeps its layout text.
        for (int i = baseStep / 2; i < itemViews.size(); i++) {
            TextView textView = itemViews.get(i);
            textView.setText("" + i);
            if (i == baseStep / 2) {
                textView.setBackgroundResource(R.drawable.shape_oval_cf85415);
            }
        }
        refreshStep();
    }


    /**
     * Resets to a common base (all step panels hidden, title and content visible) and then shows
     * only the current step's parts. That way no earlier step's views leak into the next one.
     */
    private void refreshStep() {
        layout3x3.setVisibility(View.GONE); //终止页面隐藏
        titleLayout.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        text1Layout.setVisibility(View.GONE);
        layout4x3.setVisibility(View.GONE);
        netGif.setVisibility(View.GONE);
        cameraLayout.setVisibility(View.GONE);
        speakerLayout.setVisibility(View.GONE);
        microphoneLayout.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        // Result steps change resultText's gravity and left padding, e.g. WIFI centres it and the
        // others add 10 dp. Reset them here so each result starts from the same layout.
        resultText.setGravity(Gravity.CENTER_VERTICAL);
        resultText.setPadding(0, 0, 0, 0);
        switch (step) {
            case STEP_NETWORK:
                // Only the check-start steps clear the title. A result step keeps the title
                // characters added by its check, since showTitleChars appends rather than
                // replaces.
                titleLayout.removeAllViews();
                startNetworkCheck();
                break;
            case STEP_NETWORK_RESULT:
                showNetworkResult(networkType, signalLevel);
                break;
            case STEP_CAMERA:
                titleLayout.removeAllViews();
                startCameraCheck();
                break;
            case STEP_CAMERA_RESULT:
                showCameraResult();
                break;
            case STEP_MIC:
                titleLayout.removeAllViews();
                startMicCheck();
                break;
            case STEP_MIC_RESULT:
                showMicResult();
                break;
            case STEP_SPEAKER:
                titleLayout.removeAllViews();
                startSpeakerCheck();
                break;
            case STEP_SPEAKER_RESULT:
                showSpeakerResult();
                break;
            case STEP_REPORT:
                titleLayout.removeAllViews();
                showReport();
                break;
        }
    }

    /**
     * Paints one report row: a zero error value gives green 正常 and a tick, any non-zero value
     * gives red 不正常 and the error icon.
     */
    private void showItemResult(TextView text, ImageView imageView, int error, int item) {
        if (error == 0) {
            Log.i(logTag, "allResultErrorShow: 正常");
            text.setTextColor(Color.parseColor("#58DB46"));
            text.setText("正常");
            imageView.setImageResource(R.drawable.ic_check_right);
        } else {
            imageView.setImageResource(R.drawable.ic_check_error);
            Log.i(logTag, "allResultErrorShow: 不正常");
            text.setTextColor(Color.parseColor("#FF0000"));
            text.setText("不正常");
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorItem(TextView title, TextView content, int error, int item) {
    }


    /**
     * Summary page. It reads pass or fail back from the marker texts, fills the camera, mic and
     * speaker rows, and offers a retry only when something failed.
     */
    private void showReport() {
        // Example: camera and speaker failed, so item2 and item4 read "X" and errorBit = 0b1010 =
        // 10. That gives rows video red, mic green, sound red, and the failure text.
        int errorBit = computeErrorBits();
        layout3x3.setVisibility(View.VISIBLE);
        // Bits 2, 4 and 8 are camera, mic and speaker. Bit 1 (network) has no row here but still
        // makes errorBit > 0.
        showItemResult(videoErrorText, videoErrorImage, errorBit & 2, errorBit);
        showItemResult(micErrorText, micErrorImage, errorBit & 4, errorBit);
        showItemResult(soundErrorText, soundErrorImage, errorBit & 8, errorBit);
        Log.i(logTag, "allResult: errorBit" + errorBit);
        layout4x3.setVisibility(View.GONE);
        showErrorItem(error1Text, error1ContentText, errorBit & 1, errorBit);
        showErrorItem(error2Text, error2ContentText, errorBit & 2, errorBit);
        showErrorItem(error3Text, error3ContentText, errorBit & 4, errorBit);
        showErrorItem(error4Text, error4ContentText, errorBit & 8, errorBit);
        showTitleChars("检测报告");
        // Any failed item, network included, shows the failure message and a left 重新检测 button.
        // Otherwise the left button is hidden and only 关闭 remains.
        if (errorBit > 0) {
            contentText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            SpanUtils s = new SpanUtils(contentText);
            contentText.setText("很遗憾，你的设备检测没有通过");
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText("重新检测");
        } else {
            contentText.setText("恭喜你，你的设备检测已通过，可以正常上课了！");
            leftButton.setVisibility(View.GONE);
        }
        bottomButtonLayout.setVisibility(View.VISIBLE);
        rightButton.setText("关闭");
    }


    /**
     * Adds one 30 dp circular TextView per character, all with weight 1 so they share the title
     * row equally. "检测报告" gives four circles. It appends, so callers clear titleLayout first when
     * starting a new page.
     */
    private void showTitleChars(String title) {
        for (int i = 0; i < title.length(); i++) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.shape_oval_cf85415);
            textView.setTextColor(Color.WHITE);
            textView.setText("" + title.charAt(i));
            textView.setTextSize(19);
            // The weight of 1f spreads the circles evenly across the row's width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(30), DensityUtil.dpToPx(30), 1f);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            titleLayout.addView(textView);
        }
    }


    /**
     * Builds a 4-bit mask from the marker texts: item1 to item4 map to bits 1, 2, 4 and 8. Only an
     * exact trimmed "X" counts as failure, which is the text setItemState writes for state 2.
     */
    private int computeErrorBits() {
        int errorBit = 0b0;
        if (item1Text.getText().toString().trim().equals("X")) {
            errorBit |= (0b1);
        }
        if (item2Text.getText().toString().trim().equals("X")) {
            errorBit |= (0b10);
        }
        if (item3Text.getText().toString().trim().equals("X")) {
            errorBit |= (0b100);
        }
        if (item4Text.getText().toString().trim().equals("X")) {
            errorBit |= (0b1000);
        }
        return errorBit;
    }


    /**
     * Speaker failure page: marks item 4 red and lists remedies. Left retries the speaker check,
     * right goes to the report.
     */
    private void showSpeakerResult() {
        text1Layout.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        contentText.setText("老师也要听到孩子的声音，这样孩子才有最佳的上课效果哦！");
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setText("重新检测");
        rightButton.setText("下一步");
        // Records the failure in the marker text ("X"), which is what showReport later reads.
        setItemState(4, 2);

        SpanUtils spanUtils = new SpanUtils(resultText);
        resultText.setPadding(DensityUtil.dpToPx(10f), 0, 0, 0);
        resultText.setText(spanUtils.appendLine()
                .append("您无法听到声音，请尝试以下方法：\n①请关闭静音模式\n②请调大音量\n③请检查是否已连接了蓝牙耳机").setForegroundColor(Color.parseColor("#434343")).create());
    }

    /**
     * Loads the looping sample and the animated GIF, both idle. Ticking the checkbox plays them
     * and unticking pauses them. Left (可以, heard it) goes to the report, right (不可以) to the
     * failure page.
     */
    private void startSpeakerCheck() {
        setItemState(4, 0);
        speakerLayout.setVisibility(View.VISIBLE);
        showTitleChars("声音检测");
        contentText.setText("请关闭手机静音模式或调大音量哦！");
        bottomButtonLayout.setVisibility(View.VISIBLE);
        rightButton.setText("不可以");
        leftButton.setText("可以");
        setItemState(4, 0);
        try {
            // The GIF starts paused; the checkbox listener is the only thing that runs it, so
            // sound and animation stay in step.
            audioDrawable = new GifDrawable(context.getResources(), R.drawable.audio);
            speakerGif.setImageDrawable(audioDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        audioDrawable.stop();
        // A new player is created each time this step is entered. The button handlers and
        // dismissDialog release it when the step is left.
        mediaPlayer = MediaPlayer.create(context, R.raw.yinpin);
        mediaPlayer.setLooping(true);
        // Replaces any earlier listener, so it always drives the current mediaPlayer and
        // audioDrawable.
        stopAudioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mediaPlayer.start();
                    audioDrawable.start();
                } else {
                    ///gif暂停
                    mediaPlayer.pause();
                    audioDrawable.stop();
                }
            }
        });
    }

    /**
     * Microphone failure page: marks item 3 red and lists remedies. Left retries the mic check,
     * right moves on to the speaker.
     */
    private void showMicResult() {
        text1Layout.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setText("重新检测");
        rightButton.setText("下一步");
        contentText.setText("孩子只有听到老师的声音，才能更好地达到上课效果哦！");
        contentText.setVisibility(View.GONE);
        setItemState(3, 2);

        SpanUtils spanUtils = new SpanUtils(resultText);
        resultText.setPadding(DensityUtil.dpToPx(10f), 0, 0, 0);
        resultText.setText(spanUtils.appendLine()
                .append("\n话筒无法收集声音，请尝试以下方法：\n①请检查是否已连接了蓝牙耳机\n②请用细针清理话筒孔\n③请更换其他设备\n                            ").
                        setForegroundColor(Color.parseColor("#434343")).create());
    }

    /**
     * Starts a VolumeMonitor bound to handler, whose what = 0 messages move microphoneBar. The
     * user then judges: left (可以) passes to the speaker step, right (不可以) goes to the failure
     * page. Both buttons stop the monitor first.
     */
    private void startMicCheck() {
        setItemState(3, 0);
        microphoneLayout.setVisibility(View.VISIBLE);
        showTitleChars("话筒检测");
        contentText.setText("请保持房间安静，不要离手机或平板电脑太远哦！");
        bottomButtonLayout.setVisibility(View.VISIBLE);
        rightButton.setText("不可以");
        leftButton.setText("可以");
        setItemState(3, 0);
        // A new monitor is created on each entry; the handlers and dismissDialog stop the current
        // one before the step changes.
        volumeChecker = new VolumeMonitor(handler);
        volumeChecker.start();
    }

    /**
     * Camera failure page: marks item 2 red and lists remedies. Left restarts the camera check,
     * right moves to the microphone step.
     */
    private void showCameraResult() {
        text1Layout.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        contentText.setText("视频画面是老师了解孩子的重要途径哦！");
        contentText.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setText("重新检测");
        rightButton.setText("下一步");
        setItemState(2, 2);

        resultText.setPadding(DensityUtil.dpToPx(10f), 0, 0, 0);
        SpanUtils spanUtils = new SpanUtils(resultText);
        resultText.setText(spanUtils.appendLine()
                .append("您无法看到自己，请尝试以下方法：\n①请调整摄像头位置\n②请擦拭镜头\n③请移至光线明亮处").setForegroundColor(Color.parseColor("#434343")).create());
    }

    /**
     * Opens the front camera preview and waits for the user. The camera panel's own OK and fail
     * texts, not the bottom buttons, decide the result. The placeholder image keeps its loading
     * icon until a capturer is found.
     */
    private void startCameraCheck() {
        setItemState(2, 0);
        cameraFaceImage.setBackgroundResource(R.drawable.ic_check_loading);
        showTitleChars("摄像头检测");
        cameraLayout.setVisibility(View.VISIBLE);
        contentText.setText("请将摄像头对准自己，确保上半身能否清除出现在画面中！");
        contentText.setVisibility(View.GONE);
        // Starts the front camera; when no front camera yields a capturer, the placeholder
        // switches to the error icon and no preview runs.
        startPreview(this.myRenderer, true);
        // Fail path: the camera is released before refreshStep so it is not left capturing while
        // the result page is shown.
        cameraFailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step = STEP_CAMERA_RESULT;
                setItemState(2, 2);
                releaseCamera();
                refreshStep();
            }
        });
        // Pass path: releases the camera, marks item 2 green and goes straight to the microphone
        // step.
        cameraOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseCamera();
                step = STEP_MIC;
                setItemState(2, 1);
                refreshStep();
            }
        });
    }

    MediaPlayer mediaPlayer;

    /**
     * Marker states: 0 current (orange circle with number), 1 passed (green with number), 2 failed
     * (red with "X"). position is 1-based, item1..item4; a value outside 1..4 throws from
     * itemViews.get.
     */
    public void setItemState(int position, int state) {
        Log.i(logTag, "changeBottomItemState: index:" + position + "state:" + state);
        // Shown numbers are shifted by baseStep / 2 so the first checked item reads 1. With
        // baseStep 2, position 3 (mic) shows 3 - 1 = 2.
        TextView textView = itemViews.get(position - 1);
        int index = position - baseStep / 2;
        switch (state) {
            case 0:
                textView.setTextColor(Color.WHITE);
                textView.setText("" + index);
                textView.setBackgroundResource(R.drawable.shape_oval_cf85415);
                break;
            case 1:
                textView.setTextColor(Color.WHITE);
                textView.setText("" + index);
                textView.setBackgroundResource(R.drawable.shape_oval_c58db46);
                break;
            // The literal "X" is the failure flag that computeErrorBits checks, so the two must
            // stay identical.
            case 2:
                textView.setText("X");
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.shape_oval_cff0000);
                break;
        }
    }

    /**
     * Filled in the network broadcast callback, then passed to showNetworkResult.
     */
    String networkType;
    NetworkBroadcastReceiver receiver;
    int signalLevel;

    /**
     * Picks the network result page by type string. "NONE" fails (red item 1 plus remedies),
     * "WIFI" passes with 网络正常. Any other type, "4G" included, passes with a mobile-data warning.
     */
    private void showNetworkResult(String netWorkType, int signalLevel) {
        text1Layout.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        resultText.setPadding(DensityUtil.dpToPx(10f), 0, 0, 0);
        // A null type would throw here; the network callback sets networkType before it moves to
        // this step.
        if (netWorkType.equals("NONE")) {
            contentText.setText("网络正常联系是上课的基本保障，记得要检查好网络设置！");
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);

            leftButton.setText("重新检测");
            rightButton.setText("下一步");
            setItemState(1, 2);

            SpanUtils spanUtils = new SpanUtils(resultText);
            resultText.setText(spanUtils.appendLine().append("网络未连接").
                    setForegroundColor(Color.parseColor("#ffff0000")).setFontSize(16, true).append("\n").
                    append("\n  请做以下处理，再重新检测：\n①请打开手机的wifi或移动数据\n②请查看路由器的网络接口是否松动\n③请联系网络提供商检查网络状况").
                    create());
        } else if (netWorkType.equals("WIFI")) {
            contentText.setText("网络正常联系是上课的基本保障，记得要检查好网络设置！");
            resultText.setTextColor(Color.parseColor("#58DB46"));
            resultText.setGravity(Gravity.CENTER);
            resultText.setText("网络正常");
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("下一步");
            setItemState(1, 1);
        } else if (netWorkType.equals("4G")) {
            contentText.setText("网络正常联系是上课的基本保障，记得要检查好网络设置！");
            resultText.setTextColor(Color.parseColor("#58DB46"));
            resultText.setText("您正在使用移动数据，可能会产生流量费用和卡顿问题，建议使用wifi");
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("我知道了，下一步");
            setItemState(1, 1);
        } else {
            contentText.setText("网络正常联系是上课的基本保障，记得要检查好网络设置！");
            resultText.setTextColor(Color.parseColor("#58DB46"));
            resultText.setText("您正在使用移动数据，可能会产生流量费用和卡顿问题，建议使用wifi");
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("我知道了，下一步");
            setItemState(1, 1);
        }
    }


    /**
     * Shows the network title and marks item 1 green at once. It then waits for a connectivity
     * broadcast, whose callback records type and signal level, moves to STEP_NETWORK_RESULT and
     * unregisters the receiver.
     */
    private void startNetworkCheck() {
        showTitleChars("网络检测");
        contentText.setText("网络正常联系是上课的基本保障，记得要检查好网络设置！");
        // Item 1 is green before the check ends; showNetworkResult turns it red if the type is
        // "NONE".
        setItemState(1, 1);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The WifiInfo is read once here, so the RSSI used later in the callback is the value from
        // when the check started.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A fresh receiver each run; the callback unregisters exactly this instance.
        receiver = new NetworkBroadcastReceiver();
        receiver.setCallback(new TextCallback() {
            @Override
            public void onResult(String data) {
                Log.i(logTag, "receiverData: " + data);
                // calculateSignalLevel maps RSSI into 5 buckets, 0 to 4.
                signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                networkType = NetworkUtils.getInstance().getNetworkType();
                Log.i(logTag, "netCheck: 类型:" + networkType + "强度：" + signalLevel);
                step = STEP_NETWORK_RESULT;
                refreshStep();
                // Unregisters after the first result so later connectivity changes do not move the
                // wizard again.
                context.unregisterReceiver(receiver);
            }
        });
        IntentFilter filter = new IntentFilter();
        // Listens for the system connectivity-change broadcast.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
        try {
            // Blocks the calling thread for 500 ms after registering the receiver.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Monitor of the current microphone step, set in startMicCheck and stopped when that step is
     * left.
     */
    VolumeMonitor volumeChecker;

    /**
     * Wires the two bottom buttons, whose meaning depends on step, and the close button. On check
     * steps left means 可以 (works) and right means 不可以; on result pages left retries and right
     * moves on.
     */
    private void bindClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any step without a case here does nothing. STEP_CAMERA has none, since the
                // camera panel's own texts handle it.
                switch (step) {
                    case STEP_CAMERA_RESULT: //重启摄像头检测
                        step = STEP_CAMERA;
                        refreshStep();
                        break;
                    case STEP_MIC_RESULT:
                        step = STEP_MIC;
                        refreshStep();
                        break;
                    case STEP_SPEAKER_RESULT:
                        step = STEP_SPEAKER;
                        refreshStep();
                        break;
                    // User heard the sound: audio is stopped and released, then the report is
                    // shown.
                    case STEP_SPEAKER: //可以出声音
                        // Unticking first lets the listener pause the player and GIF while the
                        // player is still valid; pausing after release() would throw.
                        stopAudioCheckBox.setChecked(false);
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying())
                                mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        step = STEP_REPORT;
                        refreshStep();
                        // Runs after refreshStep has already built the report. Item 4 still held
                        // its number from state 0 then, so the speaker already counted as passed.
                        setItemState(4, 1);
                        break;
                    case STEP_MIC: //可以说话
                        step = STEP_SPEAKER;
                        setItemState(3, 1);
                        volumeChecker.stop();
                        refreshStep();
                        break;
                    case STEP_NETWORK_RESULT:
                        step = STEP_NETWORK;
                        refreshStep();
                        break;
                    // Retry from the report: every marker goes back to state 0, clearing each "X",
                    // and the wizard restarts at baseStep.
                    case STEP_REPORT:
                        step = baseStep;
                        // Resets positions 1 to 4, which includes the network marker; position 1
                        // shows 1 - 1 = 0.
                        for (int i = 0; i < 4; i++) {
                            setItemState(i + 1, 0);
                        }
                        refreshStep();
                        break;
                }
            }
        });
        // Right button: moves to the next check from a result page, or records a failure on a
        // check page, or closes from the report.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (step) {
                    case STEP_CAMERA_RESULT:
                        step = STEP_MIC;
                        refreshStep();
                        break;
                    case STEP_NETWORK_RESULT:
                        step = STEP_CAMERA;
                        refreshStep();
                        break;
                    // Microphone judged not working: stop the monitor before leaving the step,
                    // then show its failure page.
                    case STEP_MIC: //说不出 ，麦克风无法使用
                        step = STEP_MIC_RESULT;
                        volumeChecker.stop();
                        refreshStep();
                        setItemState(3, 2);
                        break;
                    case STEP_SPEAKER_RESULT:
                        step = STEP_REPORT;
                        refreshStep();
                        break;
                    case STEP_MIC_RESULT:
                        step = STEP_SPEAKER;
                        refreshStep();
                        break;
                    // User could not hear: same stop-and-release order as the left button, then
                    // the speaker failure page.
                    case STEP_SPEAKER: //听不到
                        stopAudioCheckBox.setChecked(false);
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying())
                                mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        step = STEP_SPEAKER_RESULT;
                        refreshStep();
                        setItemState(4, 2);
                        break;
                    // Closing from the report goes through dismissDialog, the same path as the
                    // close button.
                    case STEP_REPORT:
                        dismissDialog();
                        break;
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Closes the shared dialog and releases only what the current step still holds. Leaving the
     * dialog field null makes the next constructor build a new AlertDialog.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // Only a step that is still running owns live hardware. On result and report pages the
            // camera, monitor and player were already released by the handlers.
            if (step == STEP_CAMERA) releaseCamera();
            if (step == STEP_MIC) volumeChecker.stop();
            if (step == STEP_SPEAKER) mediaPlayer.release();
            dialog.dismiss();
            // Clears the shared reference so no later instance reuses a dismissed dialog.
            dialog = null;
        }
    }

    /**
     * Frees the renderer, capturer and capture thread made by startPreview, and stops WebRTC's
     * internal tracer. It must run before leaving the camera step.
     */
    private void releaseCamera() {
        myRenderer.release();
        if (videoCapturer != null) videoCapturer.dispose();
        if (surfaceHelper != null) surfaceHelper.dispose();
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
    }

    /**
     * Sets up a local WebRTC preview with no peer connection: camera frames go to a VideoSource,
     * then a VideoTrack, then the on-screen renderer.
     */
    private void startPreview(SurfaceViewRenderer myRenderer, boolean front) {
        PeerConnectionFactory.InitializationOptions initializationOptions =
                PeerConnectionFactory.InitializationOptions.builder
                        (context.getApplicationContext()). //填充上下文
                                createInitializationOptions();
        // The WebRTC library has to be initialized before any factory is built.
        PeerConnectionFactory.initialize(initializationOptions);

        // 初始化 Connection 工厂
        PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();

        // EglBase 用于管理 EGL 环境
        EglBase rootEglBase = EglBase.create();

        EglBase.Context renderEGLContext = rootEglBase.getEglBaseContext();

        // Frames are captured on a thread named "CaptureThread" that shares the EGL context with
        // the renderer.
        surfaceHelper = SurfaceTextureHelper.create("CaptureThread", renderEGLContext);

        // The capture helper already exists when this returns null; releaseCamera disposes it.
        videoCapturer = createCameraCapturer(front);

        // 没有可用摄像头时不开始采集
        if (videoCapturer == null) {
            return;
        }

        // The source takes frames from the capturer's observer, wired in the next call.
        VideoSource source = factory.createVideoSource(videoCapturer.isScreencast());

        videoCapturer.initialize(surfaceHelper, context.getApplicationContext(), source.getCapturerObserver());

        surfaceHelper.setFrameRotation(30);

        // Requests 480 x 640 frames at 30 fps.
        videoCapturer.startCapture(480, 640, 30);

        myRenderer.setMirror(false);

        // The renderer must use the same EGL context as the capture helper to draw its texture
        // frames.
        myRenderer.init(renderEGLContext, null);

        // Adding the renderer as a sink makes it draw every frame the source produces.
        VideoTrack localVideoTrack = factory.createVideoTrack("101", source);

        localVideoTrack.addSink(myRenderer);

    }

    // 按前置或后置选择第一个可用的摄像头
    private VideoCapturer createCameraCapturer(boolean isFront) {
        // false means frames are delivered as byte buffers rather than textures. The first
        // matching device that yields a non-null capturer wins.
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();
        for (String deviceName : deviceNames) {
            if (isFront ? enumerator.isFrontFacing(deviceName) : enumerator.isBackFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                Log.i(logTag, "createCameraCapturer: deviceName" + deviceName);
                if (videoCapturer != null) {
                    // Hides the placeholder face image so the live preview shows through.
                    cameraFaceImage.setVisibility(View.GONE);
                    return videoCapturer;
                }
            }
        }
        // Reached when no camera of the requested facing could be opened; startPreview then stops
        // without capturing.
        cameraFaceImage.setBackgroundResource(R.drawable.ic_check_load_error);
        return null;
    }

    /**
     * Created with this instance and handed to each VolumeMonitor, which posts level updates
     * through it.
     */
    ProgressHandler handler = new ProgressHandler(this);


    /**
     * Static nested handler holding only a weak reference, so a queued message does not keep the
     * dialog alive. A what = 0 message sets microphoneBar's progress to arg1.
     */
    public static class ProgressHandler extends Handler {
        int progressCode = 0;
        WeakReference<DeviceCheckDialog> dialogWeakReference;

        ProgressHandler(DeviceCheckDialog dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog may already have been collected; the message is then dropped.
            DeviceCheckDialog dialog = this.dialogWeakReference.get();
            if (dialog == null) {
                return;
            }
            // Only what = 0 is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    dialog.microphoneBar.setProgress(msg.arg1);
                    Log.i("trh", "handleMessage: " + msg.arg1);
                    break;
            }
        }
    }

}
