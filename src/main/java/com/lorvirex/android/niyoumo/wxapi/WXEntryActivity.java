/*
 * Activity whose behaviour all comes from WXCallbackActivity; it adds no members.
 */
package com.lorvirex.android.niyoumo.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
