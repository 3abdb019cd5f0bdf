// Stand-in for pedro's CameraHelper (com.pedro.encoder, not served here): camera facing, and the
// rotation to use for the current display orientation.
package com.pedro.encoder.input.video;

import android.content.Context;
import android.content.res.Configuration;

public class CameraHelper {
    public enum Facing {
        BACK, FRONT
    }

    public static int getCameraOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0;
    }
}
