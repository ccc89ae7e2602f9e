/*
 * Shows a category spinner over a list of apps and refills the list each time a category is
 * selected. showApps reads the chosen category from the server's store/apps.json on a worker
 * thread when AppUtils reports a network. It sorts the entries and posts an AppImageAdapter back
 * to the UI thread. With no network, or when the fetch or parse fails, showBundledApps reads the
 * raw apps resource into plain AppEntry rows for an AppListAdapter. Both paths share readCategory
 * and the list field, which is only ever set on the UI thread.
 */
package aani.appstore.apps.activity;

import aani.appstore.apps.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The "more apps" screen: a category spinner and that category's apps, from the store feed when
 * online, else from the bundled list.
 */
public class AppStoreActivity extends Activity {

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_store);
        list = (ListView) findViewById(R.id.app_list);
        Spinner spinner = (Spinner) findViewById(R.id.category);
        // The spinner's items come from AppUtils.getCategories, and the first category is loaded
        // through the listener below as well, since a Spinner reports its initial selection.
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new AppUtils().getCategories()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showApps((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The apps of one category in a feed or list keyed by category name; none when it has none.
     */
    static JSONArray readCategory(InputStream in, String category) throws JSONException {
        // The \A delimiter makes next() return the whole stream as one token. An empty stream has
        // no token, so "{}" is parsed instead and every category comes back empty.
        Scanner scanner = new Scanner(in).useDelimiter("\\A");
        JSONArray apps = new JSONObject(scanner.hasNext() ? scanner.next() : "{}").optJSONArray(category);
        scanner.close();
        // optJSONArray gives null for a missing key or a non-array value. That null becomes an
        // empty array, so callers can loop without a null check.
        return apps == null ? new JSONArray() : apps;
    }

    void showApps(final String category) {
        if (!AppUtils.isNetworkConnected(this)) {
            showBundledApps(category);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network read runs off the main thread, where Android forbids it.
                    JSONArray feed = readCategory(new URL(getString(R.string.server_url) + "store/apps.json").openStream(), category);
                    final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
                    for (int i = 0; i < feed.length(); i++) {
                        apps.add(new AppInfo(feed.getJSONObject(i)));
                    }
                    new AppUtils().sortApps(apps);
                    // Views may only be changed on the UI thread, so the finished adapter is
                    // handed over through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.setAdapter(new AppImageAdapter(AppStoreActivity.this, apps));
                        }
                    });
                } catch (IOException | JSONException e) {
                    // Any IO or JSON failure, including an unreachable server, falls back to the
                    // bundled list, also on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBundledApps(category);
                        }
                    });
                }
            }
        }).start();
    }

    void showBundledApps(String category) {
        ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
        try {
            JSONArray bundled = readCategory(getResources().openRawResource(R.raw.apps), category);
            for (int i = 0; i < bundled.length(); i++) {
                apps.add(new AppEntry(bundled.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // The bundled list ships inside the app and nothing at run time can repair it, so a
            // parse error is rethrown unchecked.
            throw new IllegalStateException("bad bundled app list", e);
        }
        list.setAdapter(new AppListAdapter(this, apps));
    }
}
