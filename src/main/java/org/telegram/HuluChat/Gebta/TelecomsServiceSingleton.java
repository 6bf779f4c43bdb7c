/*
 * Builds RecyclerListView adapters that list telecom services and the SMS, data and voice packages
 * read from the bundled package.json asset. MainTelecomServiceAdapter shows either the main
 * service menu or the three package kinds, using the id constants below. A package kind then
 * drives TelecomDateAdapter (the periods on offer for that kind), DetialTelecomPackageAdapter (the
 * packages of one kind and period) or PackageTelecomAdapter (all periods of one kind, one section
 * each). Every load reads and parses the asset again and maps the keys "night", "daily", "weekly",
 * "weekend" and "monthly" to the period codes 0 to 4. Package lists are put in ascending price
 * order, and each adapter keeps its own loaded state.
 */
package org.telegram.HuluChat.Gebta;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.GraySectionCell;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Cells.SharedMediaSectionCell;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Holds the id and period constants that the nested adapters switch on. It also holds the static
 * JSON helpers they call. The instance side is a lazily created singleton whose constructor only
 * creates an empty list.
 */
public class TelecomsServiceSingleton {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TelecomsServiceSingleton SINGLE_INSTANCE = null;
    private ArrayList<MainTelecomsService> telecomsServiceArray = null;

    /**
     * Ids 0 to 6 become MainTelecomsService.id for the seven entries of the type-0 menu, in this
     * order, and getId returns them.
     */
    public static final int check_balance_id = 0;
    public static final int call_me_back_id = 1;
    public static final int recharge_id = 2;
    public static final int transfer_id = 3;
    public static final int package_id = 4;
    public static final int debt_id = 5;
    public static final int cdma_id = 6;
    /**
     * Package kinds 7 to 9 serve as the menu ids of the type-1 menu. They are also the type
     * argument of the package adapters, where they choose the JSON section ("sms", "data",
     * "voice") and the row icon.
     */
    public static final int telecome_package_sms = 7;
    public static final int telecom_package_data = 8;
    public static final int telecom_package_voice = 9;

    /**
     * Period codes; their numeric order is the section order after sorting: night, day, week,
     * weekend, month.
     */
    public static final int night = 0;
    public static final int day = 1;
    public static final int week = 2;
    public static final int weekend = 3;
    public static final int month = 4;

    /**
     * Shows one badge-style row for each period that package.json lists under the given package
     * kind. The list is loaded once in the constructor and stays fixed for the adapter's lifetime.
     */
    public static class TelecomDateAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;
        private ArrayList<Integer> dates;
        /**
         * Package kind 7, 8 or 9. It chooses the single icon shown on every row.
         */
        private int type;

