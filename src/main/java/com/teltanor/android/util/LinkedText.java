/*
 * Swaps URLSpans in a SpannableStringBuilder for ClickableSpans that hand the link's URL to a
 * Listener instead of opening it.
 */
package com.teltanor.android.util;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class LinkedText {
    public interface Listener {
        void onClick(String url);
    }

    class LinkItem {

        public LinkItem(URLSpan span, SpannableStringBuilder strBuilder, final Listener listener) {
            // Create a new clickable span that replaces the URL Span
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Forward the link URL to the listener
                    listener.onClick(span.getURL());
                }
            };
            // Start, end and flags are read before removeSpan, after which getSpanStart and
            // getSpanEnd would return -1; the new span keeps the same range and flags.
            strBuilder.setSpan(clickableSpan, start, end, flags);
            strBuilder.removeSpan(span);

        }
    }
}
