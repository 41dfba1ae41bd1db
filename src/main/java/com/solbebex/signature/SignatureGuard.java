/*
 * Checks the app's own signing certificate and, when the hash of its character string differs from
 * an expected value, schedules a process exit on the main looper after a short random delay.
 */
package com.solbebex.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureGuard {
    public static void verifySignature(Context context) {
        Signature[] ss = null;
        try {
            ss = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignore) {
        }
        // Returns without acting when signatures cannot be read, so a failed lookup never leads to
        // the exit.
        if (ss == null || ss[0] == null) return;
        String id = ss[0].toCharsString();
        if (id == null) return;
        // Only the first certificate's string hash is compared, and a match returns before any
        // exit is scheduled.
        if (id.hashCode() == Integer.valueOf("1064545897")) return;
        // Signing certificate does not match: exit after a random delay of 2 to 6 seconds.
        Handler h = new Handler(Looper.getMainLooper());
        Random random = new Random();
        int seconds = 2 + random.nextInt(5);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, seconds * 1000);
    }
}