        public TelecomDateAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
            // getDatesFromJsonFile catches its own failures, so this is never null, though it may
            // be empty.
            dates = getDatesFromJsonFile(type);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Rows are reported as not enabled, so the list works as a display only.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is styled as a rounded badge: corner radius 12.5dp, the theme's badge
            // colors, centered 16dp text and a minimum width of 23dp.
            TelecomServiceDialogCell view = new TelecomServiceDialogCell(context);
            view.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir +".ttf"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.setTextColor(Theme.getColor("dialogBadgeText"));
            view.setGravity(Gravity.CENTER);
            view.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor("dialogBadgeBackground")));
            view.setMinWidth(AndroidUtilities.dp(23));
            view.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));

            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TelecomServiceDialogCell cell = (TelecomServiceDialogCell) holder.itemView;

            // Rows follow the order of the dates list, which is the order in which the asset's
            // keys were iterated.
            Integer date = dates.get(position);
            String text = "";
            // A code outside 0 to 4 leaves the text empty. These labels say "Daily" and "Monthly",
            // while the section headers in the adapters below say "Day" and "Month".
            switch (date) {
                case night:
                    text = "Night";
                    break;
                case day:
                    text = "Daily";
                    break;
                case week:
                    text = "Weekly";
                    break;
                case weekend:
                    text = "Weekend";
                    break;
                case month:
                    text = "Monthly";
                    break;
            }
            int icon = 0;
            // The icon depends only on the adapter's package kind, not on the row.
            switch (type) {
                case telecome_package_sms:
                    icon = R.drawable.profile_message;
                    break;
                case telecom_package_data:
                    icon = R.drawable.ic_data;
                    break;
                case telecom_package_voice:
                    icon = R.drawable.ic_voice;
                    break;
            }
            cell.setText(text);
            Drawable dr;
            // Context.getDrawable(int) exists from API 21 on; older devices go through
            // Resources.getDrawable(int).
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                dr = context.getDrawable(icon);
            } else {
                dr = context.getResources().getDrawable(icon);
            }
            if (dr != null) {
                // SRC_IN keeps the icon's shape and paints its opaque pixels in the theme's text
                // color.
                dr.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);
            }
            cell.setNameAndIcon(text, dr);
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }
    }

    /**
     * Collects the period codes available for one package kind. It looks up that kind's object in
     * package.json and adds one code for each recognized period key. Example: if the "data" object
     * has the keys "daily" and "monthly", a call with 8 returns [1, 4]. The result is not sorted.
     * Any exception is caught, and the caller gets whatever was added before it, possibly nothing.
     */
    public static ArrayList<Integer> getDatesFromJsonFile(int type) {
        ArrayList<Integer> dates = new ArrayList<Integer>();
        String jsonType = "";
        try {
            // Any type other than 7, 8 or 9 matches none of the three section names.
            switch (type) {
                case TelecomsServiceSingleton.telecome_package_sms:
                    jsonType = "sms";
                    break;
                case TelecomsServiceSingleton.telecom_package_data:
                    jsonType = "data";
                    break;
                case TelecomsServiceSingleton.telecom_package_voice:
                    jsonType = "voice";
                    break;
            }
            // The whole asset is read and parsed again on every call.
            JSONObject obj = new JSONObject(loadJSONFromAsset());

            JSONObject json = obj.getJSONObject(jsonType);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Keys other than the five period names are skipped without adding anything.
                switch (key) {
                    case "night":
                        dates.add(TelecomsServiceSingleton.night);
                        break;
                    case "daily":
                        dates.add(TelecomsServiceSingleton.day);
                        break;
                    case "weekly":
                        dates.add(TelecomsServiceSingleton.week);
                        break;
                    case "weekend":
                        dates.add(TelecomsServiceSingleton.weekend);
                        break;
                    case "monthly":
                        dates.add(TelecomsServiceSingleton.month);
                        break;
                }
            }

        } catch (Exception e) {
            // Because the catch is for Exception, a missing section or malformed file ends the
            // loop quietly instead of failing the caller.
            e.printStackTrace();
        }

        return dates;
    }

    /**
     * Flat list of the packages for one package kind and one period, in ascending price order. It
     * is loaded once in the constructor.
     */
    public static class DetialTelecomPackageAdapter extends RecyclerListView.SelectionAdapter {
        private ArrayList<TelecomPackage> packaeList;
        private Context context;


        public DetialTelecomPackageAdapter(Context context, int type, int date) {
            // type picks the JSON section and the icon, and date picks the period array inside it.
            packaeList = TelecomsServiceSingleton.getTelecomPacakge(type, date);
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = new TelecomPackageCell(context);
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // There is no header row, so the adapter position is used directly as the list index.
            TelecomPackage pac = packaeList.get(position);
            TelecomPackageCell cell = (TelecomPackageCell) holder.itemView;
            Drawable dr;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                dr = context.getDrawable(pac.res);
            } else {
                dr = context.getResources().getDrawable(pac.res);
            }
            if (dr != null) {
                dr.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);
            }
            // The cell receives the amount, the price, the tinted icon and the package kind.
            cell.setTextAndValueAndIcon(pac.value, pac.price, dr, true, pac.type);
        }

        @Override
        public int getItemCount() {
            // getTelecomPacakge always returns a list, so this reports 0 when nothing was loaded.
            return packaeList == null ? 0 : packaeList.size();
        }

    }

    /**
     * Builds the packages for one kind and one period. The kind chooses the section name and icon,
     * the period code chooses the array key, and each array element becomes a TelecomPackage with
     * its amount, code and price. Example: type 9 with date 4 reads voice.monthly and gives every
     * entry the voice icon. The list is then sorted by price. A JSONException returns what was
     * collected so far, unsorted.
     */
    public static ArrayList<TelecomPackage> getTelecomPacakge(int type, int date) {
        ArrayList<TelecomPackage> packages = new ArrayList<TelecomPackage>();
        String jsonType = "";
        int icon = 0;

        switch (type) {

            case TelecomsServiceSingleton.telecome_package_sms:
                jsonType = "sms";
                icon = R.drawable.profile_message;
                break;
            case TelecomsServiceSingleton.telecom_package_data:
                jsonType = "data";
                icon = R.drawable.ic_data;
                break;
            case TelecomsServiceSingleton.telecom_package_voice:
                jsonType = "voice";
                icon = R.drawable.ic_voice;
                break;
        }

        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset());

            JSONObject json = obj.getJSONObject(jsonType);
            // The same variable is reused, this time for the period key.
            jsonType = "";
            JSONArray json_inner = null;

            // The JSON keys "daily", "weekly" and "monthly" differ in spelling from the constant
            // names day, week and month.
            switch (date) {
                case night:
                    jsonType = "night";
                    break;
                case weekend:
                    jsonType = "weekend";
                    break;
                case day:
                    jsonType = "daily";
                    break;
                case week:
                    jsonType = "weekly";
                    break;
                case month:
                    jsonType = "monthly";
                    break;
            }
            // If the period array is absent, this throws JSONException and the method returns an
            // empty list.
            json_inner = json.getJSONArray(jsonType);
            for (int j = 0; j < json_inner.length(); j++) {
                JSONObject obj_in = json_inner.getJSONObject(j);

                TelecomPackage pack = new TelecomPackage();

                // The date field is not set here and stays at 0 (night), because the caller
                // already knows the period.
                pack.type = type;
                // amount and price are read as ints and stored as decimal strings. The price
                // comparator below parses them back.
                pack.value = String.valueOf(obj_in.getInt("amount"));
                pack.code = obj_in.getString("code");
                pack.price = String.valueOf(obj_in.getInt("price"));
                pack.res = icon;
                packages.add(pack);
            }

            Collections.sort(packages, new Comparator<TelecomsServiceSingleton.TelecomPackage>() {
                @Override
                public int compare(TelecomsServiceSingleton.TelecomPackage t1, TelecomsServiceSingleton.TelecomPackage t2) {
                    // Prices are whole numbers read with getInt, compared by value: "9" sorts
                    // before "20", and "20" before "100".
                    return Integer.compare(Integer.parseInt(t1.price), Integer.parseInt(t2.price));
                }
            });
        } catch (JSONException e) {
            // Only JSONException is caught here, so other runtime exceptions reach the caller.
            e.printStackTrace();
        }

        return packages;
    }

    /**
     * Shows every period of one package kind as a section. Each section has a gray header row
     * followed by that period's packages in ascending price order. All data is loaded in the
     * constructor.
     */
    public static class PackageTelecomAdapter extends RecyclerListView.SectionsAdapter {
        private Context mContext;
        private int type;

        /**
         * Period codes that have at least one package, sorted ascending. A section index is an
         * index into this list.
         */
        private ArrayList<Integer> secations = new ArrayList<>();
        /**
         * Maps a period code to its packages. Every code in secations has an entry here, and every
         * entry here has its code in secations.
         */
        private HashMap<Integer,ArrayList<TelecomPackage>> telecomPackages = new HashMap<>();

        public PackageTelecomAdapter(Context context, int type) {
            mContext = context;
            this.type = type;
            // Must run before any count or bind call, because those read the two collections it
            // fills.
            loadPackages();
        }

        /**
         * Reads the same package.json asset as the static loadJSONFromAsset and decodes it as
         * UTF-8. It returns null on IOException.
         */
        public String loadJSONFromAsset() {
            String json = null;
            try {
                InputStream is = ApplicationLoader.applicationContext.getAssets().open("package.json");
                // The buffer is sized from available() and filled by a single read call.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
            return json;
        }

        /**
         * Reads every period array under the kind's section and groups the packages by period
         * code. Each period gets one map entry and one place in secations. Afterwards it sorts the
         * section codes ascending and sorts each period's packages by price.
         */
        private void loadPackages() {
            String jsonType = "";
            int icon = 0;

            switch (type) {

                case TelecomsServiceSingleton.telecome_package_sms:
                    jsonType = "sms";
                    icon = R.drawable.profile_message;
                    break;
                case TelecomsServiceSingleton.telecom_package_data:
                    jsonType = "data";
                    icon = R.drawable.ic_data;
                    break;
                case TelecomsServiceSingleton.telecom_package_voice:
                    jsonType = "voice";
                    icon = R.drawable.ic_voice;
                    break;
            }

            try {
                JSONObject obj = new JSONObject(loadJSONFromAsset());

                JSONArray json_inner = null;
                JSONObject json = obj.getJSONObject(jsonType);

                // Every key under the section is read as an array, including keys that are not one
                // of the five period names.
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    json_inner = json.getJSONArray(key);
                    for(int i=0;i<json_inner.length();i++) {
                        JSONObject obj_in = json_inner.getJSONObject(i);

                        TelecomPackage pack = new TelecomPackage();
                        pack.type = type;
                        pack.value =  String.valueOf(obj_in.getInt("amount"));
                        pack.code = obj_in.getString("code");
                        pack.price = String.valueOf(obj_in.getInt("price"));
                        pack.res = icon;
                        // An unrecognized key leaves pack.date at its default 0. Such packages
                        // therefore land in the night section.
                        switch (key) {
                            case "night":
                                pack.date = TelecomsServiceSingleton.night;
                                break;
                            case "weekend":
                                pack.date = TelecomsServiceSingleton.weekend;
                                break;
                            case "daily":
                                pack.date = TelecomsServiceSingleton.day;
                                break;
                            case "weekly":
                                pack.date = TelecomsServiceSingleton.week;
                                break;
                            case "monthly":
                                pack.date = TelecomsServiceSingleton.month;
                                break;
                        }
                        // group packages by period, one section per period
                        ArrayList<TelecomPackage> sectionPackages = telecomPackages.get(pack.date);
                        // The first package of a period creates its list and records its code
                        // once. Later packages of that period only append to the list.
                        if(null == sectionPackages) {
                            sectionPackages = new ArrayList<TelecomPackage>();
                            telecomPackages.put(pack.date, sectionPackages);
                            secations.add(pack.date);
                        }
                        sectionPackages.add(pack);
                    }
                }
                // Sorts in natural Integer order. Example: if the keys arrive as "monthly" and
                // then "night", secations goes from [4, 0] to [0, 4], so Night is shown first.
                Collections.sort(secations, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer section1, Integer section2) {
                        return section1.compareTo(section2);
                    }
                });

                // Each period's list is sorted on its own, so prices are only compared within a
                // section.
                for(ArrayList<TelecomPackage> sectionPackages:telecomPackages.values()) {
                    Collections.sort(sectionPackages, new Comparator<TelecomsServiceSingleton.TelecomPackage>() {
                        @Override
                        public int compare(TelecomsServiceSingleton.TelecomPackage t1, TelecomsServiceSingleton.TelecomPackage t2) {
                            // Same price comparison as getTelecomPacakge, applied to each
                            // period's list on its own.
                            return Integer.compare(Integer.parseInt(t1.price), Integer.parseInt(t2.price));
                        }
                    });
                }

            } catch (JSONException e) {
                // If parsing fails partway, the sections built so far are kept and may be left
                // unsorted.
                e.printStackTrace();
            }
        }

        @Override
        public boolean isEnabled(int section, int position) {
            // Rows are reported as not enabled for any section and position.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is a header (GraySectionCell). Every other type is a package row.
            View view;
            switch (viewType) {
                case 0:
                    view = new GraySectionCell(mContext);
                    break;
                case 1:
                default:
                    view = new TelecomPackageCell(mContext);
                    break;
             }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(int section, int position, RecyclerView.ViewHolder holder) {
            // Type 1 rows are packages. Position 0 is the header, so the package index is position
            // - 1. Example: section 0, position 1 binds that period's cheapest package.
            if (holder.getItemViewType() == 1) {
                TelecomPackage pac = telecomPackages.get(secations.get(section)).get(position - 1);
                if(holder.itemView instanceof TelecomPackageCell) {
                    TelecomPackageCell cell = (TelecomPackageCell) holder.itemView;
                    Drawable dr;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        dr = mContext.getDrawable(pac.res);
                    } else {
                        dr = mContext.getResources().getDrawable(pac.res);
                    }
                    if (dr != null) {
                        dr.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);
                    }
                    cell.setTextAndValueAndIcon(pac.value, pac.price, dr, true, pac.type);
                } else if(holder.itemView instanceof GraySectionCell) {
                    switch (secations.get(section)) {
                        case TelecomsServiceSingleton.night:
                            ((GraySectionCell)holder.itemView).setText("Night");
                            break;
                        case TelecomsServiceSingleton.day:
                            ((GraySectionCell) holder.itemView).setText("Day");
                            break;
                        case TelecomsServiceSingleton.week:
                            ((GraySectionCell) holder.itemView).setText("Weekly");
                            break;
                        case TelecomsServiceSingleton.weekend:
                            ((GraySectionCell) holder.itemView).setText("Weekend");
                            break;
                        case TelecomsServiceSingleton.month:
                            ((GraySectionCell) holder.itemView).setText("Month");
                            break;
                    }
                }
            } else if (holder.itemView instanceof GraySectionCell){
                // Header rows get their label from the section's period code. Each bind also shows
                // a short toast with the section, position and period code.
                int date = secations.get(section);
                Toast.makeText(mContext,"sec:"+section+" pos:"+position+"=>"+date,Toast.LENGTH_SHORT).show();
                switch (date) {
                    case TelecomsServiceSingleton.night:
                        ((GraySectionCell)holder.itemView).setText("Night");
                        break;
                    case TelecomsServiceSingleton.day:
                        ((GraySectionCell)holder.itemView).setText("Day");
                        break;
                    case TelecomsServiceSingleton.week:
                        ((GraySectionCell)holder.itemView).setText("Weekly");
                        break;
                    case TelecomsServiceSingleton.weekend:
                        ((GraySectionCell)holder.itemView).setText("Weekend");
                        break;
                    case TelecomsServiceSingleton.month:
                        ((GraySectionCell)holder.itemView).setText("Month");
                        break;
                }
            }
        }

        @Override
        public int getSectionCount() {
            // One section for each period that had at least one package.
            return secations.size();
        }

        @Override
        public int getCountForSection(int section) {
            ArrayList<TelecomPackage> sectionItems = telecomPackages.get(secations.get(section));
            // Row 0 is the section's header, then come its packages. Example: two sections holding
            // 3 and 2 packages report 4 and 3.
            return sectionItems.size() + 1;
        }

        @Override
        public View getSectionHeaderView(int section, View view) {
            if(null == view) {
                view = new GraySectionCell(mContext);
            }
            if (section < secations.size()) {
                switch (secations.get(section)) {
                    case TelecomsServiceSingleton.night:
                        ((GraySectionCell)view).setText("Night");
                        break;
                    case TelecomsServiceSingleton.day:
                        ((GraySectionCell)view).setText("Day");
                        break;
                    case TelecomsServiceSingleton.week:
                        ((GraySectionCell)view).setText("Weekly");
                        break;
                    case TelecomsServiceSingleton.weekend:
                        ((GraySectionCell)view).setText("Weekend");
                        break;
                    case TelecomsServiceSingleton.month:
                        ((GraySectionCell)view).setText("Month");
                        break;
                }
            }
            return view;
        }



        @Override
        public Object getItem(int section, int position) {
            return null;
        }

        @Override
        public String getLetter(int position) {
            return null;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }

        @Override
        public int getPositionForScrollProgress(float progress) {
            return 0;
        }

        @Override
        public int getItemViewType(int section, int position) {
            if (section < secations.size()) {
                if (position == 0)
                    return 0;
                else
                    return 1;
            } else {
                return 0;
            }

        }
    }

    /**
     * Sectioned layout with SharedMediaSectionCell headers, package rows and a loading row past
     * the last section. Its constructor loads nothing, so secations and telecomPackages start
     * empty and getSectionCount returns 0 from the start.
     */
    public static class TelecomeAdapter extends RecyclerListView.SectionsAdapter {
        private Context mContext;
        private int type;

        /**
         * Same roles as in PackageTelecomAdapter: ordered period codes, plus a map from period
         * code to packages.
         */
        private ArrayList<Integer> secations = new ArrayList<>();
        private HashMap<Integer,ArrayList<TelecomPackage>> telecomPackages = new HashMap<>();

        /**
         * Stores only the context and package kind; no asset is read here.
         */
        public TelecomeAdapter(Context context, int type) {
            mContext = context;
            this.type = type;
        }

        @Override
        public boolean isEnabled(int section, int position) {
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type 0 is the header cell, 1 is a package cell, and 2 (or any other type) is a
            // loading cell.
            switch (viewType) {
                case 0:
                    view = new SharedMediaSectionCell(mContext);
                    break;
                case 1:
                    view = new TelecomPackageCell(mContext);
                    break;
                case 2:
                default:
                    view = new LoadingCell(mContext);
                    break;
            }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(int section, int position, RecyclerView.ViewHolder holder) {
            // Loading rows (type 2) need no binding.
            if (holder.getItemViewType() != 2) {
                switch (holder.getItemViewType()) {
                    case 0:
                        // The header label is shown in upper case, for example "Weekly" becomes
                        // "WEEKLY". An unknown code gives an empty label.
                        int date  = secations.get(section);
                        String packageDate = "";
                        switch (date) {
                            case TelecomsServiceSingleton.night:
                                packageDate = "Night";
                                break;
                            case TelecomsServiceSingleton.day:
                                packageDate = "Day";
                                break;
                            case TelecomsServiceSingleton.week:
                                packageDate = "Weekly";
                                break;
                            case TelecomsServiceSingleton.weekend:
                                packageDate = "Weekend";
                                break;
                            case TelecomsServiceSingleton.month:
                                packageDate = "Month";
                                break;
                        }
                        ((SharedMediaSectionCell)holder.itemView).setText(packageDate.toUpperCase());
                        break;
                    case 1:
                        // Here the row position indexes the section's list directly, with no
                        // header offset.
                        TelecomPackage pac = telecomPackages.get(secations.get(section)).get(position);
                        TelecomPackageCell cell = (TelecomPackageCell) holder.itemView;
                        Drawable dr;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            dr = mContext.getDrawable(pac.res);
                        } else {
                            dr = mContext.getResources().getDrawable(pac.res);
                        }
                        if (dr != null) {
                            dr.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);
                        }
                        cell.setTextAndValueAndIcon(pac.value, pac.price, dr, true, pac.type);
                        break;
                }
            }
        }

        @Override
        public int getSectionCount() {
            return secations.size();
        }

        @Override
        public int getCountForSection(int section) {
            // A section index past the end reports a single row, which getItemViewType turns into
            // the loading cell.
            if (section < secations.size())
                return telecomPackages.get(secations.get(section)).size();
            else
                return 1;
        }

        @Override
        public View getSectionHeaderView(int section, View view) {
            if (view == null) {
                // Only a newly created header gets the white window background. A reused view
                // keeps its own.
                view = new SharedMediaSectionCell(mContext);
                view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            }
            // A section index past the end leaves the reused header's text as it was.
            if(section < secations.size()) {
                String name = "";
                switch (secations.get(section)){
                    case TelecomsServiceSingleton.night:
                        name = "Night";
                        break;
                    case TelecomsServiceSingleton.day:
                        name = "Day";
                        break;
                    case TelecomsServiceSingleton.week:
                        name = "Weekly";
                        break;
                    case TelecomsServiceSingleton.weekend:
                        name = "Weekend";
                        break;
                    case TelecomsServiceSingleton.month:
                        name = "Month";
                        break;
                }
                ((SharedMediaSectionCell) view).setText(name);
            }
            return view;
        }

        @Override
        public Object getItem(int section, int position) {
            return null;
        }

        @Override
        public int getItemViewType(int section, int position) {
            if (section < secations.size()) {
                if (position == 0)
                    return 0;
                else
                    return 1;
            } else {
                return 2;
            }
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every row is reported as not enabled.
            return false;
        }

        @Override
        public int getPositionForScrollProgress(float progress) {
            return 0;
        }

        @Override
        public String getLetter(int position) {
            return null;
        }
    }

    /**
     * Reads the whole package.json asset into a string, with the buffer sized by available() and
     * filled by one read. It returns null on IOException. Every package lookup in the static
     * helpers calls this, so each call re-reads the file.
     */
    public static String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = ApplicationLoader.applicationContext.getAssets().open("package.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Bytes are decoded as UTF-8.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * One package entry as read from package.json, plus the metadata the cells need to draw it.
     */
    public static class TelecomPackage
    {
        /**
         * Package kind 7, 8 or 9, passed on to the cell.
         */
        public int type;
        /**
         * The entry's integer amount, stored as a decimal string.
         */
        public String value;
        /**
         * The code string from the entry. None of the adapters here pass it to a cell.
         */
        public String code;
        /**
         * The integer price as a decimal string. It is parsed back to an int for sorting.
         */
        public String price;
        /**
         * Drawable resource id of the kind's icon.
         */
        public int res;
        /**
         * Period code 0 to 4. Only loadPackages sets it; elsewhere it stays 0.
         */
        public int date;
    }

    /**
     * Menu of either the seven main telecom services (type 0) or the three package kinds (type 1).
     * The list is built in the constructor and never changes afterwards.
     */
    public static class MainTelecomServiceAdapter extends RecyclerListView.SelectionAdapter {
        private Context mContext;
        private ArrayList<MainTelecomsService> telecomsServiceArray = null;

        /**
         * Returns the id of the entry at position, or -1 for a negative or too-large position.
         * Example: in a type-1 menu, position 0 is Data, so it returns 8 (telecom_package_data).
         */
        public int getId(int position) {
            if (position >= 0 && position < telecomsServiceArray.size())
                return telecomsServiceArray.get(position).id;
            return -1;
        }

        /**
         * The position must lie within 0 to getItemCount() - 1.
         */
        public MainTelecomsService getItem(int position) {
            return telecomsServiceArray.get(position);
        }

        public MainTelecomServiceAdapter(Context context, int type) {
            mContext = context;

            // Type 0 adds the services in id order, so position and id match: position 3 is
            // Transfer with id 3.
            if (type == 0) {

                telecomsServiceArray = new ArrayList<>();
                MainTelecomsService check_balance = new MainTelecomsService();
                check_balance.id = TelecomsServiceSingleton.check_balance_id;
                check_balance.name = "Check balance";
                check_balance.res = R.drawable.ic_account_balance;
                telecomsServiceArray.add(check_balance);
                MainTelecomsService call_me_back = new MainTelecomsService();
                call_me_back.id = TelecomsServiceSingleton.call_me_back_id;
                call_me_back.name = "Call me back";
                call_me_back.res = R.drawable.ic_call_me_back;
                telecomsServiceArray.add(call_me_back);
                MainTelecomsService reacharge = new MainTelecomsService();
                reacharge.id = TelecomsServiceSingleton.recharge_id;
                reacharge.name = "Recharge";
                reacharge.res = R.drawable.ic_balance;
                telecomsServiceArray.add(reacharge);
                MainTelecomsService transfer = new MainTelecomsService();
                transfer.id = TelecomsServiceSingleton.transfer_id;
                transfer.name = "Transfer";
                transfer.res = R.drawable.ic_transfer;
                telecomsServiceArray.add(transfer);
                MainTelecomsService pack = new MainTelecomsService();
                pack.id = TelecomsServiceSingleton.package_id;
                pack.name = "Package";
                pack.res = R.drawable.ic_package;
                telecomsServiceArray.add(pack);
                MainTelecomsService debt = new MainTelecomsService();
                debt.id = TelecomsServiceSingleton.debt_id;
                debt.name = "Borrow Airtime";
                debt.res = R.drawable.ic_debt;
                telecomsServiceArray.add(debt);
                MainTelecomsService cdma = new MainTelecomsService();
                cdma.id = TelecomsServiceSingleton.cdma_id;
                cdma.name = "CDMA";
                cdma.res = R.drawable.ic_cdma;
                telecomsServiceArray.add(cdma);
            } else if (type == 1) {

                // Type 1 adds Data, SMS and Voice in that order, so the ids are 8, 7, 9, not
                // ascending. Any other type leaves the list null.
                telecomsServiceArray = new ArrayList<>();

                MainTelecomsService data = new MainTelecomsService();
                data.id = TelecomsServiceSingleton.telecom_package_data;
                data.name = "Data";
                data.res = R.drawable.ic_data;
                telecomsServiceArray.add(data);
                MainTelecomsService sms = new MainTelecomsService();
                sms.id = TelecomsServiceSingleton.telecome_package_sms;
                sms.name = "SMS";
                sms.res = R.drawable.profile_message;
                telecomsServiceArray.add(sms);
                MainTelecomsService voice = new MainTelecomsService();
                voice.id = TelecomsServiceSingleton.telecom_package_voice;
                voice.name = "Voice";
                voice.res = R.drawable.ic_voice;
                telecomsServiceArray.add(voice);

            }
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Unlike the package adapters, these rows are enabled.
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = new TelecomServiceDialogCell(mContext);
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder creates only TelecomServiceDialogCell views, so every holder
            // passes this check.
            if (holder.itemView instanceof TelecomServiceDialogCell) {
                TelecomsServiceSingleton.MainTelecomsService service = telecomsServiceArray.get(position);
                TelecomServiceDialogCell cell = (TelecomServiceDialogCell) holder.itemView;
                Drawable dr;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    dr = mContext.getDrawable(service.res);
                } else {
                    dr = mContext.getResources().getDrawable(service.res);
                }
                if (dr != null) {
                    dr.setColorFilter(Theme.getColor("dialogTextBlack"), PorterDuff.Mode.SRC_IN);
                }
                cell.setNameAndIcon(service.name, dr);
            }
        }

        @Override
        public int getItemCount() {
            // A menu built with a type other than 0 or 1 has a null list and shows no rows.
            return telecomsServiceArray == null ? 0 : telecomsServiceArray.size();
        }

    }

    /**
     * One menu entry: the id constant, the display name and the drawable resource of its icon.
     */
    public static class MainTelecomsService {
        public int id;
        public String name;
        public int res;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private TelecomsServiceSingleton() {
        telecomsServiceArray = new ArrayList<MainTelecomsService>();
    }

    /**
     * Checks once without a lock and again inside a lock on the class. A thread that waited on the
     * lock then reuses the instance that another thread created, instead of making a second one.
     */
    public static TelecomsServiceSingleton getInstance() {
        if (SINGLE_INSTANCE == null) {
            synchronized (TelecomsServiceSingleton.class) {
                if(SINGLE_INSTANCE == null) {
                    SINGLE_INSTANCE = new TelecomsServiceSingleton();
                }
            }
        }
        return SINGLE_INSTANCE;
    }

}
