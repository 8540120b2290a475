/*
 * Holds seven device description strings and formats them as semicolon-separated name=value pairs.
 */
package com.lib.common.bean;

public final class DeviceInfo
{
    public String brand = "";
    public String device = "";
    public String model = "";
    public String release = "";
    public String display = "";
    public String platform = "";
    public String fullVersion = "";

    /**
     * Every field is overwritten here, so the empty-string defaults never survive construction.
     */
    public DeviceInfo(String brand, String device, String model, String release, String display, String platform, String fullVersion)
    {
        this.brand = brand;
        this.device = device;
        this.model = model;
        this.release = release;
        this.display = display;
        this.platform = platform;
        this.fullVersion = fullVersion;
    }

    /**
     * Example: brand b and fullVersion v give output starting brand=b; and ending fullversion=v
     * with no trailing semicolon; the key for fullVersion is written all lowercase, and a null
     * argument prints as null.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("brand=" + this.brand + ";");
        builder.append("device=" + this.device + ";");
        builder.append("model=" + this.model + ";");
        builder.append("release=" + this.release + ";");
        builder.append("display=" + this.display + ";");
        builder.append("platform=" + this.platform + ";");
        builder.append("fullversion=" + this.fullVersion);
        return builder.toString();
    }
}
