/*
 * Butter Knife binding for MainActivity: the constructor fills the activity's annotated view
 * fields by id from a root view, and unbind later sets them all to null. A binding can be unbound
 * only once; a second unbind throws.
 */
package com.teltanor.android.ui.coco;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltanor.android.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Uses the window's decor view as the root, so the layout must already be set when this runs.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when no view has the id or it has another type, naming the
     * field in the message; note that ivMyAccount is bound to R.id.ivAccount.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
        target.ivAddPost = Utils.findRequiredViewAsType(source, R.id.ivAddPost, "field 'ivAddPost'", ImageView.class);
        target.ivMyPost = Utils.findRequiredViewAsType(source, R.id.ivMyPost, "field 'ivMyPost'", ImageView.class);
        target.ivMyAccount = Utils.findRequiredViewAsType(source, R.id.ivAccount, "field 'ivMyAccount'", ImageView.class);
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
        target.tvAddPost = Utils.findRequiredViewAsType(source, R.id.tv_add_post, "field 'tvAddPost'", TextView.class);
        target.tvMyPost = Utils.findRequiredViewAsType(source, R.id.tvMyPost, "field 'tvMyPost'", TextView.class);
        target.tvMyProfile = Utils.findRequiredViewAsType(source, R.id.tv_my_profile, "field 'tvMyProfile'", TextView.class);
        target.flAddPost = Utils.findRequiredViewAsType(source, R.id.flAddPost, "field 'flAddPost'", LinearLayout.class);
        target.flHome = Utils.findRequiredViewAsType(source, R.id.flHome, "field 'flHome'", LinearLayout.class);
        target.flAccount = Utils.findRequiredViewAsType(source, R.id.flAccount, "field 'flAccount'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeat call fail with IllegalStateException; the activity
        // must not use these fields after unbind.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llTab = null;
        target.ivAddPost = null;
        target.ivMyPost = null;
        target.ivMyAccount = null;
        target.ivHome = null;
        target.tvAddPost = null;
        target.tvMyPost = null;
        target.tvMyProfile = null;
        target.flAddPost = null;
        target.flHome = null;
        target.flAccount = null;
    }
}
