/* Stand-in for the OBD adapter SDK's user options: the alarm limits. */
package com.mapbar.obd;

public class UserOptions {
    public int alarmTemperature = 105;
    public Range alarmVoltageRange = new Range(11f, 15f);

    public static class Range {
        public float lower;
        public float upper;

        public Range(float lower, float upper) {
            this.lower = lower;
            this.upper = upper;
        }
    }
}
