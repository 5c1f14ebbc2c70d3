/*
 * Asks the server on port 8210 to restart the room with the given roomId, using a GET request
 * started by the constructor with the stored token as authorization. The JSON reply decides the
 * outcome: success true with code 200 reports the raw text through onSuccess. Any other reply,
 * network error or parse error reports a string through onFailure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/*
 * 重启房间
 */

public class RestartRoomRequest {


    private Context context;
    private RequestCallback callback;
    private String roomId;
    private String tag = "dev" + getClass().getSimpleName();

    public RestartRoomRequest(Context context, String roomId, RequestCallback callback) {
        this.context = context;
        this.roomId = roomId;
        this.callback = callback;
        // Each construction sends one request; constructing twice sends two.
        submit();
    }

    private void submit() {
        String token = SpUtils.getString(context, "token");
        if (callback == null) return;
        OkHttpUtils
                .get()
                .url("https://www.lessons.example:8210/restartRoom/")
                .addHeader("authorization", token)
                .addParams("roomId", "" + roomId)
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
                            // Code 200 alone is not enough; success must also be true.
                            if (jsonData.getBoolean("success") && jsonData.getInt("code") == 200) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(jsonData.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // On this path exactly one callback call is made, carrying the
                            // exception text, such as a JSONException message.
                            callback.onFailure(e.toString());
                            e.printStackTrace();
                        }
                    }
                });

    }
}
