/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps;
    String coorType;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
