/*
 * Drives the news tab of MainActivity under Robolectric against the test backend. It checks the
 * paged list, the language, category and sort pins, and the request object that Memory keeps.
 * Every test starts with openNewsTab, which signs in a distinct mobile number, launches the app
 * and waits for the first page. The static helpers row, pin, tap and close scroll, find dialogs
 * and click inside them. Each helper settles the main looper briefly so the next lookup sees the
 * result. NewsDetailTest reuses openNewsTab and row.
 */
package com.teltanor.android.news;

import static com.teltanor.android.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.android.AppStart;
import com.teltanor.android.R;
import com.teltanor.android.TestSupport;
import com.teltanor.android.base.BaseApplication;
import com.teltanor.android.base.Language;
import com.teltanor.android.custom.MyAdapter;
import com.teltanor.android.ui.coco.MainActivity;
import com.teltanor.android.ui.dialog.PinNewsCategory;
import com.teltanor.android.ui.dialog.PinNewsLanguage;
import com.teltanor.android.ui.dialog.PinSort;
import com.teltanor.android.ui.news.NewsListFragment;
import com.teltanor.android.util.Memory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news tab: the paged list, its language, category and sort pins, and the request they build. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void theNewsTabListsTheNewsPageByPage() {
        RecyclerView rv = openNewsTab("9000000101");
        // Adapter position 0 is always the header with the sort and filter labels. So news items
        // start at position 1, and counts below are written as 1 plus the number of items.
        View header = row(rv, 0);
        assertEquals(string(R.string.news_sort_newest), text(header, R.id.tv_sort));
        View first = row(rv, 1);
        assertEquals("Copra prices steady at Kangayam market", text(first, R.id.tvName));
        assertEquals("Prices", text(first, R.id.tvTag));
        assertEquals(string(R.string.news_source, "Coconut growers' bulletin"), text(first, R.id.tvSource));
        // The time row joins the formatted publish time and the category name with two spaces, a
        // bar and two spaces.
        assertEquals("May 28, 4:30 AM  |  Market", text(first, R.id.tvTime));
        assertEquals("Milling copra traded within a narrow range this week as arrivals stayed steady.", text(first, R.id.tvDescription));
        assertEquals(View.GONE, first.findViewById(R.id.ivPlay).getVisibility());
        // Row 2 has no source, so its source label is hidden rather than left empty.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.tvSource).getVisibility());
        assertEquals(View.GONE, row(rv, 3).findViewById(R.id.cl_container).getVisibility());
        View video = row(rv, 4);
        assertEquals(View.VISIBLE, video.findViewById(R.id.cl_container).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.ivPlay).getVisibility());
        // Only the video row is checked for a loaded thumbnail; the wait ends once its ImageView
        // holds any drawable.
        AppStart.until(() -> ((ImageView) video.findViewById(R.id.iv)).getDrawable() != null, 5_000);

        // the first page holds 10 of the 12 English items; scrolling to its end loads the other 2
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        // Scrolling to position 10, the last row of the first page, is what triggers the request
        // for the next page.
        row(rv, 10);
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 12, 10_000);
        assertEquals("Farmer groups get marketing support", text(row(rv, 12), R.id.tvName));
    }

    @Test
    public void thePinsReloadTheListAndAnEmptyResultOffersTheFilter() {
        RecyclerView rv = openNewsTab("9000000102");
        TextView language = AppStart.top().findViewById(R.id.actvLanguage);
        language.performClick();
        // Position 1 of the language pin is Hindi. Picking it reloads the list with the two Hindi
        // items and relabels actvLanguage.
        tap(pin(PinNewsLanguage.class), 1); // Hindi
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 2, 10_000);
        assertEquals(Language.of("hi").getDisplay(), language.getText().toString());
        assertEquals("कांगेयम बाज़ार में खोपरा के दाम स्थिर", text(row(rv, 1), R.id.tvName));
        // The time row ends with the category name, which here comes in Hindi too.
        assertTrue(text(row(rv, 1), R.id.tvTime).endsWith("बाज़ार"));

        // only Weather, which has no Hindi news: the no-news row offers to modify the filter
        row(rv, 0).findViewById(R.id.tv_filter).performClick();
        PinNewsCategory filter = pin(PinNewsCategory.class);
        // Tapping "all" at position 0 first clears the choice, so the tap at position 3 leaves a
        // single category.
        tap(filter, 0);
        tap(filter, 3);
        // Categories apply only when the pin closes, which is why close comes before the wait.
        close(filter);
        // The wait is on the view type rather than a count, because the empty result still has a
        // row at position 1: the no-news row.
        AppStart.until(() -> rv.getAdapter().getItemViewType(1) == MyAdapter.VT_NO_ITEM, 10_000);
        View empty = row(rv, 1);
        assertEquals(string(R.string.no_news), text(empty, R.id.tvNoItem));
        assertEquals(string(R.string.modify_filter).toUpperCase(), text(empty, R.id.tv_filter_action));
        empty.findViewById(R.id.tv_filter_action).performClick();
        filter = pin(PinNewsCategory.class);
        // Clear reloads the list without a close call, and the two Hindi items return.
        filter.getView().findViewById(R.id.tvClear).performClick();
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 2, 10_000);

        row(rv, 0).findViewById(R.id.tv_sort).performClick();
        // Position 1 of the sort pin is oldest first, which reverses the Hindi items and relabels
        // the header.
        tap(pin(PinSort.class), 1);
        AppStart.until(() -> text(row(rv, 1), R.id.tvName).equals("नारियल के नए पौधों पर सब्सिडी"), 10_000);
        assertEquals(string(R.string.news_sort_oldest), text(row(rv, 0), R.id.tv_sort));
    }

    /**
     * The category string the filter builds (with "all" as id 0), the filter icon for a partial
     * or full choice, and the request kept in Memory for the next visit, whose sort starts newest.
     */
    @Test
    public void theFilterBuildsTheCategoryRequestWhichMemoryKeeps() {
        RecyclerView rv = openNewsTab("9000000103");
        TextView filterLabel = row(rv, 0).findViewById(R.id.tv_filter);
        assertEquals(R.drawable.ic_news_filter_unchecked, endIcon(filterLabel));
        // On a fresh sign-in the request has an empty category string, and the filter shows the
        // unchecked icon as for a full choice.
        assertEquals("", Memory.getNewsListRequest().getCategory());

        filterLabel.performClick();
        PinNewsCategory filter = pin(PinNewsCategory.class);
        RecyclerView rows = filter.getView().findViewById(R.id.rv);
        tap(filter, 2); // Farming off: "all" goes off too
        assertEquals(false, ((Checkable) row(rows, 0).findViewById(R.id.tv)).isChecked());
        close(filter);
        // Dropping Farming leaves 9 of the 10 English items on the first page.
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 9, 10_000);
        // The request lists the checked ids joined by commas. Id 0, "all", is left out as soon as
        // any category is off.
        assertEquals("1,3,4", Memory.getNewsListRequest().getCategory());
        assertEquals(R.drawable.ic_news_filter_checked, endIcon(row(rv, 0).findViewById(R.id.tv_filter)));

        // Farming on again checks "all"; the full choice shows the plain icon
        row(rv, 0).findViewById(R.id.tv_filter).performClick();
        filter = pin(PinNewsCategory.class);
        tap(filter, 2);
        assertEquals(true, ((Checkable) row(filter.getView().findViewById(R.id.rv), 0).findViewById(R.id.tv)).isChecked());
        close(filter);
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 10, 10_000);
        // With every category on, id 0 leads the list, and the icon goes back to unchecked.
        assertEquals("0,1,2,3,4", Memory.getNewsListRequest().getCategory());
        assertEquals(R.drawable.ic_news_filter_unchecked, endIcon(row(rv, 0).findViewById(R.id.tv_filter)));

        // nothing checked counts as everything
        row(rv, 0).findViewById(R.id.tv_filter).performClick();
        filter = pin(PinNewsCategory.class);
        tap(filter, 0);
        close(filter);
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 10, 10_000);
        // Unchecking "all" leaves nothing checked, yet the request still carries all five ids and
        // the list keeps 10 items.
        assertEquals("0,1,2,3,4", Memory.getNewsListRequest().getCategory());

        // the next visit of the tab keeps language and categories, and sorts newest first again
        row(rv, 0).findViewById(R.id.tv_sort).performClick();
        tap(pin(PinSort.class), 1);
        // The request stores oldest first as sory_by "2" and newest as "1".
        AppStart.until(() -> "2".equals(Memory.getNewsListRequest().getSory_by()), 10_000);
        AppStart.top().findViewById(R.id.actvLanguage).performClick();
        tap(pin(PinNewsLanguage.class), 1);
        AppStart.until(() -> rv.getAdapter().getItemCount() == 1 + 2, 10_000);
        // flHome leaves the news tab. The settle lets the fragment switch finish before newsTab
        // taps back in.
        AppStart.top().findViewById(R.id.flHome).performClick();
        AppStart.settle(500);
        RecyclerView again = newsTab();
        AppStart.until(() -> again.getAdapter().getItemCount() == 1 + 2, 10_000);
        assertEquals("कांगेयम बाज़ार में खोपरा के दाम स्थिर", text(row(again, 1), R.id.tvName));
        assertEquals("hi", Memory.getNewsListRequest().getLanguageCode());
        // Language "hi" and the categories survive the second visit, while the sort is back to
        // newest ("1").
        assertEquals("1", Memory.getNewsListRequest().getSory_by());
    }

    /** A signed-in user on the news tab with its first page shown. */
    static RecyclerView openNewsTab(String mobile) {
        TestSupport.signIn(mobile, "Ravi", 11.0168, 76.9558, "Coimbatore", "641001");
        AppStart.launch();
        // Both the MainActivity and a loaded category list are needed before the news tab is
        // tapped.
        AppStart.until(() -> AppStart.top() instanceof MainActivity && BaseApplication.getCategoryList() != null, 20_000);
        RecyclerView rv = newsTab();
        // More than 1 means at least one item beyond the header, so the first page has arrived.
        AppStart.until(() -> rv.getAdapter().getItemCount() > 1, 10_000);
        return rv;
    }

    /** Taps the news tab; its list. */
    static RecyclerView newsTab() {
        // flMyPost is the bottom button that shows the news tab.
        AppStart.top().findViewById(R.id.flMyPost).performClick();
        // The fragment in flHomeContainer must be a NewsListFragment with its view created, or
        // getView below would be null.
        AppStart.until(() -> tab() instanceof NewsListFragment && tab().getView() != null, 5_000);
        return tab().getView().findViewById(R.id.rv);
    }

    static Fragment tab() {
        // The cast fails unless MainActivity is on top.
        return ((MainActivity) AppStart.top()).getSupportFragmentManager().findFragmentById(R.id.flHomeContainer);
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Scrolling
        // first and settling makes the holder exist; otherwise itemView would throw.
        rv.scrollToPosition(position);
        AppStart.settle(30);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The pin of that type now shown. */
    static <T extends DialogFragment> T pin(Class<T> type) {
        AppStart.settle(30);
        for (Fragment f : ((MainActivity) AppStart.top()).getSupportFragmentManager().getFragments()) {
            // The first added fragment of that type wins. A removed one still held by the manager
            // is skipped.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void tap(DialogFragment pin, int position) {
        // Each pin lists its choices in a RecyclerView whose rows carry the clickable label tv.
        row(pin.getView().findViewById(R.id.rv), position).findViewById(R.id.tv).performClick();
        AppStart.settle(30);
    }

    /** Closes a pin as a tap outside it does. */
    static void close(DialogFragment pin) {
        // cancel runs the dialog's cancel listener before dismissing, the same path a tap outside
        // takes.
        pin.getDialog().cancel();
        AppStart.settle(30);
    }

    static int endIcon(TextView view) {
        // Index 2 of the relative compound drawables is the end drawable. Its recorded resource id
        // tells which filter icon is shown.
        return shadowOf(view.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }
}
