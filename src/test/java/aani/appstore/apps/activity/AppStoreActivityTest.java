/*
 * Drives the store screen under Robolectric, opening it the way a user does, through the editor's
 * More apps button. RobolectricHost serves the stub server, so the feed, icons and banners load
 * over loopback. The tests check the ranked online feed, the row layout of both adapters, the
 * offline fallback, the Open and Install buttons, and category switching. openStore pumps the main
 * looper until the list has an adapter, because the online path sets it from a worker thread
 * through runOnUiThread.
 */
package aani.appstore.apps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import aani.appstore.apps.R;
import daltevel.app.com.makeupeditor.RobolectricHost;

@RunWith(RobolectricTestRunner.class)
public class AppStoreActivityTest {

    /**
     * One host per test: serve runs before and close after each test, so the port is bound only
     * while a test runs.
     */
    final RobolectricHost host = new RobolectricHost();

    @Before
    public void serve() throws Exception {
        host.serve();
    }

    @After
    public void stop() {
        host.close();
    }

    /** Opens the store from the editor's "More apps" button and runs until it lists its apps. */
    AppStoreActivity openStore() throws Exception {
        android.app.Activity editor = host.launch();
        editor.findViewById(daltevel.app.com.makeupeditor.R.id.more_apps).performClick();
        // Robolectric records started activities instead of launching them, so the intent the
        // button started is replayed into a freshly built AppStoreActivity.
        final AppStoreActivity store = Robolectric.buildActivity(AppStoreActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // The adapter appears only after the feed thread posts back, so the looper is run until it
        // does.
        assertTrue(host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.list.getAdapter() != null;
            }
        }));
        return store;
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The two adapters keep their apps in differently typed lists, so each is read through
            // its own class.
            names.add(adapter instanceof AppImageAdapter ? ((AppImageAdapter) adapter).apps.get(i).getName() : ((AppListAdapter) adapter).apps.get(i).getName());
        }
        return names;
    }

    @Test
    public void onlineTheFeedShowsSortedByRankInTheRowSchemeWithPicassoImages() throws Exception {
        AppStoreActivity store = openStore();
        ListAdapter adapter = store.list.getAdapter();
        // The stub feed's apps in the order sortApps leaves them, by rank.
        assertEquals("[Weather, Calendar, Scanner, Compass, Notes, Timer, Recorder, Flashlight]", names(adapter).toString());

        // The assertions below pin the row scheme. View 0 holds the banner and view 1 has a
        // dnld_icon2 button. View 2 is invisible, view 3 is collapsed to height 1, and view 4 is a
        // single-app row showing Notes.
        final View banner = adapter.getView(0, null, store.list);
        View row = adapter.getView(1, null, store.list);
        final View single = adapter.getView(4, null, store.list);
        assertNotNull(row.findViewById(R.id.dnld_icon2));
        assertEquals(View.INVISIBLE, adapter.getView(2, null, store.list).getVisibility());
        assertEquals(1, adapter.getView(3, null, store.list).getLayoutParams().height);
        assertTrue(RobolectricHost.texts(single).contains("Notes"));
        // Images load asynchronously from the stub server, so the test waits until the banner and
        // the single row's icon both have a drawable.
        assertTrue(host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) banner.findViewById(R.id.app1)).getDrawable() != null
                        && ((ImageView) single.findViewById(R.id.app_icon)).getDrawable() != null;
            }
        }));
    }

    /** The market pages that the visible rows' buttons open, row by row. */
    static List<String> shownApps(AppStoreActivity store, ListAdapter adapter) {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, store.list);
            // A row may carry up to four buttons. Each one present in a visible row is clicked and
            // the market page it started is recorded, so an app shown twice or not at all changes
            // the result.
            for (int id : new int[]{R.id.btn_download, R.id.dnld_icon, R.id.dnld_icon1, R.id.dnld_icon2}) {
                // Hidden rows are skipped, so an app placed only in a hidden row is missing from
                // the result.
                if (row.getVisibility() == View.VISIBLE && row.findViewById(id) != null) {
                    row.findViewById(id).performClick();
                    shown.add(shadowOf(store).getNextStartedActivity().getDataString());
                }
            }
        }
        return shown;
    }

    @Test
    public void everyAppShowsInExactlyOneRowWhateverTheListSize() throws Exception {
        AppStoreActivity store = openStore();
        String url = store.getString(R.string.server_url) + "store/icon1.png";
        // Two sizes check both adapters against more than one way of splitting the list into rows.
        for (int size : new int[]{5, 13}) {
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
            List<String> pages = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                // Every app uses the same stub image and differs only in packageName, which alone
                // decides its market page.
                apps.add(new AppInfo(new JSONObject().put("packageName", "app" + i).put("rating", "4").put("iconName", "icon_teal").put("iconUrl", url).put("bannerUrl", url)));
                pages.add("market://details?id=app" + i);
            }
            assertEquals(pages, shownApps(store, new AppImageAdapter(store, apps)));
            // The same AppInfo objects, typed as AppEntry, run through the offline adapter too.
            assertEquals(pages, shownApps(store, new AppListAdapter(store, new ArrayList<AppEntry>(apps))));
        }
    }

    @Test
    public void offlineTheBundledListShowsWithItsDrawables() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, showApps takes the bundled path straight away.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        AppStoreActivity store = openStore();
        ListAdapter adapter = store.list.getAdapter();
        // The bundled order is the resource's own, because showBundledApps does not sort.
        assertEquals("[Notes, Calendar, Flashlight, Weather, Recorder, Scanner, Timer]", names(adapter).toString());
        // Offline rows show the drawable named by iconName as a view background.
        assertNotNull(adapter.getView(0, null, store.list).findViewById(R.id.app1).getBackground());
        assertNotNull(adapter.getView(5, null, store.list).findViewById(R.id.app_icon).getBackground());
    }

    @Test
    public void installedAppsOpenAndOthersOpenTheirMarketPage() throws Exception {
        // Registers a weather package with a launcher activity, so the store finds it installed.
        PackageInfo weather = new PackageInfo();
        weather.packageName = "aani.appstore.demo.weather";
        ComponentName main = new ComponentName(weather.packageName, weather.packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        AppStoreActivity store = openStore();
        ListAdapter adapter = store.list.getAdapter();

        Button open = (Button) adapter.getView(0, null, store.list).findViewById(R.id.btn_download);
        // Weather heads the feed and is installed, so its button reads Open and starts its
        // launcher activity.
        assertEquals("Open", open.getText().toString());
        open.performClick();
        assertEquals(main, shadowOf(store).getNextStartedActivity().getComponent());

        // Scanner, in view 1, is not installed, so its button shows the install string and opens
        // its market page.
        Button install = (Button) adapter.getView(1, null, store.list).findViewById(R.id.dnld_icon1);
        assertEquals(store.getString(R.string.install), install.getText().toString());
        install.performClick();
        assertEquals("market://details?id=aani.appstore.demo.scanner", shadowOf(store).getNextStartedActivity().getDataString());
    }

    @Test
    public void choosingACategoryShowsItsApps() throws Exception {
        final AppStoreActivity store = openStore();
        final ListAdapter home = store.list.getAdapter();
        ((Spinner) store.findViewById(R.id.category)).setSelection(new AppUtils().getCategories().indexOf("TOOLS"));
        // Selecting TOOLS fires the spinner listener, which fetches that category, so the test
        // waits until the adapter differs from the first category's.
        assertTrue(host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.list.getAdapter() != home;
            }
        }));
        assertEquals("[Level, Ruler]", names(store.list.getAdapter()).toString());
    }
}
