/*
 * Builds JSON sync messages for media playback, rewards and drawing events. Each public builder
 * calls buildMessage for the common shape, then adds its own fields to the inner "data" object,
 * logs the result and returns it. The common shape is {"event": name, "data": {"sync": {"page",
 * "value"}, "from": "android"}}. Drawing events add line geometry, or the ids of selected strokes.
 * One shared instance is handed out by getInstance.
 */
package unnamed;

import android.util.Log;

import com.norrorix.childrenthinking.app.lesson.bean.st_message.media_player.Player_seek_to_value;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PlayerMessageFactory {
    String tag = "trh"+getClass().getSimpleName();
    /*-----------------------消息带有player同步项------------------------*/
    private static PlayerMessageFactory instance;

    private PlayerMessageFactory() {
    }

    public static PlayerMessageFactory getInstance() {
        // Lazy creation with no locking; two threads calling this for the first time can each
        // create an instance.
        if (instance==null)
            instance = new PlayerMessageFactory();
        return instance;
    }

    /*-----------------------------------------------------------------时间同步相关动作-----------------------------------------------------------------*/

    public JSONObject buildMessage(String event, int page, double value) {
        // The nested objects are put into their parents while still being filled, so fields added
        // later through getJSONObject("data") show up in the returned message.
        JSONObject data = null;
        try {
            //构建消息对象
            JSONObject model = new JSONObject();
            data = new JSONObject();
            JSONObject sync = new JSONObject();

            //数据转json赋值
            sync.put("page", page);
            sync.put("value", value);
            data.put("sync", sync);
            data.put("from", "android");
            model.put("data", data);
            model.put("event", event);

            return model;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(tag, "getModelObject:json创建异常 ");
            // Callers get null when building the JSON fails.
            return null;
        }
    }

    /**
     * Built when the shared instance is created.
     */
    private Player_seek_to_value seekToValue = new Player_seek_to_value();

    public JSONObject seekToValue(int page, double value) throws JSONException {
        JSONObject data = buildMessage("player_seek_to_value", page, value);
        // The value ends up in two places: in sync.value and directly under data.value.
        data.getJSONObject("data").put("value", value);

        Log.i(tag, "getPlayer_seek_to_value: " + data.toString());
        return data;
    }


    public JSONObject mediaControl(int page, double value, boolean isplay) throws JSONException {
        JSONObject data = buildMessage("media_controll", page, value);
        // Playback state travels as the boolean "isplay" alongside the common sync block.
        data.getJSONObject("data").put("isplay", isplay);

        Log.i(tag, "getMedia_controll: " + data.toString());
        return data;

    }

    public JSONObject singleVideo(int page, double value, boolean appear, String peerId) throws JSONException {
        JSONObject data = buildMessage("single_video", page, value);
        data.getJSONObject("data").put("appear", appear);
        // The flags and peerId added here identify which participant's video the event applies to.
        data.getJSONObject("data").put("peerId", peerId);

        Log.i(tag, "getSingle_video: " + data.toString());
        return data;

    }

    public JSONObject allVideo(int page, double value, boolean video) throws JSONException {
        JSONObject data = buildMessage("all_video", page, value);
        // The boolean "video" applies to everyone, so no peerId is added.
        data.getJSONObject("data").put("video", video);


        Log.i(tag, "getAll_video: " + data.toString());
        return data;

    }

    public JSONObject allOperations(int page, double value, boolean operations) throws JSONException {
        JSONObject data = buildMessage("all_operations", page, value);
        data.getJSONObject("data").put("operations", operations);

        Log.i(tag, "getAll_operations: " + data.toString());
        return data;

    }


    public JSONObject showContentChange(int page, double value) throws JSONException {
        JSONObject data = buildMessage("show_content_change", page, value);
        // As in seekToValue, the value is written both into sync and straight into data.
        data.getJSONObject("data").put("value", value);

        Log.i(tag, "getShow_content_change: " + data.toString() + "value:" + value);
        return data;

    }

    public JSONObject singleOperations(int page, double value, String peerId) throws JSONException {
        JSONObject data = buildMessage("single_operations", page, value);
        // peerId names the one participant the event targets.
        data.getJSONObject("data").put("peerId", peerId);

        Log.i(tag, "getSingle_operations: " + data.toString());
        return data;

    }

    //单个学生奖励
    public JSONObject singleAward(int page, double value, String peerId) throws JSONException {
        JSONObject data = buildMessage("single_award", page, value);
        data.getJSONObject("data").put("peerId", peerId);

        Log.i(tag, "single_award: " + data.toString());
        return data;

    }

    //所有学生获得奖励
    public JSONObject allAward(int page, double value) {
        // Carries only the common fields from buildMessage.
        JSONObject data = buildMessage("all_award", page, value);

        Log.i(tag, "single_award: " + data.toString());
        return data;

    }

    /*-----------------------------------------------------------------绘制相关动作-----------------------------------------------------------------*/

    public JSONObject addLine(int page, double value, String lineId,
                                          float hbWidth, float hbHeight, Stroke stroke) throws JSONException {
        List<Stroke.StrokePoint> strokePointList = stroke.points;

        JSONObject data = buildMessage("add_line", page, value);
        data.getJSONObject("data").put("lineId", lineId);
        data.getJSONObject("data").put("shape", "curve");

        // hbsize is a two-element array, [width, height].
        JSONArray hbsize = new JSONArray();
        hbsize.put(hbWidth);
        hbsize.put(hbHeight);
        data.getJSONObject("data").put("hbsize", hbsize);
        data.getJSONObject("data").put("line", 2);
        // "finished" carries stroke.count; "line" and "color" are fixed values.
        data.getJSONObject("data").put("finished", stroke.count);
        data.getJSONObject("data").put("color", "#ff0000");

        JSONArray pointlist = new JSONArray();
        // Points keep their list order, each as an [x, y] pair. For example, points (1,2) and
        // (3,4) give [[1,2],[3,4]].
        for (Stroke.StrokePoint p : strokePointList) {
            JSONArray points = new JSONArray();
            points.put(p.x);
            points.put(p.y);
            pointlist.put(points);
        }
        data.getJSONObject("data").put("pointlist", pointlist);

        Log.i(tag, "getAdd_line: " + data.toString());
        return data;

    }

    public JSONObject deleteLine(int page, double value, String lineId) {
        JSONObject data = buildMessage("delete_line", page, value);

        Log.i(tag, "delete_line: " + data.toString());
        return data;

    }

    public JSONObject deleteChooseCancel(int page, double value, String lineId) {
        JSONObject data = buildMessage("delete_line_choose_cancel", page, value);

        Log.i(tag, "delete_line_choose_cancel: " + data.toString());
        return data;

    }

    public JSONObject deleteChooseAdd(int page, double value, String lineId, List<Stroke> strokeList) throws JSONException {
        JSONObject data = buildMessage("delete_line_choose_add", page, value);
        JSONArray lineIds = new JSONArray();
        // The array is attached before it is filled; because it is added by reference, the ids put
        // below still appear in the message.
        data.getJSONObject("data").put("lineIds", lineIds);
        // Only selected strokes are listed. If none are selected, lineIds stays empty.
        for (Stroke s : strokeList) {
            if (!s.selected)
                continue;
            // For example, strokes "a" (selected) and "b" (not selected) give lineIds ["a"].
            lineIds.put(s.id);
        }

        Log.i(tag, "delete_line_choose_add: " + data.toString());
        return data;

    }
}
