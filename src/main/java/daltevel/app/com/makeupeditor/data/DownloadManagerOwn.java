/*
 * Turns FileDownloader task callbacks into calls on one Download_Own_interface kept in a static
 * field, which the constructor sets. download_manage returns a listener whose completed callback
 * records the file for the task's image and passes the tag to ondownloaded_Imageid, and whose
 * error callback passes the tag to onErrorDownloaded. completedcategory lets other classes report
 * a whole category through the same interface without holding an instance. A DownloadManagerOwn
 * must be constructed before any callback or completedcategory call runs, and every task must
 * carry its image id as an Integer tag.
 */
package daltevel.app.com.makeupeditor.data;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.raizlabs.android.dbflow.e.a.r;

public class DownloadManagerOwn {
    public static String Tag = "DownloadManagerOwn";
    /**
     * Static, so constructing another DownloadManagerOwn redirects the callbacks of every listener
     * already handed out.
     */
    static Download_Own_interface mdownload_own_interface;

    public DownloadManagerOwn(Download_Own_interface download_own_interface) {
        mdownload_own_interface = download_own_interface;

    }

    /**
     * DownloadListner calls this with false for every failed image of a category, and with true
     * once the last pending image of a still-queued category completes.
     */
    public static void completedcategory(int catid,boolean succeeded) {
        mdownload_own_interface.downlodedCategory(catid,succeeded);
    }

    public FileDownloadListener download_manage() {
        return new FileDownloadListener() {

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // mark the image as downloaded and store its local path
                r.a(Overlaymodel.class)
                        .a(
                                Overlaymodel_Table.checkdownload.b(1),
                                Overlaymodel_Table.imagePath.b(task.getTargetFilePath())
                        )
                        .a(Overlaymodel_Table.imageId.a((Integer) task.getTag()))
                        .f()
                        .b();

                Log.e(Tag, "completed: " + task.getTag() + " : "+task.getPath()+" : "+task.getTargetFilePath()+" : "+task.getUrl());
                // The tag is read as the image id; a task tagged with anything other than an
                // Integer fails here with a ClassCastException.
                mdownload_own_interface.ondownloaded_Imageid(((Integer) task.getTag()));

                if (task.isReusedOldFile()) {

                }
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                mdownload_own_interface.onErrorDownloaded(((Integer) task.getTag()));
                Log.e(Tag, "error: " + task.getTag() + " : "+task.getPath()+" : "+task.getTargetFilePath()+" : "+task.getUrl());
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }


            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }
        };
    }
}
