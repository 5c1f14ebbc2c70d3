/*
 * Singleton that writes a login reply into the USER_INFO table and reads it back by phone. It uses
 * the database of the application's DAO session, fetched afresh on every call.
 */
package unnamed;

import android.database.Cursor;

import com.norrorix.childrenthinking.app.MyApplication;
import com.norrorix.childrenthinking.app.bean.LoginBean;

import org.greenrobot.greendao.database.Database;

/**
 * 登录用户保存在本地数据库 USER_INFO 表中，按手机号查找
 */
public class UserInfoStore {

    private static final UserInfoStore INSTANCE = new UserInfoStore();

    public static UserInfoStore getInstance() {
        return INSTANCE;
    }

    private Database db() {
        return MyApplication.getInstance().getDaoSession().getDatabase();
    }

    public void saveLogin(LoginBean loginBean) {
        LoginBean.DataBeanX data = loginBean.getData();
        // Phone and identity come from the inner data object and the token from the outer one.
        // INSERT OR REPLACE overwrites a row that would break a unique constraint instead of
        // failing.
        db().execSQL("INSERT OR REPLACE INTO USER_INFO (PHONE, TOKEN, IDENTITY) VALUES (?, ?, ?)",
                new Object[]{data.getData().getPhone(), data.getToken(), data.getData().getIdentity()});
    }

    public UserInfo getUserInfo(String phone) {
        try (Cursor cursor = db().rawQuery("SELECT PHONE, TOKEN, IDENTITY FROM USER_INFO WHERE PHONE = ?",
                new String[]{phone})) {
            // Returns the first matching row, or null when the phone has no row; the try block
            // closes the cursor either way.
            return cursor.moveToFirst() ? new UserInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2)) : null;
        }
    }
}
