/*
 * The config handed to callers: base info plus the single variant chosen for this device, both
 * starting as fresh default objects.
 */
package com.calnotra.leappconfig;

public class RemoteAppConfig {

    public BaseInfo base = new BaseInfo();
    public ABTestInfo ABTest = new ABTestInfo();

    public RemoteAppConfig() {
    }

    @Override
    public String toString() {
        return "RemoteAppConfig{" +
                "base=" + base +
                ", ABTest=" + ABTest +
                '}';
    }
}
