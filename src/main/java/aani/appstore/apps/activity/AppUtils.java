/*
 * Static helpers check network state and whether a package is installed, while instance helpers
 * build a fixed category list and sort AppInfo entries by rank.
 */
package aani.appstore.apps.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AppUtils
{
	/**
	 * Returns true as soon as any network reported by the connectivity service is CONNECTED; a
	 * missing service or network array gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info[] = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package not on the device, which is the
	 * only path to false.
	 */
	public static boolean isAppInstalled(String packageName, Context context)
	{
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
		    pm.getPackageInfo(packageName, 0);
		    installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		    installed = false;
		}
		return installed;
	}
	
	
	/**
	 * Builds a new list on each call holding the eight category labels in fixed order, starting
	 * with HOME.
	 */
	public ArrayList<String > getCategories()
	{
		ArrayList<String> categories=new ArrayList<String>();
		categories.add("HOME");
		categories.add("TOP APPS");
		categories.add("NEW APPS");
		categories.add("ENTERTAINMENT");
		categories.add("TOOLS");
		categories.add("PHOTOGRAPHY");
		categories.add("LIFESTYLE");
		categories.add("LIVEWALLPAPER");

		
		
		return categories;
	}

	/**
	 * Sorts the given list in place by ascending rank and returns that same list, not a copy.
	 */
	public ArrayList<AppInfo> sortApps(ArrayList<AppInfo> unsorted)
	{
		Collections.sort(unsorted, new RankComparator());
		return unsorted;

	}


	class RankComparator implements Comparator<AppInfo> {

		@Override
		public int compare(AppInfo ai1, AppInfo ai2) {
			return compareRank(ai1, ai2);
		}

		public int compareRank(AppInfo ai1, AppInfo ai2) {

			// Negative when ai1 has the smaller rank: ranks 3 and 7 give -4, so rank 3 sorts
			// first.
			return  ai1.getRank().intValue() - ai2.getRank().intValue() ;
		}
	}

	

}
