package com.milavia.app.videostatusforsocialmedia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    @Test
    public void aKeyIsExpiredUntilSetAndAgainOnceItsTimeHasPassed() {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isExpired("never_set"));

        prefs.setExpiryTime("list", 0.5f);
        assertFalse(prefs.isExpired("list"));

        prefs.setExpiryTime("list", -0.5f);
        assertTrue(prefs.isExpired("list"));
    }
}
