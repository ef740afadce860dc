/* Stand-in for the OBD adapter SDK's reading. Lengths in metres, times in milliseconds. */
package com.mapbar.obd;

public class RealTimeData {
    public int speed;
    public int rpm;
    public float gasConsum;
    public float gasConsumInLPerHour;
    public int tripLength;
    public long tripTime;
    public float driveCost;
    public int engineCoolantTemperature;
    public float voltage;
    public int totalMileage;
    public int averageSpeed;
    public float averageGasConsum;
    public float totalGasConsum;
    public long timeOfSpeed1;
    public long timeOfSpeed2;
    public long timeOfSpeed3;
    public long timeOfSpeed4;
    public long timeOfIdelSpeed;
    public int countOfIdleSpeed;
    public int countOfQuickAcceleration;
    public int countOfHardBraking;
    public int countOfBadDriving;
}
