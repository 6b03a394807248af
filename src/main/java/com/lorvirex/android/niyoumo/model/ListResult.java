/*
 * Paged list payload holding one page of items together with page and count values.
 */
package com.lorvirex.android.niyoumo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ListResult<T> implements Serializable {
    public int count;
    public int page;
    public ArrayList<T> list;

}
