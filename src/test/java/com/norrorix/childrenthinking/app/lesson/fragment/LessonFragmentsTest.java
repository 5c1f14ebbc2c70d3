/*
 * Robolectric tests that host the student and teacher lesson fragments in a bare FragmentActivity
 * and check that each shows three pages of two rows. host attaches the fragment and drains the
 * main looper. assertPages then clicks the second row on every page and checks the toast from the
 * last click. The student test also follows the retake button to the activity it starts.
 */
package com.norrorix.childrenthinking.app.lesson.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norrorix.childrenthinking.R;
import com.norrorix.childrenthinking.app.lesson.activity.RetakeCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen qualifier lets the RecyclerViews lay out every page and row, because
 * getChildCount counts only attached child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LessonFragmentsTest {

    /** The student fragment shows the three pages, and its retake button opens the retake screen. */
    @Test
    public void lessonFragmentShowsPagesAndOpensRetake() {
        ViewGroup view = host(new LessonFragment());
        assertPages(view.findViewById(R.id.rv_content));
        view.findViewById(R.id.iv_retake).performClick();
        // Robolectric records every startActivity call, and getNextStartedActivity takes the
        // oldest recorded intent off that queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RetakeCourseActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The teacher fragment shows the formal, retake and audition pages, two rows each. */
    @Test
    public void teacherFragmentShowsThreePages() {
        RecyclerView pages = host(new TeacherLessonFragment()).findViewById(R.id.rv_content);
        assertPages(pages);
    }

    /**
     * commitNow attaches the fragment synchronously, and idling the main looper runs the tasks it
     * posted, so getView and the lists are filled in before the caller asserts.
     */
    private static ViewGroup host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) fragment.getView();
    }

    private static void assertPages(RecyclerView pages) {
        assertEquals(3, pages.getChildCount());
        // The row button id for each page index: page 0 uses btn_into, and pages 1 and 2 use
        // btn_into_lesson.
        int[] rows = {R.id.btn_into, R.id.btn_into_lesson, R.id.btn_into_lesson};
        for (int page = 0; page < 3; page++) {
            RecyclerView list = pages.getChildAt(page).findViewById(R.id.rv_lesson);
            assertEquals(2, list.getChildCount());
            list.getChildAt(1).findViewById(rows[page]).performClick();
        }
        // Only the latest toast is checked, so this is the toast from the click on the third page,
        // the audition page's second row.
        assertEquals("进入试听课1", ShadowToast.getTextOfLatestToast());
    }
}
