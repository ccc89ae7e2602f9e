/*
 * Adapts a list of AppEntry records into list rows whose icons are drawable resources found by
 * name in the app's own package. getView lays out rows by position. Index 0 gets a banner layout.
 * Index 1 and each later index ending in 0 may start a row showing that entry and the next two,
 * and the indices such a row covers become collapsed placeholders through hideView. All other
 * indices get a one-app row with name, downloads and rating. The binders write looked-up views
 * into shared fields before use, and every click ends in openApp, which launches an installed app
 * or opens its store page.
 */
package aani.appstore.apps.activity;

import aani.appstore.apps.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    /**
     * Scratch view references reused across rows; bindRow, bindItem, findViews and getView
     * reassign them before each use, so their values belong to whichever row was bound last.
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
     * Backing list kept by reference; its size is the row count and each binder indexes into it.
     */
    ArrayList<AppEntry> apps;
    Context context;
    LayoutInflater inflater;

    public AppListAdapter(Context context, ArrayList<AppEntry> apps) {

        this.context = context;
        this.apps = apps;
    }


    /**
     * Binds three slots to entries position, position + 1 and position + 2, which exist because
     * getView calls it only when position + 3 < size. Each slot gets a drawable icon, a button
     * label and listeners on both the panel and the button.
     */
    private void bindRow(View convertView, final int position) {
        firstLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app1);
        secondLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app2);
        thirdLayout = (RelativeLayout) convertView.findViewById(R.id.rel_app3);

        appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
        secondAppIcon = (ImageView) convertView.findViewById(R.id.app2);
        thirdAppIcon = (ImageView) convertView.findViewById(R.id.app3);

        firstButton = (Button) convertView.findViewById(R.id.dnld_icon);
        secondButton = (Button) convertView.findViewById(R.id.dnld_icon1);
        thirdButton = (Button) convertView.findViewById(R.id.dnld_icon2);

        // The icon is set as the view's background, not its image source.
        appIcon.setBackgroundResource(getIconResId(position));

        updateButtonState(apps.get(position).getPackageName().trim(), firstButton);
        // Listeners read apps at click time with the captured index, so they follow the list
        // content rather than the shared view fields.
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

        // The second slot repeats the first slot's steps one index later, so at position 1 it
        // shows entry 2.
        updateButtonState(apps.get(position + 1).getPackageName().trim(), secondButton);
        secondAppIcon.setBackgroundResource(getIconResId(position + 1));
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


        updateButtonState(apps.get(position + 2).getPackageName().trim(), thirdButton);
        thirdAppIcon.setBackgroundResource(getIconResId(position + 2));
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

    /**
     * Binds a one-app row; findViews must run first so the shared fields point into this row's
     * view rather than the previous one.
     */
    private void bindItem(View convertView, final int position) {
        findViews(convertView);

        nameText.setText(apps.get(position).getName());
        downloadsText.setText(apps.get(position).getDownloads());
        // Float.parseFloat throws on a null or non-numeric rating string, so each entry's rating
        // must be a plain number.
        ratingBar.setRating(Float
                .parseFloat(apps.get(position).getRating()));
        updateButtonState(apps.get(position).getPackageName().trim(), firstButton);
        appIcon.setBackgroundResource(getIconResId(position));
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
     * Resolves the entry's trimmed icon name to a drawable id in this app's package; getIdentifier
     * returns 0 when no drawable has that name, and setBackgroundResource(0) then leaves no
     * background.
     */
    public int getIconResId(int position) {
        return context.getResources().getIdentifier(apps.get(position).getIconName().trim(), "drawable", context.getPackageName());

    }

    /**
     * Makes a placeholder row invisible and 1 pixel tall, so entries already drawn inside a
     * three-app row take almost no space. It relies on the layout params that inflating with a
     * parent supplies.
     */
    void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 1; // Hidden state
    }

    public void openMarketPage(String packageName) {

        // Puts packageName in the id query of a market details URI; FLAG_ACTIVITY_NEW_TASK lets
        // startActivity run from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", packageName)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Sets Open only for installed packages; any other button keeps its layout text, and fresh
     * inflation means no stale label is carried over.
     */
    public void updateButtonState(String packageName, Button button) {

        if (AppUtils.isAppInstalled(packageName, context)) {
            button.setText("Open");

        }

    }


    /**
     * Collects the one-app layout's views into the shared fields; it must run on the row's view
     * before bindItem reads them.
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
     * A null launch intent, returned when the package has no launcher activity, means the tap does
     * nothing.
     */
    public void launchApp(String packageName) {

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Install state is checked per tap, so the same slot launches the app once it is installed and
     * opens the store page before that.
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
     * getItem and getItemId return fixed values for every index; rows are bound from apps
     * directly.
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
     * convertView is never used: each call inflates a new view, so rows never reuse another row's
     * state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;

        inflater = LayoutInflater.from(context);
        // Index 0 gets the banner layout, showing entry 0's drawable as the background of its
        // large image.
        if(position ==0){
            view = inflater.inflate(R.layout.app_list_item2, parent, false);
            firstLayout = (RelativeLayout) view.findViewById(R.id.rel_app1);
            firstAppIcon = (ImageView) view.findViewById(R.id.app1);
            downloadButton = (Button) view.findViewById(R.id.btn_download);
            updateButtonState(apps.get(position).getPackageName().trim(), downloadButton);
            firstAppIcon.setBackgroundResource(getIconResId(position));

            firstLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    openApp(apps.get(position).getPackageName().trim());

                }

            });

            // Non-focusable so the list row itself still receives clicks.
            downloadButton.setFocusable(false);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    openApp(apps.get(position).getPackageName().trim());

                }
            });

        }

       else if (position == 1) {

            // At index 1 this needs at least five entries; then entries 1 to 3 share one row,
            // otherwise entry 1 gets a one-app row.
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

                // Entry 2 collapses under the same five-entry condition, 2 + 2 < size, that made
                // index 1 a row.
                view = inflater.inflate(R.layout.app_list_item1,
                        parent, false);
                hideView(view);


            }
           else if(position% 10==3  && (position+1)<apps.size()){
                // For entry 3 the test 3 + 1 < size is also a five-entry minimum, keeping entries
                // 1 to 3 together.
                view = inflater.inflate(R.layout.app_list_item1,
                        parent, false);
                hideView(view);
            }
            else{
                view = inflater.inflate(R.layout.apps_list_item,
                        parent, false);
                bindItem(view,position);
            }


        }

       else if ( position% 10 == 0  && (position+3)<apps.size()) {
            // Later indices ending in 0 start a row if position + 3 < size: with 14 entries index
            // 10 shows 10, 11 and 12; with 13 entries it stays a one-app row.
            view = inflater.inflate(R.layout.app_list_item1,
                    parent, false);
            bindRow(view,position);
        }
        else if((position% 10 ==1 || position%10==2) && (position - position%10 + 3)<apps.size()){
            // Indices ending in 1 or 2, such as 11 and 12, are collapsed when the index ending in 0
            // before them built the three-app row.
            view = inflater.inflate(R.layout.app_list_item1,
                    parent, false);
            hideView(view);

        }
        else {
            // Covers indices 4 to 9, later indices ending in 3 to 9, and those ending in 0 to 2
            // whose group is too short.
            view = inflater.inflate(R.layout.apps_list_item,
                    parent, false);
            // Logs the index and view at error level under tag viewndint for each one-app row
            // built in this branch.
            Log.e("viewndint", "Int:"+position +" View:"+view);
            bindItem(view,position);

        }

        return view;
    }





}
