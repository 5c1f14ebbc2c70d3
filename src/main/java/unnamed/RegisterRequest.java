/*
 * Registers a new account. The constructor runs the raw password through Md5Utils.md5Text and
 * immediately calls request(). That posts phone, code, name, a device platform string, a fixed
 * channel and the lowercased password value. The reply is judged by its success and code fields
 * and delivered to the RequestCallback as raw JSON or a failure message.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 注册请求
 */

public class RegisterRequest {

    // 定义TAG
    private String tag = "trh" + getClass().getSimpleName();

    private String phone;
    private String passwordHash;
    private String rawPassword;
    private String code;
    private String uname;
    private RequestCallback callback;

    /**
     * @param phone       手机号
     * @param rawPassword 密码
     * @param code        验证码
     * @param uname       姓名
     */

    public RegisterRequest(String phone, String rawPassword, String code, String uname, RequestCallback callback) {
        this.phone = phone;
        this.rawPassword = rawPassword;
        this.code = code;
        this.uname = uname;
        this.callback = callback;
        // Must run before request(), which reads passwordHash; rawPassword itself is never sent.
        passwordHash = Md5Utils.md5Text(rawPassword);
        request();
    }

    private void request() {
        // Built from the device model and the app's version name, so model M and version name V
        // give "android_M_V". Spaces in the model are kept as they are.
        final String platform = "android" + "_" + Build.MODEL + "_" + AppInfo.getVersionName();

        Log.i(tag, "start: platform:"+platform);
        // channel is always the literal Android, independent of the platform string.
        OkHttpUtils
                .post()
                .url("https://api.school.example/api/v1/login/register/")
                .addParams("phone", phone)
                .addParams("code", code)
                .addParams("uname", uname)
                .addParams("platform", platform)
                .addParams("channel", "Android")
                .addParams("password", passwordHash.toLowerCase())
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
                        Log.i("trh", "onResponse: " + response);
                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                            Log.i(tag, "onResponse: " + response);
                            // Only success true together with code 200 counts as a registration.
                            // Anything else, such as code 400 with success true, goes to onFailure
                            // with the msg text.
                            if (result.getBoolean("success")
                                    && result.getInt("code") == 200) {
                                callback.onSuccess(response);
                            } else {
                                callback.onFailure(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // 响应无法解析时result仍为null
                            callback.onFailure(result != null ? result.optString("msg") : e.toString());
                        }
                    }
                });
    }
}
