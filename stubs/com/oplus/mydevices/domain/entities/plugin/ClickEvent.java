/*
 * Stand-in for Device Space's click event (one activity preference of a device's panel). Kept: its
 * fields with their getters and the eight-argument copy (type, package, action, flags, data URI,
 * URI, method, params), as the control-centre route reads and rebuilds it.
 */
package com.oplus.mydevices.domain.entities.plugin;

import java.util.List;

public class ClickEvent {
    private final String type;
    private final String packageName;
    private final String action;
    private final int flags;
    private final String dataUri;
    private final String uri;
    private final String method;
    private final List<ClickParam> params;

    public ClickEvent(String type, String packageName, String action, int flags, String dataUri, String uri, String method,
            List<ClickParam> params) {
        this.type = type;
        this.packageName = packageName;
        this.action = action;
        this.flags = flags;
        this.dataUri = dataUri;
        this.uri = uri;
        this.method = method;
        this.params = params;
    }

    public ClickEvent copy(String type, String packageName, String action, int flags, String dataUri, String uri, String method,
            List<ClickParam> params) {
        return new ClickEvent(type, packageName, action, flags, dataUri, uri, method, params);
    }

    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }

    public int getFlags() {
        return flags;
    }

    public String getDataUri() {
        return dataUri;
    }

    public String getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public List<ClickParam> getParams() {
        return params;
    }
}
