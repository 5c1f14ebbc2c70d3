/*
 * Starts the stand-in servers (back end, signaling) once per test JVM, from surefire's JUnit
 * listener setting (see pom.xml): Robolectric loads each test class in its own sandbox class
 * loader, so a test's static or @BeforeClass start would run once per class.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Runs once before any test, starting the back end first and then signaling.
 */
public class StandInServers extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        Backend.start();
        SignalingServer.start();
    }
}
