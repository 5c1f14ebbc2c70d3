package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Registered with surefire as a JUnit listener: starts the stand-in servers once, before the
 * first test, outside Robolectric's per-class sandboxes: the signaling server and the back end.
 */
public class StandInServers extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SignalingServer.start();
        Backend.start();
    }
}
