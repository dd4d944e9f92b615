// Stand-in for bannerslider's (com.ss.bannerslider) interface of the same name: loads slide images
// into their ImageViews, given to Slider.init by the app.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
