/* Stand-in for the OBD adapter SDK's summary of one ended trip. */
package com.mapbar.obd;

public class SingleTripInfo {
}
