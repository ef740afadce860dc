package com.belnoro.overseas.obd.view;

import android.os.Environment;

import java.io.File;

/**
 * The electronic-eye (speed camera) data; its download page belongs to the larger program.
 */
public class ElectronicEyeUpdatePage {

    /** True once the camera data file has been downloaded. */
    public static boolean isEletronicFileExits() {
        return new File(Environment.getExternalStorageDirectory(), "obd/eletronic_eye.dat").exists();
    }
}
