/*
 * Sends one POST request that ends a classroom session, started from the constructor itself, and
 * reports the outcome to a RequestCallback. The stored token goes in the authorization header and
 * the room number as form parameter room_no. The reply counts as success only when its JSON has
 * success true and code 200; every other result, including a transport error or a parse error,
 * reaches onFailure as a string.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 结束课程
 */

public class ClassRoomEndRequest {


    private Context context;
    private RequestCallback callback;
    private String roomNo;
    private String tag = "dev" + getClass().getSimpleName();

    public ClassRoomEndRequest(Context context, String roomNo, RequestCallback callback) {
        this.context = context;
        this.roomNo = roomNo;
        this.callback = callback;
        // Creating the object sends the request at once; there is no separate start call, so all
        // fields must be set before this line.
        submit();
    }

    private void submit() {
        String token = SpUtils.getString(context, "token");
        // With no callback nothing is sent at all, since the result could never be reported.
        if (callback == null) return;
        OkHttpUtils
                .post()
                .url("https://api.lessons.example/api/v1/classRoom/updateClassRoomEnd/")
                .addHeader("authorization", token)
                .addParams("room_no", "" + roomNo)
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
