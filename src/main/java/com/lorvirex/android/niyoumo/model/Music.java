/*
 * Music track from the server; isExist and path are set by MainActivity when an mp3 file named
 * after the track is found on the device.
 */
package com.lorvirex.android.niyoumo.model;

public class Music extends BaseModel {

    /** 本地音乐*/
    public String img;

    /** 网络音乐*/
    public String url;
    public String name;

    /** 本地音乐是否存在 */
    public boolean isExist;
    public String path;

}
