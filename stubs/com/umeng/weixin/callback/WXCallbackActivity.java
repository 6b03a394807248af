/*
 * Stand-in for the Umeng WeChat callback (com.umeng.weixin.callback), which no registry here
 * serves: the screen WeChat returns to. With no WeChat here it only closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
