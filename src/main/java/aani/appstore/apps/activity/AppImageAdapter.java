/*
 * Feeds a list of AppInfo entries to an Android list as three kinds of rows, loading each icon or
 * banner from its URL with Picasso. getView picks the row type by position. Index 0 gets a banner
 * layout. Index 1 and each later index ending in 0 may get a row holding that app and the next
 * two, and the indices such a row already covers get a collapsed placeholder. All other indices
 * get a one-app row with name, downloads and rating. bindRow and bindItem store the views they
 * look up in shared fields, then set click listeners that call openApp, which starts the app if it
 * is installed or opens its store page otherwise.
 */
package aani.appstore.apps.activity;

import aani.appstore.apps.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppImageAdapter extends BaseAdapter {

    /**
     * View fields are shared by every row; each bind call overwrites them with the views of the
     * row it is filling, so they only hold meaning during that call.
     */
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    RelativeLayout thirdLayout;
    TextView nameText;
    TextView downloadsText;
    RatingBar ratingBar;
    ImageView appIcon;
    Button firstButton;
    Button secondButton;
    ImageView secondAppIcon;
    Button thirdButton;
    ImageView thirdAppIcon;
    ImageView firstAppIcon;
    Button downloadButton;

    /**
     * Backing list, kept by reference; getCount reports its size and every binder reads entries
     * from it by index.
     */
    ArrayList<AppInfo> apps;
    Context context;
    LayoutInflater inflater;

    public AppImageAdapter(Context context, ArrayList<AppInfo> apps) {

        this.context = context;
        this.apps = apps;
    }

    /**
     * Looks up the one-app row's views into the shared fields; bindItem calls it before setting
     * any text, so the fields point at this row and not the previous one.
     */
    public void findViews(View convertView) {
        firstLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app1);
        appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
        downloadsText = (TextView) convertView.findViewById(R.id.app_downloads);
        nameText = (TextView) convertView.findViewById(R.id.app_name);
        ratingBar = (RatingBar) convertView.findViewById(R.id.app_rating);
        firstButton = (Button) convertView.findViewById(R.id.dnld_icon);
    }


    /**
     * Fills a three-app row with the entries at position, position + 1 and position + 2; getView
     * only calls it when position + 3 is below the list size, so all three indices exist. Each
     * slot gets its icon, its button label and two listeners that open the same app.
     */
    public void bindRow(View convertView, final int position) {
        firstLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app1);
        secondLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app2);
        thirdLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app3);

        appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
        secondAppIcon = (ImageView) convertView.findViewById(R.id.app2);
        thirdAppIcon = (ImageView) convertView.findViewById(R.id.app3);

        firstButton = (Button) convertView.findViewById(R.id.dnld_icon);
        secondButton = (Button) convertView.findViewById(R.id.dnld_icon1);
        thirdButton = (Button) convertView.findViewById(R.id.dnld_icon2);

        updateButtonState(apps.get(position).getPackageName().trim(), firstButton);
        // Each entry's icon URL is passed to Picasso for the matching ImageView.
        Picasso.with(context).load(apps.get(position).getIconUrl()).into(appIcon);

        // The panel and the button both open the app, so a tap anywhere on the slot behaves the
        // same; listeners capture position, not the shared fields, so they stay correct after the
        // fields move on to another row.
        firstLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openApp(apps.get(position).getPackageName().trim());
            }
        });

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openApp(apps.get(position).getPackageName().trim());
            }
        });

        // The second slot uses the entry one past position, so for position 10 it shows entry 11.
        Picasso.with(context).load(apps.get(position+1).getIconUrl()).into(secondAppIcon);
        updateButtonState(apps.get(position + 1).getPackageName().trim(), secondButton);
        secondLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openApp(apps.get(position+1).getPackageName().trim());
            }

        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openApp(apps.get(position+1).getPackageName().trim());

            }
        });


        Picasso.with(context).load(apps.get(position+2).getIconUrl()).into(thirdAppIcon);
        updateButtonState(apps.get(position + 2).getPackageName().trim(), thirdButton);
        thirdLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openApp(apps.get(position+2).getPackageName().trim());
            }

        });

        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                openApp(apps.get(position+2).getPackageName().trim());

            }
        });


    }


    public void openMarketPage(String packageName) {

        // Puts packageName in the id query of a market details URI; FLAG_ACTIVITY_NEW_TASK lets
        // startActivity run from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", packageName)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Only switches the label to Open when the package is installed; otherwise the button keeps
     * the text its layout gives it, and since getView inflates a fresh view each time no earlier
     * Open label carries over.
     */
    public void updateButtonState(String packageName, Button button) {

        if (AppUtils.isAppInstalled(packageName, context)) {
            button.setText("Open");

        }

    }



    /**
     * Fills a one-app row for the entry at position: name and downloads text, rating, button
     * label, icon and two listeners.
     */
    public void bindItem(View convertView, final int position) {
        findViews(convertView);

        nameText.setText(apps.get(position).getName());
        downloadsText.setText(apps.get(position).getDownloads());
        // The rating is stored as a string; Float.parseFloat throws if it is null or not a number,
        // which aborts the whole getView call.
        ratingBar.setRating(Float
                .parseFloat(apps.get(position).getRating()));
        updateButtonState(apps.get(position).getPackageName().trim(), firstButton);

        Picasso.with(context).load(apps.get(position).getIconUrl()).into(appIcon);

        firstLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openApp(apps.get(position).getPackageName().trim());
            }

        });

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openApp(apps.get(position).getPackageName().trim());

            }
        });


    }




    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity, and then
     * nothing starts and the tap has no effect.
     */
    public void launchApp(String packageName) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Checks the install state at click time, so an app installed after its row was bound is
     * launched instead of being sent to the store page.
     */
    public void openApp(String packageName) {

        if (AppUtils.isAppInstalled(packageName, context)) {
            launchApp(packageName);
        } else {
            openMarketPage(packageName);
        }
    }


    @Override
    public int getCount() {
        return apps.size();
    }

    /**
     * Returns null here and 0 from getItemId for every index, so nothing can fetch entries through
     * the adapter; rows read apps directly.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * convertView is never used: a new view is inflated on every call, so no row state from an
     * earlier call can leak into this one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        inflater = LayoutInflater.from(context);
        // Index 0 always gets the banner layout, whose image comes from the banner URL rather than
        // the icon URL.
        if(position ==0){
            view = inflater.inflate(R.layout.app_list_item2, parent, false);
            firstLayout = (RelativeLayout) view.findViewById(R.id.rel_app1);
            firstAppIcon = (ImageView) view.findViewById(R.id.app1);
            downloadButton = (Button) view.findViewById(R.id.btn_download);
            updateButtonState(apps.get(position).getPackageName().trim(), downloadButton);
            Picasso.with(context).load(apps.get(position).getBannerUrl()).into(firstAppIcon);

            firstLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    openApp(apps.get(position).getPackageName().trim());

                }

            });

            // Keeps the button from taking focus so the list can still deliver clicks to the row
            // around it.
            downloadButton.setFocusable(false);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    openApp(apps.get(position).getPackageName().trim());

                }
            });

        }

        else if (position == 1) {

            // At index 1 this check reduces to a list of at least five entries; then entries 1, 2
            // and 3 share one row, otherwise entry 1 gets its own one-app row.
            if (position% 10 == 1  && (position+3)<apps.size()) {
                view = inflater.inflate(R.layout.app_list_item1,
                        parent, false);
                bindRow(view,position);
            }
            else {
                view = inflater.inflate(R.layout.apps_list_item,
                        parent, false);
                bindItem(view,position);

            }

        }
        else if(position ==2 || position == 3){

            // items already shown in the three-app row that position 1 built are collapsed
            if (position% 10 == 2  && (position+2)<apps.size()) {

                // Entry 2 is collapsed under the same five-entry condition (2 + 2 < size) that
                // made index 1 a row.
                view = inflater.inflate(R.layout.app_list_item1,
                        parent, false);
                // Inflating with parent and false gives the view layout params, so its height can
                // be set to 1 pixel and the invisible placeholder takes almost no space.
                view.setVisibility(View.INVISIBLE);
                view.getLayoutParams().height = 1;


            }
            else if(position% 10==3  && (position+1)<apps.size()){
                // Entry 3's test 3 + 1 < size is also a five-entry minimum, so entries 1 to 3 are
                // either all in the row or all one-app rows.
                view = inflater.inflate(R.layout.app_list_item1,
                        parent, false);
                view.setVisibility(View.INVISIBLE);
                view.getLayoutParams().height = 1;
            }
            else{
                view = inflater.inflate(R.layout.apps_list_item,
                        parent, false);
                bindItem(view,position);
            }


        }

        else if ( position% 10 == 0  && (position+3)<apps.size()) {
            // From index 10 on, an index ending in 0 starts a three-app row when position + 3 <
            // size: with 14 entries, index 10 holds 10, 11 and 12 because 13 < 14; with 13 entries
            // it gets a one-app row instead.
            view = inflater.inflate(R.layout.app_list_item1,
                    parent, false);
            bindRow(view,position);
        }
        else if((position% 10 ==1 || position%10==2) && (position - position%10 + 3)<apps.size()){
            // Indices ending in 1 or 2, such as 11 and 12, are collapsed when the index ending in 0
            // before them built the three-app row.
            view = inflater.inflate(R.layout.app_list_item1,
                    parent, false);
            view.setVisibility(View.INVISIBLE);
            view.getLayoutParams().height = 1;

        }
        else {
            // Everything else gets a one-app row: indices 4 to 9, later indices ending in 3 to 9,
            // and indices ending in 0 to 2 whose group of three is too short.
            view = inflater.inflate(R.layout.apps_list_item,
                    parent, false);
            bindItem(view,position);

        }

        return view;
    }





}
