/*
 * Puts an inflated title-and-subtitle layout inside the Toolbar and routes the Toolbar's title and
 * subtitle setters to its TextViews. At every layout the title block is shifted by translation so
 * its centre sits on the toolbar's centre; when centring is off, the shift is reset to zero. Text
 * changes request a new layout so the shift is recomputed for the new width.
 */
package com.teltanor.android.custom;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltanor.android.R;

/*
Toolbar with a custom title and subtitle layout whose title can be centre aligned on screen
*/
public class CenteredTitleToolbar extends Toolbar {

    /**
     * Starts as the display width in init and becomes the toolbar's own width at each layout.
     */
    private int _screenWidth;
    private boolean _centerTitle = true;
    TitleHolder titleHolder;

    public CenteredTitleToolbar(Context context) {
        super(context);
        init();
    }

    public CenteredTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenteredTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Already made when Toolbar's constructor set a declared title or subtitle.
        if (titleHolder != null) return;
        _screenWidth = getScreenSize().x;
        // Inflated without attaching, then added, so the Toolbar lays it out as one of its own
        // children.
        titleHolder = new TitleHolder((LinearLayout)
                LayoutInflater.from(getContext()).inflate(R.layout.title, this, false));
        addView(titleHolder.itemView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        _screenWidth = getWidth();

        if (_centerTitle) {
            int[] location = new int[2];
            titleHolder.itemView.getLocationOnScreen(location);

            int scrW = getScreenSize().x;
            int recW = _screenWidth;
            // Difference between display width and toolbar width; it is zero when the toolbar
            // spans the screen.
            int extra = scrW - recW;

            // Take a toolbar as wide as a 1080 px screen, so extra is 0. A holder 400 px wide laid
            // out at x 200 with no translation gives targetX -200 + 540 - 200 = 140, which moves
            // its centre to 540. On the next layout location is 340 and tmpX is 140, so targetX is
            // 0 and the shift stays 140. Both halves use integer division.
            float targetX = -location[0] + (recW / 2) - (titleHolder.itemView.getWidth() / 2);
            float tmpX = titleHolder.itemView.getTranslationX();
            titleHolder.itemView.setTranslationX(extra + tmpX + targetX);
        } else {
            titleHolder.itemView.setTranslationX(0.0f);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Toolbar's constructor calls this for a declared title, before init has run.
        if (titleHolder == null) init();
        titleHolder.tvTitle.setText(title);
        requestLayout();
        selectTitle();
    }

    @Override
    public void setTitle(int resId) {
        // Assumes init has run; unlike the CharSequence overload, it does not create the holder.
        titleHolder.tvTitle.setText(getResources().getString(resId));
        selectTitle();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (titleHolder == null) init();
        titleHolder.tvTitleSub.setText(subtitle);
        // An empty subtitle is set to GONE, so it takes no room and the title alone is centred.
        titleHolder.tvTitleSub.setVisibility(titleHolder.tvTitleSub.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        requestLayout();
        selectTitle();
    }

    @Override
    public void setSubtitle(int resId) {
        titleHolder.tvTitleSub.setText(getResources().getString(resId));
        titleHolder.tvTitleSub.setVisibility(titleHolder.tvTitleSub.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        selectTitle();
    }

    public void setTitleCentered(boolean value){
        _centerTitle = value;
        // The new setting only takes effect in onLayout, hence the layout request.
        requestLayout();
    }

    public void setTitleColor(int color) {
        titleHolder.tvTitle.setTextColor(color);
    }

    private Point getScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point p = new Point();

        display.getSize(p);

        return p;
    }

    public void setTitleAlpha(float alpha){
        titleHolder.tvTitle.setAlpha(alpha);
    }

    boolean reflected = false;
    public boolean reflectTitle(){
        if(!reflected){
            // Marquee with a repeat limit of -1 scrolls without end, but a TextView only scrolls
            // its marquee while selected, which selectTitle provides.
            titleHolder.tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleHolder.tvTitle.setMarqueeRepeatLimit(-1);
        }
        return true;
    }

    public void selectTitle() {
        // Guard for a call before init has created the holder; setTitle and setSubtitle create it
        // first.
        if (titleHolder != null) titleHolder.tvTitle.setSelected(true);
    }

    class TitleHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTitleSub)
        TextView tvTitleSub;

        LinearLayout itemView;

        /**
         * ButterKnife.bind fills tvTitle and tvTitleSub through the generated binding, so both are
         * set once the constructor returns.
         */
        public TitleHolder(final LinearLayout itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
