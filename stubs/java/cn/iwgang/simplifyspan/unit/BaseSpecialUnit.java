// Stand-in for SimplifySpan's (cn.iwgang:simplifyspan) class of the same name: a piece of text
// that SimplifySpanBuild appends with its own styling.
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableStringBuilder;

public abstract class BaseSpecialUnit {

    private final String text;

    protected BaseSpecialUnit(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Styles the range start..end of builder, where this unit's text was appended.
     */
    public abstract void applySpans(SpannableStringBuilder builder, int start, int end);
}
