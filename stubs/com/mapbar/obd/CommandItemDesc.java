/* Stand-in for the OBD adapter SDK's command table entry. */
package com.mapbar.obd;

public class CommandItemDesc {
    public String description;

    public CommandItemDesc(String description) {
        this.description = description;
    }
}
