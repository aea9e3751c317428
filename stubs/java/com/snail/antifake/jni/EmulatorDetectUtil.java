// Stand-in for antifake (com.snail.antifake), not served by the registry: decides from android.os.Build
// fields instead of the library's native checks.
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

/**
 * The context argument is ignored. A device counts as an emulator when any lowercased Build field
 * matches one of the listed markers, and a null field is read as empty.
 */
public class EmulatorDetectUtil {

    public static boolean isEmulator(Context context) {
        String fingerprint = lower(Build.FINGERPRINT);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        String model = lower(Build.MODEL);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || fingerprint.contains("/sdk_")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.equals("sdk")
                || product.startsWith("sdk_")
                || product.contains("_sdk")
                || product.contains("emulator")
                || product.contains("simulator")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || (brand.startsWith("generic") && device.startsWith("generic"));
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(java.util.Locale.ROOT);
    }
}
