package app.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Calls onSearch with the field's text when its keyboard action (send, search, done or enter) is
 * pressed.
 */
public abstract class SearchActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE || enter) {
            onSearch(v, v.getText().toString());
            return true;
        }
        return false;
    }

    public abstract void onSearch(TextView view, String keyword);
}
