package aani.appstore.apps.activity;

import org.json.JSONObject;

/**
 * An app of the store feed; its icon and banner are loaded from their URLs.
 */
public class AppInfo {
    String name;
    String packageName;
    String downloads;
    String rating;
    String iconUrl;
    String bannerUrl;
    Integer rank;

    public AppInfo(JSONObject app) {
        name = app.optString("name");
        packageName = app.optString("packageName");
        downloads = app.optString("downloads");
        rating = app.optString("rating");
        iconUrl = app.optString("iconUrl");
        bannerUrl = app.optString("bannerUrl");
        rank = app.optInt("rank");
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

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public Integer getRank() {
        return rank;
    }
}
