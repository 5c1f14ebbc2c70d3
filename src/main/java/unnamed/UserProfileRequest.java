/*
 * Fetches the current user's profile. The constructor stores the context and callback and
 * immediately sends a parameterless GET, identified to the server only by the authorization
 * header. The raw JSON goes to onSuccess when success is true and code is 200; otherwise a failure
 * message goes to onFailure.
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
 * 用户信息获取请求
 */

public class UserProfileRequest {

    // 定义TAG
    private String tag = "trh"+ getClass().getSimpleName();

    private Context context;
    private RequestCallback callback ;

    /**
     * No user id is taken, so the profile returned depends entirely on the token read through
     * SpUtils from this context.
     */
    public UserProfileRequest(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
        request();
    }

    private void request() {
        if (callback != null) {
                OkHttpUtils
                        .get()
                        .url("https://api.school.example/api/v1/userProfile/queryUserProfile/")
                        .addHeader("authorization", SpUtils.getString(context,"token"))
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
                                    // For example, {"success":true,"code":401,"msg":"m"} yields
                                    // onFailure("m"), and a missing msg yields an empty string.
                                    if (result.getBoolean("success")
                                            && result.getInt("code") == 200) {
                                        callback.onSuccess(response);
                                    } else {
                                        callback.onFailure(result.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    // Unlike the sibling requests, this also writes the parse
                                    // error to the error log before reporting it to the callback.
                                    e.printStackTrace();
                                    Log.e(tag, "onResponse: "+e.toString()+e.getMessage() );
                                    callback.onFailure(e.toString());
                                }
                            }
                        });
        }
    }
}
