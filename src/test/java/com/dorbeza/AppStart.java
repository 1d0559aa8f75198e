package com.dorbeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.stubs.ContentServer;
import com.dorbeza.stubs.PaywallServer;
import com.freerange360.mpp.NYDN.R;
import com.selrator.settings.BaseSettingsActivity;
import com.sollario.readerserver.ReaderContentServer;
import com.velsarix.server.PushServiceServer;
import com.vwo.VwoFmeHelper;
import com.vwo.server.VwoServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app's start (see the README): starts the content-server stand-in, points the app's
 * "environment" setting at it, launches the launcher activity the way Android does (the manifest's
 * LatApp, then its MAIN/LAUNCHER intent), and prints and draws each screen: the main screen, the
 * main screen's first headline opened, the sections menu, the second menu section opened, the
 * menu's games landing page and the E-Edition action's today's paper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static ContentServer server;
    private static ReaderContentServer readerServer;
    private static VwoServer vwoServer;
    /** The paywall API stand-in, which launch starts too. */
    public static PaywallServer paywallServer;
    private static PushServiceServer pushServer;

    /** The push and in-app message service's stand-in is up before the app starts, as the service is. */
    @BeforeClass
    public static void startPushService() throws IOException {
        pushServer = new PushServiceServer();
        try {
            pushServer.start();
        } catch (BindException e) {
            // Another run on this machine already serves the port with the same stand-in and data.
            pushServer = null;
        }
    }

    @AfterClass
    public static void stopPushService() {
        if (pushServer != null) pushServer.stop();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        show(activity, "main");
        show(openArticle(activity, "Council passes city budget"), "article");
        openMenu(activity);
        show(activity, "menu");
        tap(activity, menuRows(activity).get(1));
        show(activity, "section");
        show(openGames(activity), "games");
        show(openEEdition(activity), "eedition");
    }

    /** Starts the stand-in server and the app, and waits for the first section's content. */
    public static Activity launch() throws Exception {
        server = new ContentServer(new File("stubs/content-data"));
        String url = server.start();
        paywallServer = new PaywallServer();
        String paywallUrl = paywallServer.start();
        Application app = RuntimeEnvironment.getApplication();
        vwoServer = new VwoServer(new File("stubs/vwo-data"));
        app.getSharedPreferences(LatApp.ENVIRONMENT_PREFS, 0).edit().putString(LatApp.CONTENT_URL_KEY, url)
                .putString(VwoFmeHelper.VWO_URL_KEY, vwoServer.start())
                .putString(LatApp.PAYWALL_URL_KEY, paywallUrl).commit();
        VwoFmeHelper.setVwo(null); // as in a new process
        // The manifest's content providers (the libraries' start-up), as Android creates them.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.section_content)).getChildCount() > 0);
        return activity;
    }

    @After
    public void tearDown() {
        stopServer();
    }

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
        if (readerServer != null) readerServer.stop();
        readerServer = null;
        if (vwoServer != null) vwoServer.stop();
        vwoServer = null;
        if (paywallServer != null) paywallServer.stop();
        paywallServer = null;
    }

    /**
     * Starts the reader's content-server stand-in, picks the main screen's "E-Edition" action and
     * starts the screen it asks for (today's paper), waiting until its edition list shows.
     */
    public static Activity openEEdition(Activity main) throws Exception {
        readerServer = new ReaderContentServer();
        readerServer.start();
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.action_eedition));
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> hasListRows(activity.getWindow().getDecorView()));
        return activity;
    }

    /** Picks the main screen's "Settings" action and starts the settings screen it asks for. */
    public static ActivityController<BaseSettingsActivity> openSettings(Activity main) {
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<BaseSettingsActivity> controller = Robolectric.buildActivity(BaseSettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the main screen's headline and starts the article screen it asks for, waiting until its page shows. */
    public static Activity openArticle(Activity main, String headline) throws Exception {
        for (View row : main.findViewById(R.id.section_content).getTouchables()) {
            if (((TextView) row).getText().toString().equals(headline)) row.performClick();
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> hasListRows(activity.getWindow().getDecorView()) && screenText(activity).contains(headline));
        return activity;
    }

    private static boolean hasListRows(View view) {
        if (view instanceof RecyclerView) return ((RecyclerView) view).getChildCount() > 0;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasListRows(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The VWO feature-management stand-in that the app's "vwo_url" setting points at. */
    public static VwoServer vwoServer() {
        return vwoServer;
    }

    /** Opens the menu's "Games" and waits for the games landing page's rows. */
    public static Activity openGames(Activity activity) {
        openMenu(activity);
        for (TextView row : menuRows(activity)) {
            if (row.getText().toString().equals("Games")) tap(activity, row);
        }
        waitFor(() -> hasListRows(activity.findViewById(R.id.section_fragment)));
        return activity;
    }

    public static void openMenu(Activity activity) {
        tap(activity, activity.findViewById(R.id.sections_button));
        waitFor(() -> !menuRows(activity).isEmpty());
    }

    /** The titles of the sections menu's rows. */
    public static List<TextView> menuRows(Activity activity) {
        List<TextView> rows = new ArrayList<>();
        View menu = activity.findViewById(R.id.menu);
        if (menu != null) titles(menu, rows);
        return rows;
    }

    private static void titles(View view, List<TextView> rows) {
        if (view.getId() == R.id.menu_item_title) rows.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titles(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    /** Taps the view and waits until the screen's text has changed and settled (content loads after the title). */
    public static void tap(Activity activity, View view) {
        String before = screenText(activity);
        // A row's title takes its tap to the row that listens.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        waitFor(() -> !screenText(activity).equals(before));
        String[] last = {""};
        long[] since = {System.currentTimeMillis()};
        waitFor(() -> {
            String now = screenText(activity);
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
    }

    /** The text of every visible text view, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Prints the screen's text and writes it as target/screens/NAME.png. */
    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen: " + name + " (" + png + ")\n" + screenText(activity));
    }
}
