package com.belnoro.overseas.obd.preferences;

import com.belnoro.overseas.mapbarmap.util.InitPreferenceUtil;
import com.belnoro.overseas.obd.OBDApplication;

/**
 * The app's stored settings, each kept under its name in the "init" preferences file.
 */
public class PreferencesConfig {

    /** False once the user asked not to be prompted to turn the GPS on. */
    public static final BooleanPreference IS_SHOW_GPS_DIALOG = new BooleanPreference("IS_SHOW_GPS_DIALOG", true);
    /** How often the dashboard tip bar was considered; above 3 it stays hidden. */
    public static final IntPreference DASH_COUNT = new IntPreference("DASH_COUNT", 0);
    /** The same for the electronic-eye tip bar. */
    public static final IntPreference DASH_COUNT_ELETRONIC = new IntPreference("DASH_COUNT_ELETRONIC", 0);

    public static class BooleanPreference {
        private final String mKey;
        private final boolean mDefault;

        BooleanPreference(String key, boolean defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        public boolean get() {
            return InitPreferenceUtil.readSharedBoolean(OBDApplication.getContext(), mKey, mDefault);
        }

        public void set(boolean value) {
            InitPreferenceUtil.saveSharedBoolean(OBDApplication.getContext(), mKey, value);
        }
    }

    public static class IntPreference {
        private final String mKey;
        private final int mDefault;

        IntPreference(String key, int defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        public int get() {
            return InitPreferenceUtil.readSharedInt32(OBDApplication.getContext(), mKey, mDefault);
        }

        public void set(int value) {
            InitPreferenceUtil.saveSharedInt32(OBDApplication.getContext(), mKey, value);
        }
    }
}
