/*
 * Keeps local port 80 bound but not listening for the whole check, so any connection there is
 * refused, and expects NetworkUtils.fetchServerVersion to give 0.
 */
package garteto.utils;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /** The server's port (the hosts file's 127.0.0.1:80) held bound but not listening, so closed:
     *  the refused connection is logged and the version reads as 0 (no update). */
    @Test
    public void refusedConnectionGivesVersionZero() throws Exception {
        // Try-with-resources closes the socket and frees the port even when the assertion fails.
        try (Socket closed = new Socket()) {
            // Reuse-address lets the bind succeed while an earlier socket on the port still
            // lingers in TIME_WAIT.
            closed.setReuseAddress(true);
            // Another run on this machine may hold the port: wait up to a minute, as GameServer.start.
            for (int i = 0; !closed.isBound(); i++) {
                try {
                    closed.bind(new InetSocketAddress("127.0.0.1", 80));
                } catch (java.net.BindException e) {
                    // 600 tries of 100 ms each make the minute, and the last BindException is
                    // rethrown so the test fails instead of looping forever.
                    if (i >= 600)
                        throw e;
                    Thread.sleep(100);
                }
            }
            assertEquals(0, NetworkUtils.fetchServerVersion(RuntimeEnvironment.getApplication()));
        }
    }
}
