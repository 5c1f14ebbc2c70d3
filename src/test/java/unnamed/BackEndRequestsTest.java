/*
 * Runs the app's request classes end to end against a back end. call makes a request and blocks
 * until either callback fires. loggedIn saves the returned token under "token" in SpUtils, so the
 * schedule, room, profile and courseware requests that follow run as that account. Tests cover
 * registration and login paths, password reset, profile and avatar upload, student schedules and
 * room info, courseware download after a missing file, and a teacher rewarding, ending and
 * restarting a room.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norrorix.childrenthinking.Await;
import com.norrorix.childrenthinking.Session;
import com.norrorix.childrenthinking.app.bean.LoginBean;
import com.norrorix.childrenthinking.app.bean.QueryClassRoomInfoBean;
import com.norrorix.childrenthinking.app.bean.QueryClassScheduleBean;
import com.norrorix.childrenthinking.app.bean.QueryCoursewareDetailBean;
import com.norrorix.childrenthinking.app.bean.QueryUserProfileBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's request classes against the back-end stand-in, which surefire's listener starts
 * (see the README); hosts and certificate come from the test settings in pom.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class BackEndRequestsTest {

    /**
     * The Robolectric application, used for SpUtils and for requests that take a context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records whichever callback fires. The fields are volatile because call's polling thread
     * reads them while the request's callback writes them.
     */
    private static final class Reply implements RequestCallback {
        volatile String ok;
        volatile String failed;

        @Override
        public void onSuccess(String result) {
            ok = result;
        }

        @Override
        public void onFailure(String msg) {
            failed = msg;
        }
    }

    /**
     * Each request class starts its call from its constructor, so building it inside the consumer
     * is enough. The wait ends on success or failure, and the caller picks ok or failed.
     */
    private static Reply call(Consumer<RequestCallback> request) {
        Reply reply = new Reply();
        request.accept(reply);
        Await.until(() -> reply.ok != null || reply.failed != null);
        return reply;
    }

    /** The last SMS code the stand-in "sent" to the phone, read from its log as a user would. */
    private static String smsCode(String phone) {
        call(callback -> new SmsCodeSender(phone, callback));
        // The sender's own reply is ignored; only the code the back end logged for this phone is
        // returned.
        return Session.lastCode(phone);
    }

    private LoginBean.DataBeanX.DataBean loggedIn(Reply reply) {
        // The failure text is the assertion message, so a failed call reports the back end's
        // reason.
        assertNotNull(reply.failed, reply.ok);
        LoginBean bean = JSON.parseObject(reply.ok, LoginBean.class);
        // Later requests read the token from SpUtils, so every call after this runs as this
        // account until the token changes.
        SpUtils.put(context, "token", bean.getData().getToken());
        return bean.getData().getData();
    }

    /**
     * identity is 2 for a student and 1 for a teacher, as the tests below use it. childId, recent,
     * page and size pass straight to the request.
     */
    private QueryClassScheduleBean.DataBeanX schedule(int identity, int childId, int recent, int page, int size) {
        Reply reply = call(callback -> new ClassScheduleRequest(identity, childId, recent, page, size, context, callback));
        return JSON.parseObject(reply.ok, QueryClassScheduleBean.class).getData();
    }

    private QueryClassRoomInfoBean.DataBeanX.DataBean roomInfo(int lessonId) {
        Reply reply = call(callback -> new ClassRoomInfoRequest(lessonId, context, callback));
        return JSON.parseObject(reply.ok, QueryClassRoomInfoBean.class).getData().getData();
    }

    private QueryUserProfileBean.DataBeanX.DataBean profile() {
        Reply reply = call(callback -> new UserProfileRequest(context, callback));
        return JSON.parseObject(reply.ok, QueryUserProfileBean.class).getData().getData();
    }

    @Test
    public void registerThenLogInByPasswordAndByCode() {
        String phone = "13900000001";
        // A wrong code fails before any code has been sent for this phone.
        assertEquals("验证码错误", call(callback -> new RegisterRequest(phone, "abc123", "wrong", "小新", callback)).failed);
        String code = smsCode(phone);
        LoginBean.DataBeanX.DataBean account = loggedIn(call(callback -> new RegisterRequest(phone, "abc123", code, "小新", callback)));
        // A newly registered account gets identity 2, the same identity the student schedule calls
        // use.
        assertEquals(2, account.getIdentity());
        assertEquals("小新", profile().getUname());

        assertEquals("密码错误", call(callback -> new LoginRequest(phone, "abc124", false, callback)).failed);
        loggedIn(call(callback -> new LoginRequest(phone, "abc123", false, callback)));
        // auto-login sends the hash the login reply gave
        loggedIn(call(callback -> new LoginRequest(phone, account.getPassword(), true, callback)));

        String loginCode = smsCode(phone);
        assertEquals(phone, loggedIn(call(callback -> new LoginByCodeRequest(phone, loginCode, callback))).getPhone());
    }

    @Test
    public void resetPasswordWithCode() {
        String phone = "13900000002";
        // smsCode runs inside the lambda, so its own call finishes before RegisterRequest is
        // built.
        loggedIn(call(callback -> new RegisterRequest(phone, "old123", smsCode(phone), "小美", callback)));
        String code = smsCode(phone);
        LoginBean.DataBeanX.DataBean account = loggedIn(call(callback -> new PasswordResetter(context, phone, "new456", code, callback)));
        // The reply's password field is the MD5 text of the new password, which is the same form
        // auto-login sends back.
        assertEquals(Md5Utils.md5Text("new456"), account.getPassword());
        assertEquals("密码错误", call(callback -> new LoginRequest(phone, "old123", false, callback)).failed);
        loggedIn(call(callback -> new LoginRequest(phone, "new456", false, callback)));
    }

    @Test
    public void profileReadUpdatedAndAvatarServed() throws IOException {
        // The seeded account with this phone has profile id 4.
        loggedIn(call(callback -> new LoginRequest("13800000004", "123456", false, callback)));
        assertEquals(4, profile().getId());

        File picture = File.createTempFile("avatar", ".png");
        // The first four bytes are the start of the PNG signature, and the rest is filler. Only
        // the bytes are compared, never decoded as an image.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        Reply upload = call(callback -> new UploadHeadimgRequest(context, picture, callback));
        String name = JSON.parseObject(upload.ok).getJSONObject("data").getString("data");
        // The back end names the upload by the MD5 hex of its content plus the original extension,
        // so the same bytes always get the same name.
        assertEquals(Md5Utils.md5FileHex(picture) + ".png", name);
        // Try-with-resources closes the response body after the stored bytes are compared.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("https://api.kids-learning.example/uploads/" + name).build()).execute()) {
            assertArrayEquals(bytes, response.body().bytes());
        }

        assertNotNull(call(callback -> new UpdateUserProfileRequest(context, 4, "刚刚", "2", "2015-1-2", name, callback)).ok);
        QueryUserProfileBean.DataBeanX.DataBean profile = profile();
        assertEquals("刚刚", profile.getUname());
        // Sex is sent as the string "2" and read back as the int 2.
        assertEquals(2, profile.getSex());
        assertEquals("2015-1-2", profile.getBirth());
        assertEquals(name, profile.getHeadimg());

        // With an empty token, the profile request fails with the not-logged-in message.
        SpUtils.put(context, "token", "");
        assertEquals("请先登录", call(callback -> new UserProfileRequest(context, callback)).failed);
    }

    @Test
    public void studentSchedulePagesRoomAndCourseware() {
        loggedIn(call(callback -> new LoginRequest("13800000003", "123456", false, callback)));
        // For student 3 with page size 3, page 1 holds 3 lessons and page 2 holds 1. With the
        // recent flag, 3 lessons come back, and the first is in progress, status 1.
        QueryClassScheduleBean.DataBeanX first = schedule(2, 3, 0, 1, 3);
        assertEquals(3, first.getCount());
        assertEquals(1, schedule(2, 3, 0, 2, 3).getCount());
        List<QueryClassScheduleBean.DataBeanX.DataBean> recent = schedule(2, 3, 1, 1, 7).getData();
        assertEquals(3, recent.size());
        QueryClassScheduleBean.DataBeanX.DataBean now = recent.get(0);
        assertEquals(1, now.getStatus());
        assertEquals("王老师", now.getTeacher_name());

        QueryClassRoomInfoBean.DataBeanX.DataBean room = roomInfo(now.getId());
        assertEquals("3", room.getUid());
        assertEquals("1", room.getTeacher_uid());
        // The room reports the app's own version name as its Android version.
        assertEquals(AppInfo.getVersionName(), room.getVersion_android());
        assertEquals(3, room.getStudent_list().size());

        Reply detail = call(callback -> new CoursewareDetailRequest(context, now.getCourseware_no(), callback));
        List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> resources =
                JSON.parseObject(detail.ok, QueryCoursewareDetailBean.class).getData().getData().getCourseware_resource();
        assertEquals(1, resources.get(0).getType());
        assertEquals(2, resources.get(1).getType());
    }

    @Test
    public void coursewareDownloadGoesOnPastAFailedFile() {
        List<QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean> resources = new ArrayList<>();
        // The first URL has no file behind it, so its download fails and the downloader must still
        // go on to the second.
        for (String url : new String[]{"courseware/missing.mp4", "courseware/shapes.mp4"}) {
            QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean resource =
                    new QueryCoursewareDetailBean.DataBeanX.DataBean.CoursewareResourceBean();
            resource.setType(1);
            resource.setUrl(url);
            resource.setName(url);
            resources.add(resource);
        }
        List<Integer> ready = new ArrayList<>();
        CoursewareDownloader downloader = new CoursewareDownloader(context, resources, ready::add);
        downloader.start();
        // isFinished(1) waits on the last index. The listener got only index 1, the missing file's
        // path stays null, and the second is a file on disk.
        Await.until(() -> downloader.isFinished(1));
        assertEquals(Collections.singletonList(1), ready);
        assertNull(downloader.getPath(0));
        assertTrue(new File(downloader.getPath(1)).isFile());
    }

    @Test
    public void teacherRewardsEndsAndRestartsRoom() {
        loggedIn(call(callback -> new LoginRequest("13800000001", "123456", false, callback)));
        // Teacher identity 1 with child 0; the lesson at index 2 of the first page is the one
        // rewarded, ended and restarted.
        QueryClassScheduleBean.DataBeanX.DataBean lesson = schedule(1, 0, 0, 1, 7).getData().get(2);
        QueryClassRoomInfoBean.DataBeanX.DataBean room = roomInfo(lesson.getId());
        String student = room.getStudent_list().get(0).getUid();
        int stars = room.getHistory_list().get(0).getStar();
        assertNotNull(call(callback -> new ClassRoomRewardRequest(context, room.getRoom_no(), student, callback)).ok);
        // One reward adds one star to the first history entry.
        assertEquals(stars + 1, roomInfo(lesson.getId()).getHistory_list().get(0).getStar());

        assertNotNull(call(callback -> new ClassRoomLogRequest(context, room.getRoom_no(), 0, callback)).ok);
        assertNotNull(call(callback -> new ClassRoomEndRequest(context, room.getRoom_no(), callback)).ok);
        // Ending sets status 2 and fills starttime. The restart below clears starttime and moves
        // status off 2.
        QueryClassScheduleBean.DataBeanX.DataBean ended = schedule(1, 0, 0, 1, 7).getData().get(2);
        assertEquals(2, ended.getStatus());
        assertNotEquals("", ended.getStarttime());
        assertNotNull(call(callback -> new RestartRoomRequest(context, room.getRoom_no(), callback)).ok);
        QueryClassScheduleBean.DataBeanX.DataBean restarted = schedule(1, 0, 0, 1, 7).getData().get(2);
        assertNotEquals(2, restarted.getStatus());
        assertEquals("", restarted.getStarttime());
    }
}
