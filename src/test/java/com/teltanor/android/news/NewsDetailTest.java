/*
 * Checks under Robolectric that tapping a news row opens NewsDetailActivity and that the screen
 * shows the backend item. It asserts the toolbar title, the HTML handed to the WebView and a
 * picture that replaces the placeholder. setUp starts TestSupport.backend before each test. The
 * test reuses NewsListTest's static helpers to sign in, open the news tab and reach the row.
 */
package com.teltanor.android.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.ui.newsdetail.activity.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A news row opens its detail: GET news/{id}, then the title, the picture and the text as HTML. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void aNewsRowOpensItsDetail() {
        RecyclerView rv = NewsListTest.openNewsTab("9000000111");
        // Position 2 is the second news item, because position 0 of the list is the sort and
        // filter header.
        NewsListTest.row(rv, 2).findViewById(R.id.ll).performClick();
        // The wait needs both conditions: the detail screen on top and a loadDataWithBaseURL call
        // recorded. Without the second, the data assertion below could read a null call.
        AppStart.until(() -> AppStart.top() instanceof NewsDetailActivity
                && shadowOf((WebView) AppStart.top().findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null, 10_000);
        NewsDetailActivity detail = (NewsDetailActivity) AppStart.top();
        TextView title = detail.findViewById(R.id.toolbar).findViewById(R.id.tvTitle);
        assertEquals("Tender coconut demand rises with the summer heat", title.getText().toString());
        assertEquals("Traders report more orders for tender coconuts from city markets.",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        ImageView picture = detail.findViewById(R.id.iv);
        // The image can arrive after the text. So the test waits until the drawable no longer
        // comes from img_placeholder_detail, which shows the real picture was set.
        AppStart.until(() -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.img_placeholder_detail, 10_000);
    }
}
