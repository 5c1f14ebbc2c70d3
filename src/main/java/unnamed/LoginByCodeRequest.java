/*
 * Logs in with a phone number and a one-time code. When a callback is given, the constructor
 * itself posts both as form parameters and routes the reply to the callback. Unlike the profile
 * and classroom requests, no authorization header is sent.
 */
package unnamed;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 验证码登陆请求
 */

public class LoginByCodeRequest {

    // 定义TAG
    private String tag = "trh"+ getClass().getSimpleName();

    private String phone;
    private String code;
    private RequestCallback callback ;

    /**
     * With a null callback, the constructor does nothing beyond storing the fields.
     */
    public LoginByCodeRequest(String phone, String code, RequestCallback callback) {
        this.phone = phone;
        this.code = code;
        this.callback = callback;
        if (callback != null) {
            OkHttpUtils
                    .post()
                    .url("https://api.school.example/api/v1/login/loginByCode/")
                    .addParams("phone", phone)
                    .addParams("code", code)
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
                            Log.i("trh", "onResponse: "+response);
                            JSONObject result = null;
                            try {
                                result = new JSONObject(response);
                                Log.i(tag, "onResponse: "+response);
                                // For example, {"success":true,"code":200} sends the whole body to
                                // onSuccess, while {"success":false,"msg":"bad"} gives
                                // onFailure("bad").
                                if (result.getBoolean("success")
                                        && result.getInt("code") == 200) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(result.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // If the body parsed but success or code was missing or of the
                                // wrong type, result is non-null and the server's msg is reported.
                                // If msg is also absent, that is an empty string. Otherwise the
                                // exception text is reported.
                                e.printStackTrace();
                                // 响应无法解析时result仍为null
                                callback.onFailure(result != null ? result.optString("msg") : e.toString());
                            }
                        }
                    });
        }
    }
}
