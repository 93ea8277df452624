package garteto.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /** No server up: the refused connection is logged and the version reads as 0 (no update). */
    @Test
    public void refusedConnectionGivesVersionZero() {
        assertEquals(0, NetworkUtils.fetchServerVersion(RuntimeEnvironment.getApplication()));
    }
}
