/* Stand-in for the OBD adapter SDK's check result: health level 1 (very healthy) to 5. */
package com.mapbar.obd;

public class CheckerResult {
    public boolean running;
    public int healthLevel = 1;
    public CheckerMessage[] messages = new CheckerMessage[0];
}
