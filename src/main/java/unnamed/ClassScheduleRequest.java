/*
 * Loads one page of the class schedule. The constructor records the query values and immediately
 * issues one authorized GET. Its outcome reaches the RequestCallback either as the raw JSON text
 * or as a failure message. A null callback means no request is made.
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
 * 获取课表
 */

public class ClassScheduleRequest {

    // 定义TAG
    private String tag = "trh"+ getClass().getSimpleName();
    /**
     * Sent under the classId query parameter, not under its own name.
     */
    int identity;
    int childId;
    int recent;
    /**
     * pageNo and pageSize go out as pageno and pagesize. Their text form is passed through without
     * range checks, so 0 or negative values reach the server as given.
     */
    int pageNo;
    int pageSize;
    private Context context;
    private RequestCallback callback ;

    /**
     * recent is stored last, but still before request(). That is what matters, because request()
     * reads every field.
     */
    public ClassScheduleRequest(int identity, int childId, int recent, int pageNo, int pageSize, Context context, RequestCallback callback) {
        this.identity = identity;
        this.childId = childId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.context = context;
        this.callback = callback;
        this.recent = recent;
        request();
    }

    private void request() {
        if (callback != null) {
            OkHttpUtils
                    .get()
                    .url("https://api.school.example/api/v1/classRoom/queryClassSchedule/")
                    .tag(context)
                    .addParams("classId", identity+"")
                    .addParams("child_id", childId+"")
                    .addParams("recent", recent+"")
                    .addParams("pageno", pageNo+"")
                    .addParams("pagesize", pageSize+"")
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
                                // These cases all throw JSONException and are reported as the
                                // exception text: a body that is not JSON, a missing or
                                // non-boolean success, and a missing or non-numeric code when
                                // success is true.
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
