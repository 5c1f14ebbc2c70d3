/*
 * Checks that LifecycleReportFragment, injected from a plain Activity's onCreate, drives that
 * activity's LifecycleRegistry through resume, stop and destroy as Robolectric moves the activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleReportFragmentTest {

    /**
     * Nothing in this activity touches the registry after creating it, so any state change must
     * come from the injected fragment.
     */
    public static class OwnerActivity extends Activity implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injecting in onCreate attaches the fragment before start and resume, so it sees
            // every later event.
            LifecycleReportFragment.injectIfNeeded(this);
        }
    }

    /** The injected fragment moves the activity's lifecycle registry along with the activity. */
    @Test
    public void reportsActivityLifecycleToRegistry() {
        ActivityController<OwnerActivity> controller = Robolectric.buildActivity(OwnerActivity.class).setup();
        LifecycleRegistry registry = controller.get().registry;
        assertEquals(Lifecycle.State.RESUMED, registry.getCurrentState());
        // After pause and stop, the lifecycle state falls back to CREATED, the state that follows
        // ON_STOP.
        controller.pause().stop();
        assertEquals(Lifecycle.State.CREATED, registry.getCurrentState());
        controller.destroy();
        assertEquals(Lifecycle.State.DESTROYED, registry.getCurrentState());
    }
}
