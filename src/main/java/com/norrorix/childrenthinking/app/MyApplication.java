/*
 * Sets up process-wide services when the app starts: an HTTP client handed to the OkHttpUtils
 * helper, a greenDAO session over norrorix_ct.db, and static handles to the Application. Other
 * code reaches them through getInstance() and getDaoSession(), whose values are filled in by
 * onCreate.
 */
package com.norrorix.childrenthinking.app;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norrorix.childrenthinking.localdb.DaoMaster;
import com.norrorix.childrenthinking.localdb.DaoSession;
import com.norrorix.childrenthinking.localdb.MyDaoMaster;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    private static MyApplication instance;
    private DaoSession daoSession;
    private static Context context;

    public static MyApplication getInstance() {
         return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化Okhttp,方便联网
        initHttpClient();
        //初始化数据库
        initDatabase();
        //初始化上下文
        context = this;

        // instance is assigned last, so getInstance() called from inside either init step would
        // still return null.
        instance=this;
    }

    private void initHttpClient() {
        // Connect and read time out after 10000 ms (10 s) each, and every request passes through
        // LoggerInterceptor with the log tag "TAG".
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initDatabase() {
        MyDaoMaster daoMaster = new MyDaoMaster(this, "norrorix_ct.db");
        // Opens norrorix_ct.db on the main thread during startup. getDaoSession() returns null until
        // this has run.
        SQLiteDatabase db = daoMaster.getWritableDatabase();
        // The helper opens the file, DaoMaster wraps the opened database, and every
        // getDaoSession() call returns this single session.
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
