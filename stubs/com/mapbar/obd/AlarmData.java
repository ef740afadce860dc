/*
 * Stand-in for the OBD adapter SDK's alarm: type 0 temperature, 1 voltage, 2 speed, 3 tired
 * driving, 4 fault code, 5 fuel consumption, with the value that raised it.
 */
package com.mapbar.obd;

public class AlarmData {
    private final int mType;
    private final Object mValue;

    public AlarmData(int type, Object value) {
        mType = type;
        mValue = value;
    }

    public int getType() {
        return mType;
    }

    public int getInt() {
        return ((Number) mValue).intValue();
    }

    public float getFloat() {
        return ((Number) mValue).floatValue();
    }

    public String getString() {
        return String.valueOf(mValue);
    }
}
