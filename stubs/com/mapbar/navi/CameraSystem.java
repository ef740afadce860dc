/* Stand-in for the navigation SDK's speed-camera system: keeps whether it speaks. */
package com.mapbar.navi;

public class CameraSystem {
    private static boolean sVoice;

    public static void enableVoice(boolean enable) {
        sVoice = enable;
    }
}
