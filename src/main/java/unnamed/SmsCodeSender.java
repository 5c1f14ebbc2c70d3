/*
 * Posts the phone number to the back end's send-code endpoint as soon as an instance is built, and
 * reports the outcome through the given RequestCallback. A transport error, a reply that is not
 * JSON, or a reply without both success true and code 200 goes to onFailure. Only a reply with
 * that pair goes to onSuccess, carrying the raw reply text. With a null callback nothing is sent
 * at all.
 */
package unnamed;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 发送短信验证码请求
 */

public class SmsCodeSender {

    // 定义TAG
    private String tag = "trh" + getClass().getSimpleName();

    private String phone;
    private RequestCallback callback;

    public SmsCodeSender(String phone, RequestCallback callback) {
        this.phone = phone;
        this.callback = callback;
        // The whole request sits inside this branch, so a null callback means no network call is
        // made and nothing is ever reported.
        if (callback != null) {
            OkHttpUtils
                    .post()
                    .url("https://api.school.example/api/v1/login/sendCode/")
                    .addParams("phone", phone)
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
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                Log.i(tag, "onResponse: " + response);
                                // Both checks must pass: {"success":true,"code":500,"msg":"busy"}
                                // goes to onFailure("busy"), and a reply without msg reports an
                                // empty string.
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
}
