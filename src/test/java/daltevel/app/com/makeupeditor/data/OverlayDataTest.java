/*
 * Checks the overlay database and the download bookkeeping. Rows are inserted through DBFlow's
 * model adapter, and the database file is expected at .overlay/app.db under the external files
 * directory. A queued category is reported done only after all its images finish, and reported
 * failed on its first error. The DownloadManagerOwn given the recording callback is never kept,
 * yet a separate DownloadListner's reports reach it, so the two are linked through shared state.
 */
package daltevel.app.com.makeupeditor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayDataTest {

    final List<String> reports = new ArrayList<String>();

    /**
     * Only catid, catName and imageId are set, since the bookkeeping uses nothing else.
     */
    void store(int catid, int imageId) {
        Overlaymodel row = new Overlaymodel();
        row.setCatid(catid);
        row.setCatName("cat" + catid);
        row.setImageId(imageId);
        FlowManager.getModelAdapter(Overlaymodel.class).insert(row);
    }

    @Test
    public void queuedCategoryIsReportedDoneOnceOrFailedAtOnce() {
        store(1, 101);
        store(1, 102);
        store(2, 201);
        store(2, 202);
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".overlay/app.db").isFile());

        new DownloadManagerOwn(new Download_Own_interface() {
            @Override
            public void ondownloaded_Imageid(int imageid) {
            }

            @Override
            public void onErrorDownloaded(int imageid) {
            }

            @Override
            public void downlodedCategory(int catid, boolean succeeded) {
                reports.add(catid + ":" + succeeded);
            }
        });
        DownloadListner queue = new DownloadListner();
        queue.adddownload_category(1);
        queue.adddownload_category(2);
        queue.downloaded_id(101);
        // Category 1 still waits for image 102, so nothing is reported and it stays queued.
        assertTrue(reports.isEmpty());
        assertTrue(queue.is_in_que(1));
        queue.downloaded_id(102);
        assertEquals("[1:true]", reports.toString());
        assertFalse(queue.is_in_que(1));

        // One failed image, 202, ends category 2 at once as failed and unqueues it. The later
        // success of 201 adds no second report.
        queue.errored_downloaded_id(202);
        assertEquals("[1:true, 2:false]", reports.toString());
        assertFalse(queue.is_in_que(2));
        queue.downloaded_id(201);
        assertEquals("[1:true, 2:false]", reports.toString());
    }
}
