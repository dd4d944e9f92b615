/*
 * Checks the util classes under Robolectric. NetworkUtils must turn a server error body into text
 * to show. SearchRequestHandler must debounce requests on the main looper. DateTime must parse
 * server timestamps and format relative and absolute times. The search test moves time forward by
 * idling the paused main looper. The relative-time test builds server-format strings with the
 * server helper, so each input is an offset from the real clock.
 */
package com.teltanor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.disposables.Disposables;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of util/ that the jobs rest on: server error text, the search pause, relative times. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void errorMessageIsTheServersMessageField() {
        // The body has the shape of the server's error envelope, and only its message field is
        // expected back.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":400,\"code_desc\":\"VALIDATION_ERROR\",\"message\":\"Mobile is required\"}");
        assertEquals("Mobile is required", NetworkUtils.getErrorMessage(body));

        // a body that is not JSON still gives a text to show
        assertNotNull(NetworkUtils.getErrorMessage(ResponseBody.create(null, "<html>502</html>")));
    }

    @Test
    public void searchRunsOnlyTheLastRequestAfterThePause() {
        SearchRequestHandler handler = new SearchRequestHandler();
        List<String> ran = new ArrayList<>();
        handler.putRequest(() -> { ran.add("co"); return Disposables.empty(); });
        // Idling 300 ms, which is less than the pause, runs nothing. The next put then replaces
        // the pending request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        handler.putRequest(() -> { ran.add("coc"); return Disposables.empty(); });
        // After the second put, 499 ms is not enough, even though 799 ms have passed since the
        // first put. So the pause is measured from the last put.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, ran.size());
        // The request runs once the 500th millisecond after the last put is reached, and only the
        // last request put is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("coc"), ran);

        handler.putRequest(() -> { ran.add("coco"); return Disposables.empty(); });
        // Closing while a request is pending drops it, so nothing more is added even after a full
        // second.
        handler.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("coc"), ran);
    }

    @Test
    public void relativeTimeTextCountsTheLargestUnit() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // The extra 2 seconds keep each gap past the whole-minute or whole-hour mark being tested.
        assertEquals("5 minutes ago", DateTime.covertTimeToText(server(now - 5 * 60_000L - 2_000L), context));
        assertEquals("3 hours ago", DateTime.covertTimeToText(server(now - 3 * 3_600_000L - 2_000L), context));
        // Fifteen days reads as 2 weeks, so the count is whole weeks rounded down (15 / 7 = 2).
        assertEquals("2 weeks ago", DateTime.covertTimeToText(server(now - 15 * 86_400_000L), context));
        // a time ahead of the device clock shows no negative number
        assertEquals(" seconds ago", DateTime.covertTimeToText(server(now + 60_000L), context));
        // Text that does not match the server format gives null rather than throwing.
        assertNull(DateTime.covertTimeToText("yesterday", context));
    }

    @Test
    public void serverTimesAreUtcAndYearsAreCalendarYears() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed to show that the trailing Z is read as UTC while display
        // uses the device zone. The finally block restores the zone so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            DateTime updated = new DateTime("2025-05-28T04:30:00.000Z", DateTime.LOCALE_SERVER);
            // The expected value is the same instant as the UTC string, whatever the default zone
            // is.
            assertEquals(1748406600000L, updated.getMilliSeconds());
            // Kolkata is UTC+5:30, so 04:30 UTC displays as 10:00 am local time.
            assertEquals("May 28, 10:00 am", updated.getDisplayDateTime());
        } finally {
            TimeZone.setDefault(zone);
        }
        // 31 December 2024 falls in the first week of 2025
        DateTime newYearsEve = new DateTime(2024, 11, 31);
        // Each two-digit year must be the calendar year 24, not the week-based year 25.
        assertEquals("24", newYearsEve.getServerYY());
        assertEquals("24", newYearsEve.getDisplayYY());
        assertEquals("2024", newYearsEve.getDisplayYYYYY());
    }

    /**
     * Formats device-clock milliseconds the way the server sends times: UTC, with milliseconds and
     * a literal Z.
     */
    private static String server(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
