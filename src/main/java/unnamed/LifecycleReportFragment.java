/*
 * Relays an activity's lifecycle into the architecture-components Lifecycle by attaching a
 * headless fragment to it. Each fragment callback first calls super, then notifies the
 * ActivityCallbacks listener for create, start and resume, and finally pushes the matching
 * Lifecycle.Event into the hosting activity's LifecycleRegistry. ON_CREATE is raised from
 * onActivityCreated, so it arrives after the activity's own onCreate has finished.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

/**
 * This class is used to report the current lifecycle state based on the events that happen
 * to activities in the support lifecycle library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LifecycleReportFragment extends Fragment {
    private LifecycleReportFragment.ActivityCallbacks callbacks;

    /**
     * Adds the fragment at most once per activity by first looking it up under a fixed tag.
     * executePendingTransactions makes the add take effect immediately, so a second call right
     * afterwards finds the fragment instead of adding a duplicate.
     */
    public static void injectIfNeeded(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new LifecycleReportFragment(), "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            manager.executePendingTransactions();
        }
    }

    private void notifyCreate(LifecycleReportFragment.ActivityCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onCreate();
        }
    }

    private void notifyStart(LifecycleReportFragment.ActivityCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onStart();
        }
    }

    private void notifyResume(LifecycleReportFragment.ActivityCallbacks callbacks) {
        if (callbacks != null) {
            callbacks.onResume();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.notifyCreate(this.callbacks);
        this.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.notifyStart(this.callbacks);
        this.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.notifyResume(this.callbacks);
        this.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // Cleared only after ON_DESTROY has been dispatched, which drops the listener reference
        // once the fragment is finished.
        this.callbacks = null;
    }

    /**
     * LifecycleRegistryOwner is checked first. A plain LifecycleOwner is only served when its
     * Lifecycle is actually a LifecycleRegistry. A detached fragment, whose getActivity() is null,
     * matches neither branch, so the event is silently dropped.
     */
    private void handleLifecycleEvent(Lifecycle.Event event) {
        Activity activity = this.getActivity();
        if (activity instanceof LifecycleRegistryOwner) {
            ((LifecycleRegistryOwner)activity).getLifecycle().handleLifecycleEvent(event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry)lifecycle).handleLifecycleEvent(event);
            }
        }

    }

    interface ActivityCallbacks {
        void onCreate();

        void onStart();

        void onResume();
    }
}
