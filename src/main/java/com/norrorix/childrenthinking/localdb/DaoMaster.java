/*
 * Defines a one-table local schema at version 1 and opens greenDAO sessions over it. OpenHelper
 * creates the table on a fresh database through createAllTables, and every session wraps the same
 * database this master holds.
 */
package com.norrorix.childrenthinking.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 本地数据库的表结构与会话入口
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // USER_INFO is keyed by PHONE, so it holds one row per phone number, and IDENTITY may not
        // be null; with ifNotExists false the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "USER_INFO (PHONE TEXT PRIMARY KEY NOT NULL, TOKEN TEXT, IDENTITY INTEGER NOT NULL)");
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db);
    }

    public abstract static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
