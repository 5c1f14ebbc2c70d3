/*
 * Downloads a list of courseware resources one at a time, in list order, into a cache folder on
 * external storage, and remembers where each file ended up. start() handles the resource at
 * currentIndex. A type-1 resource is either found in the cache or downloaded, and a type-2 one is
 * skipped. Each cache hit, finished download, failure or skip advances currentIndex and calls
 * start() again, so the list is walked as a chain. Paths are stored by list index and by resource
 * name, and the listener gets the index of each ready file. Callers read those paths through
 * getPath or getLocalPath, and cancel() stops requests still in flight.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 下载课件，并保存文件路径，供使用该类时获取文件路径
 */
public class CoursewareDownloader {
    private Context context;
    /**
     * Fixed from resources.size() when the object is built, so later changes to the list's size
     * are not seen by start().
     */
    private int count;
    /**
     * Position of the next resource to handle; isFinished also reads it as the progress mark.
     */
    private int currentIndex = 0;

    private String tag = "trh"+getClass().getSimpleName();

    /**
     * Worked out once per instance, when the field is initialised.
     */
    String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppInfo.getAppFolder() + "/cache";
    List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> resources;
    /**
     * Both maps get an entry only for a resource served from cache or downloaded. A later resource
     * with the same name replaces the earlier entry in pathsByName.
     */
    private Map<Integer, String> pathsByIndex = new HashMap<>();
    private Map<String, String> pathsByName = new HashMap<>();

    public CoursewareDownloader(Context context, List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> resources,
                                DownloadListener listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
        this.count = resources.size();
        currentIndex = 0;
    }

    public CoursewareDownloader(Context context, WebContainer webContainer, List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> resources,
                                DownloadListener listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
        this.count = resources.size();
        currentIndex = 0;
    }

    public interface DownloadListener {
        void onResourceReady(int index);
    }

    DownloadListener listener;

    /**
     * 用于触发多文件下载，利用递归
     */
    public void start() {
        // When currentIndex reaches count the chain stops. A type other than 1 or 2 leaves
        // currentIndex unchanged, so the chain also stops there.
        if (currentIndex < count) {
            QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean resource = resources.get(currentIndex);
            int type = resource.getType();
            if (type == 1) {
                download(resource);
            }
            // 类型为2时直接跳过
            else if (type == 2) {
                currentIndex++;
                start();
            }
        }
    }

    /**
     * 下载文件
     *
     * @param resource 用于获取下载的url信息
     */
    private void download(QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean resource) {
        // Captured so the temporary name and log lines keep the position the download began with.
        final int index = currentIndex;//文件下标，作为下载文件名的一部分
        final String fileName = "xxx" + index + ".mp4";//下载时的临时文件名
        String[] urlNameArr = resource.getUrl().split("/");
        // The cached file is named after the last URL segment; for example "a/b/c.mp4" splits into
        // ["a","b","c.mp4"] and gives "c.mp4".
        String urlFileName = urlNameArr[urlNameArr.length - 1];//源url文件名

        File cacheFile = new File(cacheDir + "/" + urlFileName);

        //如果文件已存在，直接使用
        if (cacheFile.exists()) {
            Log.i(tag, "当前：" + index + "onResponse: " + cacheFile.getAbsolutePath());
            //保存文件路径
            pathsByIndex.put(currentIndex, cacheFile.getAbsolutePath());
            //因为当前已经下载了
            pathsByName.put(resource.getName(), cacheDir + "/" + urlFileName);
            if (listener != null) {
                listener.onResourceReady(currentIndex);
            }
            currentIndex++;
            // The recursion is synchronous, so a run of cached or skipped resources nests start()
            // calls on the same stack.
            start();
        }
        //否则下载、重命名，保存文件路径
        else {
            //发起下载请求
            OkHttpUtils.get().url("https://api.courseware.example/uploads/" + resource.getUrl()).tag(CoursewareDownloader.this)//
                    .build()//
                    .execute(new FileCallBack(cacheDir, fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed resource gets no path and is not reported ready; the
                            // download goes on with the next one.
                            Log.i(tag, "当前：" + index + "onError: " + e.getMessage());
                            currentIndex++;
                            start();
                        }

                        @Override
                        public void onResponse(File o, int id) {
                            onDownloaded(o, id);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            Log.i(tag, "当前：" + index + " inProgress: " + progress);
                        }

                        public void onDownloaded(File file, int id) {
                            Log.i(tag, "当前：" + index + "onResponse: " + file.getAbsolutePath());
                            // The rename gives the file the name the cache check looks for, so a
                            // later run finds it as a cache hit.
                            file.renameTo(new File(cacheDir + "/" + urlFileName));
                            //保存文件路径
                            pathsByIndex.put(currentIndex, cacheDir + "/" + urlFileName);
                            pathsByName.put(resource.getName(), cacheDir + "/" + urlFileName);
                            if (listener != null) {
                                listener.onResourceReady(currentIndex);
                            }
                            currentIndex++;
                            start();
                        }
                    });
        }
    }

    public boolean isFinished(int index) {
        // With currentIndex 3, index 2 gives 3-1-2 = 0 and returns true, while index 3 gives -1
        // and returns false. A skipped or failed index still counts as finished once the chain has
        // moved past it.
        int diff = currentIndex - 1 - index;
        Log.i(tag, "isFinished: 差值" + diff);
        return diff >= 0;
    }

    public boolean isDownloaded(String name) {
        String path = pathsByName.get(name);
        // A path of length 0 or 1 counts as not downloaded.
        return path != null && path.length() > 1;
    }

    public String getPath(int index) {
        // Returns null before the chain has passed index, and also for indexes that were skipped
        // or failed, because they have no map entry.
        if (isFinished(index))
            return pathsByIndex.get(index);
        else
            return null;
    }

    /**
     * 获取文件地址
     *
     * @param name 资源名称，来源于QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean
     * @return 文件路径，未下载时为null
     */
    public String getLocalPath(String name) {
        if (isDownloaded(name))
            return pathsByName.get(name);
        else
            return null;
    }

    public void cancel() {
        Log.i(tag, "onDestroy: 断开下载任务");
        // Matches the tag set on each request in download(). A request that was already cancelled
        // gets no callback that advances the chain.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
