package aani.appstore.apps.activity;

import org.json.JSONObject;

/**
 * An app of the bundled list, whose icon is the drawable named by iconName, or of the store feed.
 */
public class AppEntry {
    String name;
    String packageName;
    String downloads;
    String rating;
    String iconName;

    public AppEntry(JSONObject app) {
        name = app.optString("name");
        packageName = app.optString("packageName");
        downloads = app.optString("downloads");
        rating = app.optString("rating");
        iconName = app.optString("iconName");
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getRating() {
        return rating;
    }

    public String getIconName() {
        return iconName;
    }
}
