/*
 * Saves edits to a user's profile. The constructor copies the id, name, sex, birth and headimg
 * values and at once calls request(). That posts them with the authorization header and translates
 * the JSON reply into a RequestCallback call. Without a callback, the request is skipped entirely.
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
 * 更新用户信息请求
 */

public class UpdateUserProfileRequest {

    // 定义TAG
    private String tag = "trh"+ getClass().getSimpleName();

    /**
     * Sent as the id form parameter in decimal text, so 17 becomes "17". The string fields are
     * passed through unchanged.
     */
    private int userId;
    private String uname;
    private String sex;
    private String birth;
    private String headimg;
    private Context context;
    private RequestCallback callback ;

    public UpdateUserProfileRequest(Context context, int userId, String uname, String sex, String birth, String headimg, RequestCallback callback) {
        this.userId = userId;
        this.uname = uname;
        this.sex = sex;
        this.birth = birth;
        this.headimg = headimg;
        this.context = context;
        this.callback = callback;
        request();
    }

    private void request() {
        if (callback != null) {
            // All five parameters are always posted; fields the caller left unchanged are not
            // omitted.
            OkHttpUtils
                    .post()
                    .url("https://api.school.example/api/v1/userProfile/updateUserProfile/")
                    .addParams("id", userId+"")
                    .addParams("uname", uname)
                    .addParams("sex", sex)
                    .addParams("birth", birth)
                    .addParams("headimg", headimg)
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
                                // A reply like {"success":false,"msg":"x"} gives onFailure("x")
                                // without code ever being read, because && stops at the false
                                // success.
                                if (result.getBoolean("success")
                                        && result.getInt("code") == 200) {
                                    callback.onSuccess(response);
                                } else {
                                    callback.onFailure(result.optString("msg"));
                                }
                            } catch (JSONException e) {
                                // Covers both a non-JSON body and a JSON body whose success or
                                // code is missing or mistyped. Either way the caller sees the
                                // exception text, not msg.
                                e.printStackTrace();
                                callback.onFailure(e.toString());
                            }
                        }
                    });
        }
    }
}
