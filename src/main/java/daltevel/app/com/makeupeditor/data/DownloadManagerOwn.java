package daltevel.app.com.makeupeditor.data;

import android.util.Log;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i;
import com.raizlabs.android.dbflow.e.a.q;
import com.raizlabs.android.dbflow.e.a.r;

public class DownloadManagerOwn {
    public static String Tag = "DownloadManagerOwn";
    /**
     * This field is static, so the listener from the most recently constructed instance gets every
     * callback. That includes completedcategory calls made from DownloadListner.
     */
    static Download_Own_interface mdownload_own_interface;

    public DownloadManagerOwn(Download_Own_interface download_own_interface) {
        mdownload_own_interface = download_own_interface;

    }

    /**
     * A DownloadManagerOwn must have been constructed first, because the static listener is null
     * until then.
     */
    public static void completedcategory(int catid,boolean isschanged) {
        mdownload_own_interface.downlodedCategory(catid,isschanged);
    }

    public i download_manage() {
        i m_s = new i() {

            @Override
            protected void blockComplete(a_2 task) {
            }

            @Override
            protected void connected(a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void completed(a_2 task) {
                // mark the image as downloaded and store its local path
                r.a(Overlaymodel.class)
                        .a(
                                Overlaymodel_Table.checkdownload.b(1),
                                Overlaymodel_Table.imagePath.b(task.j())
                        )
                        .a(new q[]{Overlaymodel_Table.imageId.a((Integer) task.t())})
                        .f()
                        .b();

                Log.e(Tag, "completed: " + task.t() + " : "+task.i()+" : "+task.j()+" : "+task.g());
                // Each task's tag must be the Integer image id. A tag of any other type makes this
                // cast throw ClassCastException.
                mdownload_own_interface.ondownloaded_Imageid(((Integer) task.t()));

                if (task.s()) {

                }
            }

            @Override
            protected void pending(a_2 task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(a_2 task, Throwable throwable) {
                // The same tag rule applies here. The listener is called before logging, so a
                // throw in the listener skips the log line.
                mdownload_own_interface.onErrorDownloaded(((Integer) task.t()));
                Log.e(Tag, "error: " + task.t() + " : "+task.i()+" : "+task.j()+" : "+task.g());
            }

            @Override
            protected void progress(a_2 task, int soFarBytes, int totalBytes) {

            }


            @Override
            protected void paused(a_2 task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(a_2 task) {

            }

            @Override
            protected void retry(a_2 task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }
        };
        return m_s;
    }
}
