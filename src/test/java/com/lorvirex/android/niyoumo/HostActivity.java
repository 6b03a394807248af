/*
 * An app-style screen with empty content, used to host one fragment in a test. host builds and
 * sets up the activity through Robolectric. It adds the fragment to the window's content view with
 * commitNow, so the fragment's views exist when it is returned.
 */
package com.lorvirex.android.niyoumo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.lorvirex.android.niyoumo.ui.BaseActivity;

import org.robolectric.Robolectric;

/** A plain screen of the app's kind, to host one of its fragments in a test. */
public class HostActivity extends BaseActivity {
    /**
     * Supplies the UI config that BaseActivity asks for.
     */
    private final BaseDataHandler handler = new BaseDataHandler();

    @Override
    protected void initContent(ViewGroup root, Bundle savedInstanceState) {
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return handler.uiConfig.get();
    }

    public static <T extends Fragment> T host(T fragment) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // commitNow runs the transaction before returning, instead of queueing it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
