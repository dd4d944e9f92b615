// Stand-in for bannerslider's (com.ss.bannerslider) view of the same name: an image slider, here a
// ViewPager2 of the adapter's slides with a row of indicator dots over its bottom edge, moving on
// by itself every interval (when one is set) and, with looping on, from the last slide back to the
// first.
package ss.com.bannerslider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    /** Shared by every Slider, like the real one. */
    private static ImageLoadingService imageLoadingService;

    private final ViewPager2 viewPager;
    private final LinearLayout indicators;
    private SliderAdapter adapter;
    private Drawable selectedIndicator, unselectedIndicator;
    private int indicatorSize;
    private boolean loopSlides;
    private boolean animateIndicators;
    /** Milliseconds between automatic moves; 0 for none. */
    private int interval;

    private final Runnable slideOn = this::slideOn;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        indicatorSize = Math.round(8 * density);

        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = Math.round(8 * density);
        addView(indicators, params);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                scheduleSlideOn();
            }
        });
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter sliderAdapter) {
        adapter = sliderAdapter;
        viewPager.setAdapter(new SlidesAdapter(sliderAdapter));
        buildIndicators();
        scheduleSlideOn();
    }

    public void setSelectedSlide(int position) {
        viewPager.setCurrentItem(position, false);
        selectIndicator(position);
    }

    public void setSelectedSlideIndicator(Drawable drawable) {
        selectedIndicator = drawable;
        buildIndicators();
    }

    public void setUnSelectedSlideIndicator(Drawable drawable) {
        unselectedIndicator = drawable;
        buildIndicators();
    }

    /**
     * Width and height of each dot, in pixels.
     */
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        buildIndicators();
    }

    public void setLoopSlides(boolean loop) {
        loopSlides = loop;
    }

    /**
     * With true, a dot grows into place when its slide is selected.
     */
    public void setAnimateIndicators(boolean animate) {
        animateIndicators = animate;
    }

    public void setInterval(int millis) {
        interval = millis;
        scheduleSlideOn();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleSlideOn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slideOn);
        super.onDetachedFromWindow();
    }

    /** Moves to the next slide; past the last one, back to the first when looping. */
    private void slideOn() {
        int next = viewPager.getCurrentItem() + 1;
        if (next >= adapter.getItemCount()) {
            if (!loopSlides) return;
            next = 0;
        }
        viewPager.setCurrentItem(next, true);
    }

    /** The next automatic move comes a whole interval after the last move of any kind. */
    private void scheduleSlideOn() {
        removeCallbacks(slideOn);
        if (interval > 0 && adapter != null) postDelayed(slideOn, interval);
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.leftMargin = params.rightMargin = indicatorSize / 4;
            indicators.addView(dot, params);
        }
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ImageView dot = (ImageView) indicators.getChildAt(i);
            boolean selected = i == position;
            Drawable drawable = selected ? selectedIndicator : unselectedIndicator;
            // One drawable object can draw in one view only: each dot gets its own copy.
            dot.setImageDrawable(drawable == null || drawable.getConstantState() == null
                    ? drawable : drawable.getConstantState().newDrawable(getResources()));
            if (selected && animateIndicators) {
                dot.setScaleX(0.5f);
                dot.setScaleY(0.5f);
                dot.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        }
    }

    /** The slides as ViewPager2 pages: full-size ImageViews bound by the SliderAdapter. */
    private static class SlidesAdapter extends RecyclerView.Adapter<ImageSlideViewHolder> {

        private final SliderAdapter sliderAdapter;

        SlidesAdapter(SliderAdapter sliderAdapter) {
            this.sliderAdapter = sliderAdapter;
        }

        @Override
        public ImageSlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ImageSlideViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ImageSlideViewHolder holder, int position) {
            sliderAdapter.onBindImageSlide(position, holder);
        }

        @Override
        public int getItemCount() {
            return sliderAdapter.getItemCount();
        }
    }
}
