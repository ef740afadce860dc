/*
 * Holds the log tag string used for the dashboard page's log lines.
 */
package com.belnoro.overseas.obd.util;

public class OBDLogTag {
    public static final String DASHBOARDPAGE = "DashboardPage";
}
