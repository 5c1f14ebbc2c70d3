/*
 * Checks that starting the application under Robolectric set up the shared OkHttp client with a
 * 10-second connect timeout, and a UserInfoStore that saves a parsed LoginBean and finds it again
 * by phone.
 */
package com.norrorix.childrenthinking.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.app.bean.LoginBean;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithHttpClientAndDatabase() {
        assertEquals(10000, OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis());
        // The login JSON nests the user record inside data.data, beside the token.
        LoginBean login = JSON.parseObject(
                "{\"data\":{\"token\":\"t1\",\"data\":{\"phone\":\"13800000001\",\"password\":\"p\",\"identity\":2}}}",
                LoginBean.class);
        UserInfoStore.getInstance().saveLogin(login);
        assertEquals("13800000001", UserInfoStore.getInstance().getUserInfo("13800000001").getPhone());
        // A phone that was never saved returns null rather than another user's record.
        assertNull(UserInfoStore.getInstance().getUserInfo("13800000002"));
    }
}
