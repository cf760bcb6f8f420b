/*
 * Stand-in for the health app's optional device-list query parameter; the module passes none, so
 * nothing of it is kept but the type.
 */
package com.huawei.health.devicemgr.business.entity;

public class HwGetDevicesParameter {
}
