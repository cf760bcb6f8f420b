/*
 * Stand-in for the health app's device command: one packet for the watch (service id, command id,
 * payload and its length, and the device it is addressed to).
 */
package com.huawei.datatype;

public class DeviceCommand {
    private int serviceId;
    private int commandId;
    private byte[] dataContent;
    private int dataLen;
    private String identify;

    public DeviceCommand() {
    }

    public void setServiceID(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setCommandID(int commandId) {
        this.commandId = commandId;
    }

    public void setDataContent(byte[] dataContent) {
        this.dataContent = dataContent;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setmIdentify(String identify) {
        this.identify = identify;
    }

    public int getServiceID() {
        return serviceId;
    }

    public int getCommandID() {
        return commandId;
    }

    public byte[] getDataContent() {
        return dataContent;
    }

    public int getDataLen() {
        return dataLen;
    }

    public String getmIdentify() {
        return identify;
    }
}
