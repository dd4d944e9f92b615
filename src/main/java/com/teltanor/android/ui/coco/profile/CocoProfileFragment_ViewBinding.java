/*
 * Wires CocoProfileFragment's views and clicks from a root view. The constructor finds each
 * required view by id, fills the fragment's four annotated fields, and attaches a debouncing click
 * listener that calls the matching fragment handler. It keeps a reference to every clicked view so
 * unbind can later detach the listeners. unbind may run only once: it clears target first, nulls
 * the fragment's fields and removes each listener, and a second call throws IllegalStateException.
 */
package com.teltanor.android.ui.coco.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class CocoProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    private CocoProfileFragment target;

    /**
     * One reference per clickable view, kept only so unbind can remove that view's click listener.
     */
    private View view7f0a02b1;
    private View view7f0a0104;
    private View view7f0a02dd;
    private View view7f0a02a8;
    private View view7f0a02c7;
    private View view7f0a02c0;
    private View view7f0a02d0;
    private View view7f0a02df;
    private View view7f0a02da;
    private View view7f0a02d3;

    /**
     * Each findRequiredView call throws if the id is missing from source or the view has the wrong
     * type. The quoted description names the field or method in the error message.
     */
    public CocoProfileFragment_ViewBinding(final CocoProfileFragment target, View source) {
        this.target = target;

        View view;
        target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'tvProfileName'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
        // This view is both a bound field and a click target. It is looked up once, cast for the
        // field, and then kept so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.tvNotificationSettings, "field 'tvNotificationSettings' and method 'onClickNotification'");
        target.tvNotificationSettings = Utils.castView(view, R.id.tvNotificationSettings, "field 'tvNotificationSettings'", TextView.class);
        view7f0a02b1 = view;
        // The debouncing listener ignores further clicks until the main thread moves on, so a
        // quick double tap runs the handler once and does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickNotification();
            }
        });
        // The remaining views are click targets only, and the fragment holds no field for them.
        view = Utils.findRequiredView(source, R.id.et_edit_profile, "method 'openEditProfile'");
        view7f0a0104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openEditProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClickSettings'");
        view7f0a02dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLanguage, "method 'onClickLanguage'");
        view7f0a02a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLanguage();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact_us, "method 'onClickContactUs'");
        view7f0a02c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickContactUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClickAboutUs'");
        view7f0a02c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAboutUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClickHelp'");
        view7f0a02d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_terms_condition, "method 'onClickTermsAndCondition'");
        view7f0a02df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTermsAndCondition();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClickPrivacy'");
        view7f0a02da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logOut'");
        view7f0a02d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.logOut();
            }
        });
    }

    @Override
    public void unbind() {
        CocoProfileFragment target = this.target;
        // Because target is cleared before anything else, a second call fails here instead of
        // acting on already-nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so the fragment no longer holds a view hierarchy that
        // is being torn down.
        target.tvProfileName = null;
        target.tvAppVersion = null;
        target.iv_profile = null;
        target.tvNotificationSettings = null;

        // Listeners are removed before the references are dropped. Each listener captures target,
        // so leaving them in place would keep the fragment reachable from its old views.
        view7f0a02b1.setOnClickListener(null);
        view7f0a02b1 = null;
        view7f0a0104.setOnClickListener(null);
        view7f0a0104 = null;
        view7f0a02dd.setOnClickListener(null);
        view7f0a02dd = null;
        view7f0a02a8.setOnClickListener(null);
        view7f0a02a8 = null;
        view7f0a02c7.setOnClickListener(null);
        view7f0a02c7 = null;
        view7f0a02c0.setOnClickListener(null);
        view7f0a02c0 = null;
        view7f0a02d0.setOnClickListener(null);
        view7f0a02d0 = null;
        view7f0a02df.setOnClickListener(null);
        view7f0a02df = null;
        view7f0a02da.setOnClickListener(null);
        view7f0a02da = null;
        view7f0a02d3.setOnClickListener(null);
        view7f0a02d3 = null;
    }
}
