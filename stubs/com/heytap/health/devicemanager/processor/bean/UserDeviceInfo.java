/*
 * Stand-in for OPPO Health's device record (host com.heytap.health): kept are the no-argument
 * constructor and the setters and getters of what the device tab shows (mac, name, model,
 * battery, connection and charge state).
 */
package com.heytap.health.devicemanager.processor.bean;

public class UserDeviceInfo {
    private String mac;
    private String deviceUniqueId;
    private String bleMac;
    private String manufacturer;
    private String model;
    private String deviceName;
    private int capacityPercent = -1;
    private int connectionState;
    private int chargeStatus;

    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public void setDeviceUniqueId(String id) { this.deviceUniqueId = id; }
    public void setBleMac(String bleMac) { this.bleMac = bleMac; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public int getCapacityPercent() { return capacityPercent; }
    public void setCapacityPercent(int capacityPercent) { this.capacityPercent = capacityPercent; }
    /** 102 connected, 103 disconnected. */
    public int getConnectionState() { return connectionState; }
    public void setConnectionState(int connectionState) { this.connectionState = connectionState; }
    public void setChargeStatus(int chargeStatus) { this.chargeStatus = chargeStatus; }
}
