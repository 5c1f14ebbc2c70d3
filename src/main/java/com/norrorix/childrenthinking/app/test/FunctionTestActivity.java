/*
 * Drives a manual test screen that plays a fixed courseware list one item at a time. onCreate
 * parses the embedded JSON sample into a QueryCoursewareDetailBean and attaches a WebContainer
 * inside rlWeb. Every button press then goes through onViewClicked, which reads the resource list
 * from the parsed bean. The preload button starts a CoursewareDownloader over that list, while the
 * pre, play and next buttons move or keep currentIndex and hand off to playCourseware once the
 * downloader reports that position finished. Video items play in mpvVideo from the downloader's
 * path, and other items load a server page into the web container.
 */
package com.norrorix.childrenthinking.app.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean;
import com.norrorix.childrenthinking.app.lesson.other.VideoPlayer.MyMediaPlayerView;

import java.util.List;

import unnamed.CoursewareDownloader;
import unnamed.WebContainer;

public class FunctionTestActivity extends AppCompatActivity {

    @BindView(R.id.rl_web)
    RelativeLayout rlWeb;
    @BindView(R.id.mpv_video)
    MyMediaPlayerView mpvVideo;
    @BindView(R.id.btn_pre_load)
    Button btnPreLoad;
    @BindView(R.id.btn_pre)
    Button btnPre;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Parsed once in onCreate from sampleJson and never reassigned. onViewClicked dereferences it
     * on every press, so it must be set before any button is clicked.
     */
    QueryCoursewareDetailBean coursewareDetail;
    /**
     * Set only by the preload button. Until then, pre, play and next only move the index and play
     * nothing.
     */
    CoursewareDownloader preloader;
    /**
     * Built in onCreate and attached to fill rlWeb; playCourseware loads every non-video resource
     * into it.
     */
    WebContainer webContainer;

    /**
     * Fixed sample response shaped like the course detail query. The resource list sits under
     * data.data.courseware_resource and holds nine entries: type 1 entries carry an .mp4 url and
     * type 2 entries carry an html page url, each relative to the server. Entries are used in the
     * order written, so list position 0 is the entry whose own index field is 1.
     */
    String sampleJson = "{\n" +
            "    \"success\": true,\n" +
            "    \"code\": 200,\n" +
            "    \"msg\": \"查询成功\",\n" +
            "    \"data\": {\"data\": {\n" +
            "        \"id\": 2,\n" +
            "        \"cw_no\": \"y79me1\",\n" +
            "        \"lesson_id\": 2,\n" +
            "        \"subject_id\": 1,\n" +
            "        \"name\": \"认识时钟\",\n" +
            "        \"index\": 1,\n" +
            "        \"create_time\": \"2019-11-12 17:21:51\",\n" +
            "        \"update_time\": \"2019-11-25 16:57:30\",\n" +
            "        \"delete_time\": 0,\n" +
            "        \"courseware_resource\": [\n" +
            "            {\n" +
            "                \"id\": 19,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"引导动画\",\n" +
            "                \"type\": 1,\n" +
            "                \"url\": \"admin/media/video/35874bb6d5fec51e1a54d9fe6ce81e07.mp4\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 1,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-15 14:56:23\",\n" +
            "                \"update_time\": \"2019-11-25 16:40:59\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 11,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"动画1\",\n" +
            "                \"type\": 1,\n" +
            "                \"url\": \"admin/media/video/aea4b2398bc7687ebceca05278d1ce12.mp4\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 2,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-12 17:32:01\",\n" +
            "                \"update_time\": \"2019-11-25 16:41:01\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 12,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"游戏1-补全时钟\",\n" +
            "                \"type\": 2,\n" +
            "                \"url\": \"admin/file/cw/start.html?path=3cf3d25bc1189a3348f35b3521cfc01d\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 3,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-12 17:41:27\",\n" +
            "                \"update_time\": \"2019-11-25 16:41:03\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 16,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"动画2\",\n" +
            "                \"type\": 1,\n" +
            "                \"url\": \"admin/media/video/a4a07bba0cf46da331b1fc8813714398.mp4\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 4,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-15 11:58:41\",\n" +
            "                \"update_time\": \"2019-11-25 16:41:06\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 13,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"游戏2-认识整点\",\n" +
            "                \"type\": 2,\n" +
            "                \"url\": \"admin/file/cw/start.html?path=d2a5e595a41c38554a741432b8704073\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 5,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-12 17:41:35\",\n" +
            "                \"update_time\": \"2019-11-25 16:41:09\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 14,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"游戏3-时间排序\",\n" +
            "                \"type\": 2,\n" +
            "                \"url\": \"admin/file/cw/start.html?path=5d0eed11c7f8a57d2a53c89759d85b1c\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 6,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-12 17:41:41\",\n" +
            "                \"update_time\": \"2019-11-25 16:41:12\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 17,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"动画3\",\n" +
            "                \"type\": 1,\n" +
            "                \"url\": \"admin/media/video/2266be1a6e8ccf4355b8e43711120622.mp4\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 7,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-15 11:58:44\",\n" +
            "                \"update_time\": \"2019-11-25 16:45:49\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 15,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"游戏4-送钟表\",\n" +
            "                \"type\": 2,\n" +
            "                \"url\": \"admin/file/cw/start.html?path=cf6f13c72c407bf2530bef0ceabcc672\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 8,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-12 17:41:48\",\n" +
            "                \"update_time\": \"2019-11-25 16:45:52\",\n" +
            "                \"delete_time\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 18,\n" +
            "                \"courseware_id\": 2,\n" +
            "                \"name\": \"动画4\",\n" +
            "                \"type\": 1,\n" +
            "                \"url\": \"admin/media/video/82fd7d5b435e7e1418fd3b03647ddbe6.mp4\",\n" +
            "                \"img\": \"admin/image/cw/83511aa0e7e2b305018018cf1c28e272.png\",\n" +
            "                \"index\": 9,\n" +
            "                \"version\": 0,\n" +
            "                \"isused\": 0,\n" +
            "                \"create_time\": \"2019-11-15 11:58:46\",\n" +
            "                \"update_time\": \"2019-11-25 16:45:55\",\n" +
            "                \"delete_time\": 0\n" +
            "            }\n" +
            "        ]\n" +
            "    }}\n" +
            "}";
    /**
     * Used by the onCreate log; the click handler logs write the same tag as a literal.
     */
    String logTag = "trh";
    /**
     * Position in the resource list, not the resources' own index field. It starts at 0 and is
     * kept between 0 and list.size() - 1 by the pre and next cases.
     */
    int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must be set before ButterKnife.bind, which throws if a
        // required view id is absent, and binding must come before attachTo, which uses rlWeb.
        setContentView(R.layout.activity_function_test);
        ButterKnife.bind(this);

