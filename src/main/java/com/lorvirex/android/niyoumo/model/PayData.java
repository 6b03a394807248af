/*
 * Payment record that pairs a user id with an order id, on top of the base id and dates.
 */
package com.lorvirex.android.niyoumo.model;

public class PayData extends BaseModel {

    public String userId;
    public String orderId;

}
