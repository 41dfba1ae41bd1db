/*
 * Checks that SignatureGuard.verifySignature leaves the main looper empty for the app's own
 * signatures, but posts a task 2 to 6 seconds ahead once the package's signatures are swapped for
 * another certificate.
 */
package com.solbebex.signature;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureGuardTest {
    @Test
    public void schedulesExitOnlyForForeignCertificate() {
        var app = RuntimeEnvironment.getApplication();
        var looper = shadowOf(Looper.getMainLooper());
        SignatureGuard.verifySignature(app);
        // A zero Duration means no task is queued.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {new Signature("0102")};
        SignatureGuard.verifySignature(app);
        // Scheduled time is absolute uptime, so subtracting the current uptime gives the delay.
        long delay = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
