/*
 * Shows a translation screen: the user picks source and target languages from a list read from the
 * bundled lang.json asset, types text, and taps TRANSLATE to send it to a web translation
 * endpoint. createView builds the views and wires the pickers, which store the chosen Lang in
 * fromLang and toLang. translate reads those two fields at call time to build the request URL. The
 * request runs in an AsyncTask: its background step fetches and parses the JSON reply, and its
 * result step writes the text or a failure hint into translationTextView. The share menu item then
 * sends whatever that field holds.
 */
package org.telegram.Plus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.ShareAlert;

public class TrasnletorFragment extends BaseFragment {
    /**
     * Read from the "dialog_id" argument in onFragmentCreate; it stays 0 when the fragment has no
     * arguments or the key is absent.
     */
    private long dialogId;
    /**
     * Filled by getLangList as a side effect. The pickers map the tapped row index back into this
     * list, so its first entries must follow the same order as the array getLangList returns.
     */
    private ArrayList<Lang> langArrayList;
    /**
     * The current source and target. They are set in createView and replaced by the pickers, and
     * translate reads them only when it builds a request, so a change applies from the next tap
     * on.
     */
    private Lang fromLang,toLang;
    private EditTextBoldCursor enterText;
    private EditTextBoldCursor translationTextView;

    /**
     * One choice from lang.json: value is the code placed in the sl or tl query parameter, and
     * text is the label shown in the picker and in the language view.
     */
    public class Lang{
        public String value;
        public String text;
    }
    /**
     * Both constructors create the empty list because getLangList appends to it and the pickers
     * index into it.
     */
    public TrasnletorFragment(Bundle args) {
        super(args);
        langArrayList = new ArrayList<>();
    }

    public TrasnletorFragment() {
        langArrayList = new ArrayList<>();
    }