        // The sample is logged whole, then parsed by fastjson into the bean, whose nested
        // DataBeanX and DataBean levels match the two data objects.
        Log.i(logTag, "onCreate: " + sampleJson);
        //测试json
        coursewareDetail = JSON.parseObject(sampleJson, QueryCoursewareDetailBean.class);

        //初始化
        webContainer = new WebContainer(this);
        // MATCH_PARENT on both sides makes the web container fill rlWeb.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webContainer.attachTo(rlWeb, params);
    }

    /**
     * All four buttons are routed here by the view binding class, and the branch is chosen by view
     * id.
     */
    @OnClick({R.id.btn_pre_load, R.id.btn_pre,R.id.btn_play, R.id.btn_next})
    public void onViewClicked(View view) {
        // Read on each click through the two nested data levels. The same list drives preloading,
        // the index bounds and playback.
        List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> list =
                coursewareDetail.getData().getData().getCourseware_resource();
        switch (view.getId()) {
            case R.id.btn_pre_load:
                // Each press builds a new downloader over the whole list and replaces the
                // reference, so later isFinished and getPath calls ask the newest one.
                preloader = new CoursewareDownloader(this, list, null); //预加载
                preloader.start();
                break;
            case R.id.btn_pre:
                // Steps back but stops at 0. Pressing pre at position 0 leaves the index there and
                // replays that item if it is ready.
                if (currentIndex > 0) {
                    currentIndex--;
                }
                // Playback happens only when a downloader exists and reports the new position
                // finished. Otherwise the index has moved but nothing plays, and pressing play
                // later retries the same position.
                if (preloader != null && preloader.isFinished(currentIndex)) {
                    Log.i("trh", "onViewClicked: 当前预加载完成");
                    playCourseware(list);
                }
                break;
            case R.id.btn_play:
                // Replays the current position without moving it, under the same readiness check
                // as pre and next.
                if (preloader != null && preloader.isFinished(currentIndex)) {
                    Log.i("trh", "onViewClicked: 当前预加载完成");
                    playCourseware(list);
                }
                break;
            case R.id.btn_next:
                // Stops at the last entry: with the nine sample items, pressing next at position 8
                // keeps 8 and plays it again. An empty list gives a bound of -1, so the index
                // stays at 0.
                if (currentIndex < list.size() - 1) {
                    currentIndex++;
                }
                if (preloader != null && preloader.isFinished(currentIndex)) {
                    Log.i("trh", "onViewClicked: 当前预加载完成");
                    playCourseware(list);
                }
                break;
            default:
                break;
        }
        // Logged for every click, including clicks where nothing played.
        Log.i("trh", "onViewClicked index: " + currentIndex);
    }

    /**
     * Expects preloader to be non-null, since it is dereferenced without a check; the click
     * handlers only call this after their own null check. The isFinished test repeats the callers'
     * check.
     */
    private void playCourseware(List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> list) {
        //播放
        if (preloader.isFinished(currentIndex)) {
            // Type 1 is treated as video and played from the path the downloader returns for this
            // position. Any other type, not only 2, falls to the web branch.
            if (list.get(currentIndex).getType() == 1) { //视频
                mpvVideo.setVideoPath(preloader.getPath(currentIndex));
                mpvVideo.play();
            } else { //web
                // The web branch builds a remote address from a fixed base plus the resource's
                // relative url instead of using a downloader path, so these items still load from
                // the server after preloading.
                webContainer.loadUrl("https://api.lessons.example/uploads/"+list.get(currentIndex).getUrl());
            }
        }
    }
}
