// Stand-in for androidx.appcompat's class z_2 (machine-made name): holds the SensorManager in b.
package androidx.appcompat.app;

import android.hardware.SensorManager;

public class z_2 {
    public final Object b;

    public z_2(SensorManager sensorManager) {
        b = sensorManager;
    }
}
