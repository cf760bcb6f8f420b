/*
 * Stand-in for Device Space's click-event parameter. Kept: key, value and format with their
 * getters, the three-argument constructor and copy; the format type's static BOOLEAN is read.
 */
package com.oplus.mydevices.domain.entities.plugin;

public class ClickParam {
    /** The value's format (stand-in: the one the module reads, and a plain string). */
    public enum Format {
        STRING, BOOLEAN
    }

    private final String key;
    private final String value;
    private final Format format;

    public ClickParam(String key, String value, Format format) {
        this.key = key;
        this.value = value;
        this.format = format;
    }

    public ClickParam copy(String key, String value, Format format) {
        return new ClickParam(key, value, format);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Format getFormat() {
        return format;
    }
}
