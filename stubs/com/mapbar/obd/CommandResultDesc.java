/* Stand-in for the OBD adapter SDK's command result: its index in the command table and value. */
package com.mapbar.obd;

public class CommandResultDesc {
    public int index;
    public String result;

    public CommandResultDesc(int index, String result) {
        this.index = index;
        this.result = result;
    }
}
