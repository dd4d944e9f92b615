package com.teltanor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltanor.android.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the app as Android would, with Robolectric as its host, against the backend
 * replacement (stubs/java/backend). It starts the replacement on port 4000 (the app's
 * api_base_url), lets Robolectric create BaseApplication from the manifest, does what the OS does
 * and Robolectric doesn't (starts the manifest's content providers, starts the activities the app
 * asks for, delivers their results, finishes and resumes them), launches the launcher activity with
 * the launcher intent, idles the main looper, prints the screen shown with its visible texts and
 * writes a PNG of it. Run: mvn -q test-compile exec:exec@start
 * The job tests drive the app through the same host methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Robolectric builds its sandbox only inside its JUnit runner, so main() runs this class with JUnitCore. */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        BackendServer server = BackendServer.start(Integer.getInteger("port", 4000), Paths.get("stubs/data"));
        try {
            Activity shown = launch();
            settle(3000);
            shown = top();
            View root = shown.getWindow().getDecorView();
            System.out.println("== " + shown.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
            dump(root, "");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    // ---- the host: what the OS does for the app ----

    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** child activity -> the activity that started it for a result, with the request's intent */
    private static final Map<Activity, ShadowActivity.IntentForResult> forResult = new HashMap<>();
    private static final Map<Activity, Activity> parents = new HashMap<>();
    private static Application providersStartedFor;

    /** Starts the manifest's content providers (libraries initialise through them) and launches the launcher activity. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        stack.clear();
        forResult.clear();
        parents.clear();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity for an intent, as the OS would for a tap on a link or notification. */
    public static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (providersStartedFor != app) {
            // a new app (each test has its own): the OS starts its content providers first, and
            // the activities of an earlier test's app are gone with it
            providersStartedFor = app;
            stack.clear();
            forResult.clear();
            parents.clear();
            try {
                ProviderInfo[] providers = app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
                for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        open(intent, null, null);
        settle(0);
        return top();
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Points the app's server setting at a running backend replacement (the stored pre_url setting). */
    public static void useServer(BackendServer server) {
        PreferenceUtils.setUrl(server.baseUrl());
    }

    /** Idles the main looper, lets network threads work, and runs activity starts and finishes, for millis of app time. */
    public static void settle(long millis) {
        long appTime = 0;
        do {
            step();
            appTime += 10;
        } while (appTime < millis);
    }

    /** Like settle, until the condition holds; fails after timeoutMillis of app time. */
    public static void until(BooleanSupplier condition, long timeoutMillis) {
        long appTime = 0;
        while (!condition.getAsBoolean()) {
            if (appTime > timeoutMillis) throw new AssertionError("timed out after " + timeoutMillis + " ms on " + top());
            step();
            appTime += 10;
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                open(r.intent, r.requestCode >= 0 ? a : null, r);
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(next, null, null);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            Activity child = c.get();
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            c.pause().stop().destroy();
            ShadowActivity.IntentForResult r = forResult.remove(child);
            Activity parent = parents.remove(child);
            if (r != null && !parent.isDestroyed()) {
                shadowOf(parent).receiveResult(r.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    private static void open(Intent intent, Activity parent, ShadowActivity.IntentForResult r) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) return;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        // a copy: the started intent stays as the parent knows it when its result comes back
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, new Intent(intent)).setup();
        stack.add(c);
        if (parent != null) {
            forResult.put(c.get(), r);
            parents.put(c.get(), parent);
        }
    }

    // ---- what a person sees ----

    public static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence hint = t.getHint();
            if (t.getText().length() > 0 || hint != null) {
                System.out.println(indent + v.getClass().getSimpleName() + idName(v) + ": \"" + t.getText() + "\""
                        + (hint != null && t.getText().length() == 0 ? " (hint \"" + hint + "\")" : ""));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() >>> 24 == 0) return "";
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
