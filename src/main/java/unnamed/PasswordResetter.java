/*
 * Sends a password reset as a form POST as soon as it is constructed and reports the outcome
 * through the given callback. The new password is sent as its MD5 hex digest, and the stored token
 * goes in the authorization header. A response counts as success only when "success" is true and
 * "code" is 200.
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
 * 重置密码请求，返回与登录相同的数据
 */

public class PasswordResetter {

    // 定义TAG
    private String tag = "trh" + getClass().getSimpleName();

    private Context context;
    private String phone;
    private String passwordHash;
    private String code;
    private RequestCallback callback;

    /**
     * @param phone       手机号
     * @param rawPassword 新密码
     * @param code        验证码
     */
    public PasswordResetter(Context context, String phone, String rawPassword, String code, RequestCallback callback) {
        this.context = context;
        this.phone = phone;
        this.code = code;
        this.callback = callback;
        // Hashed before request runs, because request reads passwordHash.
        passwordHash = Md5Utils.md5Text(rawPassword);
        request();
    }

    private void request() {
        // Without a callback nothing is sent at all.
        if (callback == null) return;
        OkHttpUtils
                .post()
                .url("https://api.school.example/api/v1/login/resetPassword/")
                .addHeader("authorization", SpUtils.getString(context, "token"))
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("password", passwordHash.toLowerCase())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Network errors report the exception's text.
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseResponse(response, id);
                    }

                    public void parseResponse(String response, int id) {
                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                            Log.i(tag, "onResponse: " + response);
                            // A parsed response that fails this test passes its "msg" to
                            // onFailure, or an empty string when it has none.
                            if (result.getBoolean("success")
                                    && result.getInt("code") == 200) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // If the body parses but lacks "success" or "code", result is already
                            // set, so the failure message is the body's "msg".
                            e.printStackTrace();
                            // 响应无法解析时result仍为null
                            callback.onFailure(result != null ? result.optString("msg") : e.toString());
                        }
                    }
                });
    }
}
