// Stand-in for SimplifySpan's (cn.iwgang:simplifyspan) class of the same name: builds styled text
// from plain strings and special units, in the order appended.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;

import cn.iwgang.simplifyspan.unit.BaseSpecialUnit;

public class SimplifySpanBuild {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimplifySpanBuild() {
    }

    public SimplifySpanBuild(String text) {
        append(text);
    }

    public SimplifySpanBuild append(String text) {
        if (text != null) builder.append(text);
        return this;
    }

    public SimplifySpanBuild append(BaseSpecialUnit unit) {
        int start = builder.length();
        builder.append(unit.getText());
        unit.applySpans(builder, start, builder.length());
        return this;
    }

    /**
     * A copy: later appends don't change text already built.
     */
    public SpannableStringBuilder build() {
        return new SpannableStringBuilder(builder);
    }
}
