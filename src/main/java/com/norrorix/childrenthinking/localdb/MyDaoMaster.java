/*
 * Opens the local database; on any version change it only creates missing tables and leaves
 * existing tables and their rows as they are.
 */
package com.norrorix.childrenthinking.localdb;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * 打开 / 升级本地数据库
 */
public class MyDaoMaster extends DaoMaster.OpenHelper {

    public MyDaoMaster(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
