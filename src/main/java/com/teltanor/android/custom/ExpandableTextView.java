/*
 * Text view that cuts its text to a set number of lines, ending with an ellipsis and a colored
 * expand label, or shows the full text with a colored collapse label. setText(String, boolean,
 * int) stores the text and line limit, registers a pre-draw listener, then sets the plain text.
 * Before the next draw, the listener reads the resulting layout and replaces the text with the
 * decorated version.
 */
package com.teltanor.android.custom;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.teltanor.android.R;

public class ExpandableTextView extends AppCompatTextView {
    String fullText;
    boolean isExpanded = false;
    boolean invalid = false;
    int offset = 0;
    boolean post = false;

    String ellipsis;
    String readMore;
    String readLess;
    /**
     * Line limit. Only setText(String, boolean, int) sets it, so it stays 0 until that call.
     */
    private int MAX_LINES = 0;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ellipsis = " ... ";
        readMore = getResources().getString(R.string.action_expand);
        readLess = getResources().getString(R.string.action_collapse);
    }

    /**
     * Each branch removes this listener and returns true, so it runs once per setText call and the
     * pending draw goes ahead.
     */
    ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            int lines = getLineCount();
            Log.d("LINES", lines + "");
            // Text that already fits in the limit gets no label, whether expanded or not.
            if (lines > MAX_LINES) {
                if (isExpanded) {
                    SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(fullText);
                    simplifySpanBuild.append(new SpecialTextUnit(" " + readLess).setTextColor(getResources().getColor(R.color.tvTiny)));
                    setText(simplifySpanBuild.build());
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                // Shorten the text step by step until the "read more" suffix fits within MAX_LINES
                while (getLineCount() > MAX_LINES) {
                    int end = getLayout().getLineEnd(MAX_LINES - 1) - offset;
                    SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(fullText.substring(0, Math.min(end, fullText.length() - 1)) + ellipsis);
                    SpannableStringBuilder spannableStringBuilder = simplifySpanBuild.append(new SpecialTextUnit(readMore).setTextColor(getResources().getColor(R.color.tvTiny))).build();
                    setText(spannableStringBuilder);
                    // Re-measures at the current width so that getLineCount in the loop test
                    // reflects the text just set.
                    measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    offset += 2;
                }
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            } else {
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        }
    };

    public void setText(String text, boolean isExpanded, int lines) {
        // Removing before adding keeps only one registration when this is called repeatedly.
        getViewTreeObserver().removeOnPreDrawListener(drawListener);
        offset = 0;
        this.isExpanded = isExpanded;
        fullText = text;
        invalid = true;
        post = false;
        MAX_LINES = lines;
        getViewTreeObserver().addOnPreDrawListener(drawListener);
        setText(text);
    }
}
