/*
 * Stand-in for TakePhoto 4.x's TakePhoto (org.devio.takephoto), which no registry serves: picks a
 * picture from the gallery or captures one with the camera through the system's intents, crops it
 * (the centred part with the asked size's shape, scaled to that size), compresses it (to the pixel
 * and byte limits asked), then reports to its TakePhotoActivity. Only the members this app calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.devio.takephoto.app.TakePhotoActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoManager {

    private static final int PICK = 1001;
    private static final int CAPTURE = 1002;
    private final TakePhotoActivity activity;
    private CompressOptions compressOptions;
    private PickOptions pickOptions = new PickOptions.PickOptionsBuilder().build();
    private Uri output;
    private CropOptions cropOptions;
    private File captured;

    public TakePhotoManager(TakePhotoActivity activity) {
        this.activity = activity;
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        output = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, pickOptions.multipleChoice), PICK);
    }

    /** The camera writes into the app's cache folder, which it reaches through the FileProvider. */
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        output = outPutUri;
        cropOptions = options;
        captured = new File(activity.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captured);
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION), CAPTURE);
    }

    /** The work is quick and done at once, so no progress bar is shown. */
    public void enableCompress(CompressOptions options, boolean showProgressBar) {
        compressOptions = options;
    }

    public void setPickOptions(PickOptions options) {
        pickOptions = options;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
            return;
        }
        TakePhotoResult result = new TakePhotoResult();
        try {
            Uri source = requestCode == CAPTURE ? Uri.fromFile(captured) : data == null ? null : data.getData();
            if (source == null) throw new IOException("no picture");
            File cropped = new File(output.getPath());
            Bitmap bitmap = crop(decode(source));
            write(bitmap, cropped, 90);
            result.getImages().add(new TakePhotoImage(compress(bitmap, cropped), cropped.getPath()));
        } catch (IOException e) {
            activity.takeFail(result, e.getMessage());
            return;
        }
        activity.takeSuccess(result);
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot read " + uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("not a picture: " + uri);
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Crops with no crop screen for the user, unlike TakePhoto, which opens one after the pick or
     * capture.
     */
    private Bitmap crop(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int w = Math.min(width, height * cropOptions.outputX / cropOptions.outputY);
        int h = w * cropOptions.outputY / cropOptions.outputX;
        Bitmap part = Bitmap.createBitmap(bitmap, (width - w) / 2, (height - h) / 2, w, h);
        return Bitmap.createScaledBitmap(part, cropOptions.outputX, cropOptions.outputY, true);
    }

    /** Scales down to maxPixel, then lowers the JPEG quality until it fits maxSize bytes. */
    private String compress(Bitmap bitmap, File file) throws IOException {
        if (compressOptions == null) return file.getPath();
        float scale = (float) compressOptions.maxPixel / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File target = compressOptions.enableRawFile ? new File(file.getParent(), "compressed_" + file.getName()) : file;
        int quality = 90;
        while (write(bitmap, target, quality) > compressOptions.maxSize && quality > 10) {
            quality -= 10;
        }
        return target.getPath();
    }

    private static long write(Bitmap bitmap, File file, int quality) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        OutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return bytes.size();
    }
}