    @Override
    public boolean onFragmentCreate() {
        // arguments is null when the no-argument constructor was used, hence the check.
        if (arguments != null) {
            dialogId = arguments.getLong("dialog_id");
        }
        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("transletor", R.string.transletor));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button, and 0 is the send item added below, which shares the
                // translation.
                if (id == -1) {
                    finishFragment();
                } else if (id == 0 ) {
                    // There is nothing to share until a translation has arrived or text was typed
                    // into the field.
                    if(translationTextView.getText().toString().isEmpty())return;
                     showDialog(new ShareAlert(context, null, translationTextView.getText().toString(), false, null, false));
                }
            }
        });

        // Defaults before any pick are "auto" as the source and "am" as the target; their texts
        // are what the two language views first show.
        fromLang = new Lang();
        fromLang.value = "auto";
        fromLang.text = "Detect language";

        toLang = new Lang();
        toLang.value = "am";
        toLang.text = "Amharic";

        // An outline-only rectangle with a one-unit stroke, used as the background of both text
        // fields.
        final ShapeDrawable defaultBackground = new ShapeDrawable(new RectShape());
        defaultBackground.getPaint().setColor(Theme.getColor(Theme.key_actionBarDefaultSelector));
        defaultBackground.getPaint().setStyle(Paint.Style.STROKE);
        defaultBackground.getPaint().setStrokeWidth(1.0f);

        ActionBarMenu menu =  actionBar.createMenu();
        // The ids given here are the ones onItemClick receives.
        menu.addItem(1,R.drawable.menu_camera);
        menu.addItem(0,R.drawable.ic_send);

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout)fragmentView;
        FrameLayout optionLayout = new FrameLayout(context);

        TextView fromLangTextView = new TextView(context);
        fromLangTextView.setText(fromLang.text);
        fromLangTextView.setTypeface(Typeface.DEFAULT_BOLD);
        fromLangTextView.setTextSize(18.0f);
        fromLangTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        // Each tap reloads the list from the asset and builds a fresh dialog; the chosen entry
        // becomes fromLang for the next request.
        fromLangTextView.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Choose language");
             builder.setItems(getLangList(context), (dialog, which) -> {
                 // which is the row index in the shown array. langArrayList holds entries in the
                 // same asset order from the first load, so the same index gives the matching
                 // Lang.
                 Lang lang = langArrayList.get(which);
                 fromLangTextView.setText(lang.text);
                  fromLang = lang;
                 dialog.cancel() ;
             });
            builder.create().show();
        });

        TextView buttonText = new TextView(context);
        buttonText.setText("TRANSLATE");
        buttonText.setTypeface(Typeface.DEFAULT_BOLD);
        buttonText.setTextSize(18.0f);
        buttonText.setTextColor(Theme.getColor(Theme.key_dialogBadgeText));
        buttonText.setGravity (Gravity.CENTER);
        buttonText.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), AndroidUtilities.dp(1));
        buttonText.setBackgroundDrawable(Theme.createRoundRectDrawable(AndroidUtilities.dp(12.5f), Theme.getColor(Theme.key_dialogBadgeBackground)));
        buttonText.setTypeface(AndroidUtilities.getTypeface("fonts/" + Theme.fontdir + ".ttf"));
        // The hint shows only while the translation field is empty; a failed request empties the
        // field and replaces the hint with "Could not translate".
        buttonText.setOnClickListener(view -> {
            translationTextView.setHint("Translating ... ");

            // Sends the current input with the languages chosen at this moment; the reply is
            // applied later, on the main thread.
            translate(enterText.getText().toString());
        });


        optionLayout.addView(fromLangTextView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
        optionLayout.addView(buttonText,LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT));


        // Views are stacked by top margin: the options row at 16, the input at 58, the target
        // label at 163 and the output at 206. Each one spans the width less 16 on each side.
        frameLayout.addView(optionLayout  ,  LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 48.0f, Gravity.TOP | Gravity.LEFT, 16.0f, 16.0f, 16.0f, 16.0f));

        enterText = new EditTextBoldCursor(context);
        enterText.setHint("Enter Text");
        enterText.setPadding(16, 16, 16,16);
        enterText.setTextSize(20);
        enterText.setHintTextColor(Theme.getColor(Theme.key_dialogTextHint));
        enterText.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        enterText.setBackground(defaultBackground);
        enterText.setTypeface(Typeface.DEFAULT_BOLD);
        frameLayout.addView(enterText,  LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 100.0f, Gravity.TOP | Gravity.LEFT, 16.0f, 58.0f, 16.0f, 16.0f));

        TextView toLangTextView = new TextView(context);
        toLangTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        toLangTextView.setText(toLang.text);
        toLangTextView.setTypeface(Typeface.DEFAULT_BOLD);
        toLangTextView.setTextSize(18.0f);
        frameLayout.addView(toLangTextView,  LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 48.0f, Gravity.TOP | Gravity.LEFT, 16.0f, 163.0f, 16.0f, 16.0f));
        // Same flow as the source picker, but the choice replaces toLang and updates this label.
        toLangTextView.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Choose language");
            builder.setItems(getLangList(context), (dialog, which) -> {
                Lang lang = langArrayList.get(which);
                toLangTextView.setText(lang.text);
                toLang = lang;
                dialog.cancel() ;
            });
            builder.create().show();
        });

        translationTextView = new EditTextBoldCursor(context);
        translationTextView.setEnabled(true);
        translationTextView.setHint("Translation");
        translationTextView.setHintTextColor(Theme.getColor(Theme.key_dialogTextHint));
        translationTextView.setPadding(16, 16, 16,16);
        translationTextView.setTextSize(20);
        translationTextView.setTextColor(Theme.getColor(Theme.key_dialogTextBlack));
        translationTextView.setBackground(defaultBackground);
        translationTextView.setTypeface(Typeface.DEFAULT_BOLD);
        frameLayout.addView(translationTextView,  LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, 100.0f, Gravity.TOP | Gravity.LEFT, 16.0f, 206.0f, 16.0f, 16.0f));


        return fragmentView;
    }

    /**
     * Reads the whole lang.json asset and expects an object whose "option" array holds objects
     * with "__text" and "_value". It returns the labels in array order and appends a Lang for each
     * one to langArrayList. Any read or parse failure prints the trace and returns null.
     */
    private String [] getLangList(Context context)
    {
        String[] langList = null;
        String json = null;
        try {
            InputStream is = context.getAssets().open("lang.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            // Example: {"option":[{"__text":"English","_value":"en"}]} returns ["English"] and
            // adds a Lang whose value is "en" and whose text is "English".
            JSONArray jsonArray =   new JSONObject(json).getJSONArray("option");
            langList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                langList[i] = jsonArray.getJSONObject(i).getString("__text");
                Lang lang = new Lang();
                lang.text = jsonArray.getJSONObject(i).getString("__text");
                lang.value = jsonArray.getJSONObject(i).getString("_value");
                langArrayList.add(lang);
            }

        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
            return null;
        }

        return langList;
    }

    @SuppressLint("StaticFieldLeak")
    private void translate(String text) {
        // Percent-encodes the input so spaces and symbols survive in the query; for example, "hi
        // there" becomes "hi%20there".
        String strText = Uri.encode(text,"utf-8");

        // The base address can be replaced through the "translator.url" system property. The query
        // carries the source code as sl, the target code as tl and the text as q; with the
        // defaults and "hi" it ends in ?client=gtx&sl=auto&tl=am&dt=t&q=hi.
        String urlStr
                = System.getProperty("translator.url", "https://translate.googleapis.com/translate_a/single") + "?" +
                "client=gtx&" +
                "sl=" + fromLang.value  +
                "&tl=" + toLang.value +
                "&dt=t&q=" + strText;

        // doInBackground runs off the main thread and onPostExecute runs on it, so the views are
        // touched only in onPostExecute.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Any network or parse exception becomes null, which onPostExecute shows as a
                    // failure in place of the previous translation.
                    return callUrlAndParseResult(strings[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            // The header is set before getInputStream opens the connection. Lines are joined
            // without separators, which keeps the JSON intact. The finally block disconnects
            // whether reading and parsing succeed or throw, and any exception then reaches
            // doInBackground.
            private String callUrlAndParseResult(String url) throws Exception {

                HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
                try {
                    con.setRequestProperty("User-Agent", "Mozilla/5.0");
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    return parseResult(response.toString());
                } finally {
                    con.disconnect();
                }
            }

            private String parseResult(String inputJson) throws Exception {

                // Joins the first element of every entry of the response's first array.
                JSONArray responseArray = new JSONArray(inputJson),
                        segments = (JSONArray) responseArray.get(0);

                StringBuilder result = new StringBuilder();
                // Example: for [[["Hola ","Hello "],["mundo","world"]]] the loop appends "Hola "
                // and "mundo", giving "Hola mundo". If the first element or any entry is not an
                // array, the cast throws, and doInBackground turns that into null.
                int segmentCount = segments.length();
                for(int i=0;i<segmentCount;i++){//all sub results
                    result.append(((JSONArray) segments.get(i)).get(0).toString());
                }
                return  result.toString();
            }

            // A null result clears the field so the failure hint shows. An empty string leaves the
            // previous text as it was.
            protected void onPostExecute(String result) {
                if (result == null) {
                    translationTextView.setText("");
                    translationTextView.setHint("Could not translate");
                    return;
                }
                if(result.isEmpty())return;
                translationTextView.setText(result);
            }
        }.execute(urlStr);


    }

}
