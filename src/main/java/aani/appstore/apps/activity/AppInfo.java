package aani.appstore.apps.activity;

import org.json.JSONObject;

/**
 * An app of the store feed; its icon and banner are loaded from their URLs.
 */
public class AppInfo extends AppEntry {
    String iconUrl;
    String bannerUrl;
    Integer rank;

    public AppInfo(JSONObject app) {
        super(app);
        iconUrl = app.optString("iconUrl");
        bannerUrl = app.optString("bannerUrl");
        rank = app.optInt("rank");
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
