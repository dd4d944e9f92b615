package com.teltanor.android.ads;

/**
 * Look of a {@link TemplateView}; the app uses the default look, so the builder sets nothing.
 */
public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
