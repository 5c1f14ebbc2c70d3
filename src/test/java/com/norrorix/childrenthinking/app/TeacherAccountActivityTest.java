/*
 * Drives the teacher's account screen. pick opens the avatar's action sheet and taps a row by its
 * text. The picture tests then build TakePhotoActivity from the intent that was started, hand it a
 * gallery or camera answer by hand, and check its result through imagePath and
 * assertCroppedAndCompressed. The password test opens the modify dialog, asks for a code, reads it
 * back from Session and confirms. A finally block always restores the password that the other
 * tests log in with.
 */
package com.norrorix.childrenthinking.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;

import unnamed.Md5Utils;
import unnamed.SpUtils;

/** The teacher's account screen: avatar through the action sheet and TakePhotoActivity, password through its dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures really decoded, cropped and compressed
public class TeacherAccountActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh account screen
     * that has gone through create, start and resume.
     */
    private final TeacherAccountActivity account = Robolectric.buildActivity(TeacherAccountActivity.class).setup().get();

    /** Taps the avatar, then the action sheet's row with that text; returns what the sheet started. */
    private ShadowActivity.IntentForResult pick(String row) {
        account.findViewById(R.id.c_iv_head).performClick();
        // The dialog's content frame holds one layout, and that layout's children are the rows.
        // The loop taps every TextView whose text matches, so a row that is not found taps
        // nothing.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        sheet = (ViewGroup) sheet.getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View child = sheet.getChildAt(i);
            if (child instanceof TextView && row.equals(((TextView) child).getText().toString())) child.performClick();
        }
        // Runs what the click posted: the sheet is dismissed and, for a picture row, an activity
        // is started for a result. For the cancel row nothing is started, so the return is null.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(account).getNextStartedActivityForResult();
    }

    /** A noisy picture of that size, as a camera or the gallery would give. */
    private static void writePicture(File file, int width, int height) throws IOException {
        // Seed 1 gives the same picture on every run. Random pixels barely compress, so the later
        // 100 KB check really depends on the screen's own compression.
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        // Alpha is forced to 0xFF so every pixel is opaque, and nextInt(0x1000000) fills the 24
        // colour bits.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** TakePhotoActivity's answer: result code 2 and the picture's path, "" when none. */
    private static String imagePath(TakePhotoActivity photo) {
        // Both a picture and a cancel answer with code 2. The album test passes that same code
        // back to the account screen.
        assertEquals(2, shadowOf(photo).getResultCode());
        assertTrue(photo.isFinishing());
        return shadowOf(photo).getResultIntent().getStringExtra("imagePath");
    }

    private static void assertCroppedAndCompressed(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read, so outWidth and outHeight are
        // filled without decoding any pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Whatever the source size is, 1600x1200 or 900x1600, the result must be an 800x800 square
        // of at most 102400 bytes.
        assertEquals(800, bounds.outWidth);
        assertEquals(800, bounds.outHeight);
        assertTrue(new File(path).length() <= 100 * 1024);
    }

    @Test
    public void albumPictureIsCroppedCompressedAndShown() throws IOException {
        ShadowActivity.IntentForResult start = pick("相册");
        assertEquals(TakePhotoActivity.class.getName(), start.intent.getComponent().getClassName());
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, start.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        File picked = new File(app.getCacheDir(), "picked.png");
        writePicture(picked, 1600, 1200);
        // The gallery does not run under Robolectric, so its answer is delivered by hand, with the
        // picture's file URI as the data.
        shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String path = imagePath(photo);
        assertCroppedAndCompressed(path);

        // The photo screen's own result intent is handed to the account screen, under the request
        // intent that pick returned, as if the photo screen had finished.
        shadowOf(account).receiveResult(start.intent, 2, shadowOf(photo).getResultIntent());
        ImageView head = account.findViewById(R.id.c_iv_head);
        // The avatar's drawable may be set only after the result has been handled, so the test
        // polls for it.
        Await.until(() -> head.getDrawable() != null);
    }

    @Test
    public void cameraPictureIsCroppedAndCompressed() throws IOException {
        ShadowActivity.IntentForResult start = pick("拍照");
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, start.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written into the cache directory under the last segment of the
        // EXTRA_OUTPUT URI. This assumes that URI points into the cache directory.
        writePicture(new File(app.getCacheDir(), output.getLastPathSegment()), 900, 1600);
        // A camera that is given EXTRA_OUTPUT answers with no data, hence the null.
        shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertCroppedAndCompressed(imagePath(photo));
    }

    @Test
    public void cancelOrFailureGivesAnEmptyPath() throws IOException {
        // The cancel row starts nothing, so the next started activity is null.
        assertNull(pick("取消"));

        ShadowActivity.IntentForResult start = pick("相册");
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, start.intent).setup().get();
        // A cancelled gallery still makes the photo screen finish with code 2, and imagePath then
        // expects an empty path.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("", imagePath(photo));

        File notAPicture = new File(app.getCacheDir(), "notes.txt");
        // A text file passed as the picture cannot be decoded, so the screen answers with an empty
        // path and a toast that starts with its failure text.
        Files.write(notAPicture.toPath(), "text".getBytes());
        // A fresh sheet and a fresh photo screen are needed, because the previous photo screen has
        // already finished.
        photo = Robolectric.buildActivity(TakePhotoActivity.class, pick("相册").intent).setup().get();
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notAPicture)));
        assertEquals("", imagePath(photo));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片获取失败："));
    }

    /** Changes the password in the dialog with the SMS code the stand-in "sent". */
    private void changePassword(String password) throws IOException {
        account.findViewById(R.id.c_tv_modify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog comes pre-filled with the logged-in teacher's number.
        assertEquals("13800000001", ((EditText) dialog.findViewById(R.id.et_phone)).getText().toString());
        dialog.findViewById(R.id.c_tv_get_code).performClick();
        // The code request runs off the main thread, so Session must be quiet before lastCode can
        // read the code it sent.
        Await.until(Session::quiet);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(Session.lastCode("13800000001"));
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
        Await.until(Session::quiet);
        assertFalse(dialog.isShowing());
        // On success the new password is stored as its MD5, the same form the splash test writes.
        assertEquals(Md5Utils.md5Text(password), SpUtils.getString(app, "login_password"));
    }

    @Test
    public void passwordChangedThroughTheDialog() throws IOException {
        // Logging in stores a token, so the test can check that the password change replaced it.
        Session.logIn("13800000001");
        String token = SpUtils.getString(app, "token");
        try {
            changePassword("abc123");
            assertFalse(token.equals(SpUtils.getString(app, "token")));
        } finally {
            // Restores the password the other tests log in with, even when the assertion above has
            // failed.
            changePassword("123456");
        }
    }
}
