/* Stand-in for the OBD adapter SDK's check message: one fault code found by a check. */
package com.mapbar.obd;

public class CheckerMessage {
    public String title;

    public CheckerMessage(String title) {
        this.title = title;
    }
}
