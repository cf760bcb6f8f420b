/*
 * Stand-in for OPPO Health's device-detail card (host com.heytap.health; the real class and fields
 * are obfuscated, the names are ours): the card's type, connection state, title resource, SKU, 2D
 * icon, 3D flag, device title, summary resource, action id, its item list and click listener.
 */
package com.heytap.health.linkage.bean;

import android.view.View;

import java.util.LinkedList;

public class DeviceDetailsBean {
    public int type;
    public int connectStatus;
    public int title;
    public String skuCode;
    public String icon2dUrl;
    public boolean load3d;
    public String deviceTitle;
    public int summary;
    public int actionId;
    public LinkedList<Object> items;
    public View.OnClickListener onClick;
}
