/*
 * Tracks which categories of overlay images are still downloading and reports each category's
 * outcome once. adddownload_category queues a category and stores the image ids of the
 * Overlaymodel entries obtained for it. downloaded_id and errored_downloaded_id find the finished
 * image's category, then shrink or clear that category's pending list. Both report the result
 * through DownloadManagerOwn.completedcategory: success when the list empties, failure at once. A
 * category must be added before any of its images is reported, or the map has no list to update.
 */
package daltevel.app.com.makeupeditor.data;

import android.util.Log;

import com.raizlabs.android.dbflow.e.a.r;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadListner {

    int restitem=2;
    /**
     * Categories whose result has not yet been reported; duplicates are kept, and each removal
     * drops only one occurrence.
     */
    ArrayList<Integer> queuedcatid = new ArrayList<Integer>();
    /**
     * Pending image ids per category; an entry stays in the map, possibly empty, after its
     * category is reported.
     */
    HashMap<Integer,List<Integer>> catid_vise_imageid_list=new HashMap<Integer,List<Integer>>();

    private List<Integer> getArraylistfromcategorynumber(int catid){
        List<Overlaymodel> listimageid_from_db = r.a(Overlaymodel_Table.imageId).a(Overlaymodel.class).a(Overlaymodel_Table.catid.b(catid)).d();
        List<Integer> listimageid_only=new ArrayList<Integer>();
        for(Overlaymodel mylist:listimageid_from_db){
            listimageid_only.add(mylist.getImageId());
        }
        return listimageid_only;
    }

    public void adddownload_category(int catid) {
        queuedcatid.add(catid);
        catid_vise_imageid_list.put(catid, getArraylistfromcategorynumber(catid));
    }

    public void downloaded_id(int imageid) {
        Overlaymodel overlaymodel_report = r.a(Overlaymodel_Table.catid).a(Overlaymodel.class).a(Overlaymodel_Table.imageId.b(imageid)).e();
        List<Integer> remaining_ids=catid_vise_imageid_list.get(overlaymodel_report.getCatid());
        Log.e("download_catid", overlaymodel_report.getCatid()+":");
        // Boxing the id makes this remove the value rather than the element at that index.
        remaining_ids.remove(new Integer(imageid));
        Log.e("**", remaining_ids.toString()+":");
        // The last image has finished while the category is still queued, so success is reported
        // once and the category leaves the queue. After a failure it has already left.
        if(remaining_ids.size()==0 && is_in_que(overlaymodel_report.getCatid())) {
            DownloadManagerOwn.completedcategory(overlaymodel_report.getCatid(),true);
            queuedcatid.remove(new Integer(overlaymodel_report.getCatid()));
        }
        catid_vise_imageid_list.put(overlaymodel_report.getCatid(),remaining_ids);
    }

    public void errored_downloaded_id(int imageid)
    {
        Overlaymodel overlaymodel_report = r.a(Overlaymodel_Table.catid).a(Overlaymodel.class).a(Overlaymodel_Table.imageId.b(imageid)).e();
        List<Integer> remaining_ids=catid_vise_imageid_list.get(overlaymodel_report.getCatid());
        Log.e("error_catid", overlaymodel_report.getCatid()+":");
        // Emptying the list means a later success for the same category sees size 0 but no queued
        // category, so nothing is reported twice.
        remaining_ids.clear();
        Log.e("**", remaining_ids.toString()+":");
        DownloadManagerOwn.completedcategory(overlaymodel_report.getCatid(),false);
        queuedcatid.remove(new Integer(overlaymodel_report.getCatid()));
        catid_vise_imageid_list.put(overlaymodel_report.getCatid(),remaining_ids);
    }

    public boolean is_in_que(int catid) {

        return queuedcatid.contains(catid);
    }

}
