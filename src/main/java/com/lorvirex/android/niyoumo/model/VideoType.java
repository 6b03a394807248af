/*
 * Selectable video category with a title and an int select flag.
 */
package com.lorvirex.android.niyoumo.model;

public class VideoType extends BaseModel {

    public int select;

    public String title;

}
