/*
 * Uploads a profile picture as a multipart file. request() computes Md5Utils.md5FileHex of the
 * file, keeps the original extension, and posts the file with the authorization header. It then
 * reports the JSON reply through the RequestCallback. Construction triggers the upload
 * immediately.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.Call;

/**
 * 上传用户头像
 */

public class UploadHeadimgRequest {

    // 定义TAG
    private String tag = "trh"+ getClass().getSimpleName();

    private File file;
    private Context context;
    private RequestCallback callback ;

    public UploadHeadimgRequest(Context context,File file, RequestCallback callback) {
        this.file = file;
        this.context = context;
        this.callback = callback;
        request();
    }

    private void request() {

        // The md5 string and the name are computed even when callback is null, so the file is read
        // in that case too.
        String md5 = Md5Utils.md5FileHex(file);
        String fileName = file.getName();
        // lastIndexOf returns -1 when the name has no dot, and substring(0) then yields the whole
        // name. So "photo.jpg" gives jpg, "a.b.png" gives png, and "avatar" gives avatar.
        int dot =   fileName.lastIndexOf(".");

        String extension =   fileName.substring(dot+1);
        Log.i(tag, "start: "+md5);

        if (callback != null) {
            // Sends the local file's bytes under the field file. The upload name is the md5 string
            // plus "." plus the extension, not the local file name.
            OkHttpUtils
                    .post()
                    .url("https://api.school.example/api/v1/userProfile/uploadUserHeadimg/")
                    .addFile("file",md5+"."+extension,file)
                    .addHeader("authorization",SpUtils.getString(context,"token"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            callback.onFailure(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseResponse(response,id);
                        }


                        public void parseResponse(String response, int id) {
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                Log.i(tag, "onResponse: "+response);
                                if (result.getBoolean("success")
                                        && result.getInt("code") == 200) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(result.optString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(e.toString());
                            }
                        }
                    });
        }
    }

}
