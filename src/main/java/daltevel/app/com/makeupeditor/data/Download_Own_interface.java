package daltevel.app.com.makeupeditor.data;

/**
 * What DownloadManagerOwn reports: each image downloaded or failed, and each category done.
 */
public interface Download_Own_interface {
    void ondownloaded_Imageid(int imageid);

    void onErrorDownloaded(int imageid);

    void downlodedCategory(int catid, boolean succeeded);
}
