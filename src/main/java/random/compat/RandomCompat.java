/*
 * Chooses the Random source for this platform: when the SDK level read from android.os.Build is at
 * least 34, or could not be read, it returns a ThreadRandom, otherwise the base platform's Random.
 * The SDK level is read once, by reflection, in a nested holder class that the JVM initialises on
 * first use.
 */
package random.compat;

import java.lang.reflect.Field;

import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

import platform.BasePlatform;

import threadrandom.ThreadRandom;

public class RandomCompat extends BasePlatform {
    /**
     * A null SDK value counts as satisfying every version, so outside Android the newest path is
     * taken.
     */
    private final boolean isApiAtLeast(int version) {
        Integer num = RandomCompat.SdkIntHolder.sdkInt;
        return num == null || num >= version;
    }

    @Override
    public Random getRandom() {
        // For example, SDK 34 or later yields a new ThreadRandom on every call, while SDK 33
        // defers to BasePlatform.
        return this.isApiAtLeast(34) ? new ThreadRandom() : super.getRandom();
    }

    // Reads Build.VERSION.SDK_INT reflectively; stays null when unavailable or not positive.
    private static final class SdkIntHolder {
        @NotNull
        public static final RandomCompat.SdkIntHolder INSTANCE;
        public static final Integer sdkInt;
        static {
            INSTANCE = new SdkIntHolder();
            Integer result = null;
            Integer readValue;
            try {
                // Reflection lets this class load where android.os.Build is absent; any failure,
                // including a missing class or field, leaves the value null.
                Class versionClass = Class.forName("android.os.Build$VERSION");
                Field sdkField = versionClass.getField("SDK_INT");
                Object fieldValue = sdkField.get(null);
                if (fieldValue instanceof Integer) {
                    readValue = (Integer) fieldValue;
                } else {
                    readValue = null;
                }
            } catch (Throwable e) {
                readValue = null;
            }
            // For example 33 is kept and makes getRandom use the base Random, while 0 becomes null
            // and selects ThreadRandom.
            if (readValue == null || readValue > 0) {
                result = readValue;
            }

            sdkInt = result;
        }
    }
}
