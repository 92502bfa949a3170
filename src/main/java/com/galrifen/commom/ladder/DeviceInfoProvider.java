/*
 * Subclasses supply the device id and uid; unoverridden getters return empty strings.
 */
package com.galrifen.commom.ladder;

public abstract class DeviceInfoProvider {
    public String getDeviceId() {
        return "";
    }
    public String getUid() {
        return "";
    }
}
