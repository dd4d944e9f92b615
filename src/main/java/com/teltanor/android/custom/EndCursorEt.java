/*
 * Edit text that keeps the cursor pinned after the last character: whenever the selection changes,
 * it is moved back to the end of the text.
 */
package com.teltanor.android.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EndCursorEt extends AppCompatEditText {
    public EndCursorEt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndCursorEt(Context context) {
        super(context);
    }

    public EndCursorEt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both arguments are ignored, so a selected range also collapses to a cursor at the end.
     */
    protected void onSelectionChanged(int selStart, int selEnd) {
        setSelection(getText().length());
    }
}
