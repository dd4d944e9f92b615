/*
 * Checks the user's own posts screen, reached through the add-post tab. Posts are split by type
 * into tabs. A delete removes both the row and the server post. An emptied list offers to add a
 * post of the tab's type, and the list loads further pages as it scrolls. Posts are created on the
 * backend before the main screen opens, so the first load already sees them.
 */
package com.teltanor.android.coco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.coco.SubFragmentsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the user's own posts by type; delete; the empty list's offer to add a post. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Before
    public void setUp() {
        Coco.setUp();
    }

    @Test
    public void myPostsListByTypeDeleteEmptiesTheListWhichThenOffersToAddAPost() {
        String token = TestSupport.signIn("9440000001", "Ravi", 44.0, 78, "Here", "642001");
        int sell = Coco.post(token, "sell", "copra", "milling", "250", "95", 44.0, 78, "Here", 0);
        // There is one sell post and one buy post. The sell tab opens first, so only the copra
        // post shows.
        Coco.post(token, "buy", "coir", "fibre", "40", "12", 44.0, 78, "Here", 0);
        MainActivity main = Coco.home();
        Coco.click(main.findViewById(R.id.flAddPost));
        Coco.expect(List.of("250 Kg Copra Milling, Rs 95"), () -> Coco.titles(main.findViewById(R.id.my_post_rv)));
        TabLayout tabs = main.findViewById(R.id.tl);
        assertEquals("Sell", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        RecyclerView mine = main.findViewById(R.id.my_post_rv);
        Coco.click(Coco.row(mine, 0).findViewById(R.id.iv_delete));
        Coco.expect(List.of(), () -> Coco.titles(mine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_info_delete).getVisibility());
        // The server no longer returns the deleted post. The emptied list shows a not-available
        // row, with an info card above it.
        assertTrue(!TestSupport.get("posts/" + sell, token).getAsJsonObject("data").has("post"));
        assertTrue(Coco.texts(mine).contains(TestSupport.string(R.string.coco_post_not_available)));

        // The row's action opens the add-post screen with the type preset to the current tab's,
        // Sell.
        Coco.click(Coco.row(mine, 0).findViewById(R.id.tv_filter_action));
        AppStart.settle(100);
        assertTrue(AppStart.top() instanceof SubFragmentsActivity);
        assertEquals("Sell", AddPostTest.text(AppStart.top(), R.id.et_post_type));
        AppStart.top().onBackPressed();
        AppStart.until(() -> AppStart.top() == main, 10_000);

        // Tab 1 holds the buy posts.
        tabs.getTabAt(1).select();
        AppStart.settle(200);
        Coco.expect(List.of("40 Kg Coir Fibre, Rs 12"), () -> Coco.titles(currentList(main)));
    }

    @Test
    public void myPostsPageAsTheyScrollAndADeletedRowLeavesTheOthersInPlace() {
        String token = TestSupport.signIn("9620000001", "Ravi", 62.0, 78, "Here", "642001");
        List<String> titles = new ArrayList<>();
        // Posts are created from 12 down to 1, and each title is inserted at the front. The
        // expected list therefore runs from 1 to 12, newest first, as the screen orders them.
        for (int i = 12; i >= 1; i--) {
            Coco.post(token, "sell", "copra", "milling", String.valueOf(i), "95", 62.0, 78, "Here", 0);
            titles.add(0, i + " Kg Copra Milling, Rs 95");
        }
        MainActivity main = Coco.home();
        Coco.click(main.findViewById(R.id.flAddPost));
        AppStart.until(() -> main.findViewById(R.id.my_post_rv) != null, 10_000);
        RecyclerView mine = main.findViewById(R.id.my_post_rv);
        // Only a first page of 10 is loaded. The large scroll reaches the end and loads the
        // remaining two.
        Coco.expect(10, () -> ((MyAdapter<?>) mine.getAdapter())._getItemCount());

        mine.scrollBy(0, 100_000);
        Coco.expect(titles, () -> Coco.titles(mine));

        // Deleting row 2 removes only that title and leaves the rest in order. The server then
        // holds 11 of the 12 sell posts.
        Coco.click(Coco.row(mine, 2).findViewById(R.id.iv_delete));
        titles.remove(2);
        Coco.expect(titles, () -> Coco.titles(mine));
        assertEquals(11, TestSupport.get("posts?post_type=sell&limit=20", token).getAsJsonObject("data").getAsJsonArray("posts").size());
        // Tapping the info card hides it.
        Coco.click(main.findViewById(R.id.cv_info_delete));
        assertEquals(View.GONE, main.findViewById(R.id.cv_info_delete).getVisibility());
    }

    /** The list of the tab page shown. */
    static RecyclerView currentList(MainActivity main) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, so the current
        // page is that view's row at the current item index.
        androidx.viewpager2.widget.ViewPager2 pager = main.findViewById(R.id.pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return Coco.row(pages, pager.getCurrentItem()).findViewById(R.id.my_post_rv);
    }
}
