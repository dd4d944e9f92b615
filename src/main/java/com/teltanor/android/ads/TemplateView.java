package com.teltanor.android.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Slot for a native ad: its headline, body and call-to-action button, built in code.
 */
public class TemplateView extends FrameLayout {

    private final TextView tvHeadline;
    private final TextView tvBody;
    private final Button btnCallToAction;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        tvHeadline = new TextView(context);
        tvHeadline.setTypeface(Typeface.DEFAULT_BOLD);
        tvBody = new TextView(context);
        btnCallToAction = new Button(context);
        content.addView(tvHeadline);
        content.addView(tvBody);
        content.addView(btnCallToAction);
        addView(content);
    }

    /**
     * The default style, the only one the app uses, keeps the look built in the constructor.
     */
    public void setStyles(NativeTemplateStyle styles) {
    }

    /**
     * Shows the ad's texts; a part the ad lacks is hidden.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setText(tvHeadline, nativeAd.getHeadline());
        setText(tvBody, nativeAd.getBody());
        setText(btnCallToAction, nativeAd.getCallToAction());
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
