/*
 * Stand-in for TakePhoto 4.x's TakePhotoActivity (org.devio.takephoto.app), which no registry
 * serves: hands its results to its TakePhotoManager, which calls back takeSuccess, takeFail or
 * takeCancel.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import unnamed.TakePhotoManager;
import unnamed.TakePhotoResult;

public class TakePhotoActivity extends Activity {

    private TakePhotoManager takePhoto;

    public TakePhotoManager getTakePhoto() {
        if (takePhoto == null) takePhoto = new TakePhotoManager(this);
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    public void takeSuccess(TakePhotoResult result) {
    }

    public void takeFail(TakePhotoResult result, String msg) {
    }

    public void takeCancel() {
    }
}
