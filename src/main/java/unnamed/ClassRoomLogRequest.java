/*
 * Posts one classroom log entry as soon as it is constructed, carrying the room number, an integer
 * status and a platform string, with the stored token as the authorization header. The reply's
 * JSON must have success true and code 200 to reach onSuccess with the raw text. Otherwise the
 * server's msg, a transport error or a JSON parse error is passed to onFailure.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class ClassRoomLogRequest {


    private Context context;
    private RequestCallback callback;
    private String roomNo;
    private String tag = "dev" + getClass().getSimpleName();
    /**
     * Sent as decimal text, so a status of 3 becomes the parameter "3".
     */
    private int status = 0;

    public ClassRoomLogRequest(Context context, String roomNo, int status, RequestCallback callback) {
        this.context = context;
        this.roomNo = roomNo;
        this.status = status;
        this.callback = callback;
        submit();
    }

    private void submit() {
        String token = SpUtils.getString(context, "token");
        // Built as android_, the device model, an underscore and the app version name; model Pixel
        // 4 with version 1.2.0 gives android_Pixel 4_1.2.0.
        String version = "android_" + Build.MODEL + "_" + AppInfo.getVersionName();
        if (callback == null) return;
        OkHttpUtils
                .post()
                .url("https://api.lessons.example/api/v1/classRoomLog/addClassRoomLog/")
                .addHeader("authorization", token)
                .addParams("status", "" + status)
                .addParams("room_no", "" + roomNo)
                .addParams("platform", version)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String response, int id) {
                        try {
                            JSONObject jsonData = new JSONObject(response);
                            Log.i(tag, "onResponse: " + response);
                            // A missing success, code or msg key throws JSONException and lands in
                            // the catch as a failure rather than a success.
                            if (jsonData.getBoolean("success") && jsonData.getInt("code") == 200) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e.toString());
                        }
                    }
                });

    }
}
