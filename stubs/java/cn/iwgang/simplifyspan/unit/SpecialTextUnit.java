// Stand-in for SimplifySpan's (cn.iwgang:simplifyspan) class of the same name: text appended in a
// colour of its own.
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpecialTextUnit extends BaseSpecialUnit {

    private Integer textColor;

    public SpecialTextUnit(String text) {
        super(text);
    }

    public SpecialTextUnit setTextColor(int color) {
        textColor = color;
        return this;
    }

    @Override
    public void applySpans(SpannableStringBuilder builder, int start, int end) {
        if (textColor != null) {
            builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
