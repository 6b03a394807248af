/*
 * Common base for the JSON models: Gson fills the id and the two date strings by their serialized
 * names, and Serializable lets subclasses go into Intent extras, as the music list does.
 */
package com.lorvirex.android.niyoumo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public String id;

    @SerializedName("createDate")
    public String createDate;

    @SerializedName("updateDate")
    public String updateDate;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseModel baseModel = (BaseModel) o;

        // Equality rests only on id and the exact runtime class, so two objects of the same
        // subclass with the same id are equal whatever their other fields hold.
        return id.equals(baseModel.id);

    }

    /**
     * Follows equals: equal models share the hash of their id.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
