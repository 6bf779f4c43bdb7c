/*
 * Fetches the news feed through the shared BitControler queue and hands the caller a list of
 * Article, or an error. getLatestNews builds the address from the system property and the stored
 * key. Volley parses the reply as a JSON array, and the callback turns each element into an
 * Article. For each call, exactly one of the two handler methods runs.
 */
package org.telegram.Crypto;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.Crypto.models.Article;
import org.telegram.messenger.ApplicationLoader;

/**
 * The crypto news feed. Its address is the setting "news.service".
 */
public class BitContolerApi {

    private final String apiKey;

    /**
     * Volley delivers both callbacks on the main thread, so handlers may update views directly.
     */
    public interface OnResponseHandler<T> {
        void onSuccess(T body);

        void onFailure(VolleyError error);
    }

    public BitContolerApi(String apiKey) {
        this.apiKey = apiKey;
    }

    public void getLatestNews(OnResponseHandler<List<Article>> handler) {
        // The key is appended without encoding, so it must already be valid inside a query string.
        String url = System.getProperty("news.service", "https://cryptocontrol.io/api/v1/public") + "/news?key=" + apiKey;
        BitControler.getInstance(ApplicationLoader.applicationContext).addToRequestQueue(new JsonArrayRequest(url, response -> {
            try {
                List<Article> articles = new ArrayList<>();
                // If any element lacks title, publishedAt or thumbnail, getString throws, the
                // whole list is dropped, and onFailure receives a ParseError instead of a partial
                // list.
                for (int a = 0; a < response.length(); a++) {
                    JSONObject article = response.getJSONObject(a);
                    articles.add(new Article(article.getString("title"), article.getString("publishedAt"), article.getString("thumbnail")));
                }
                handler.onSuccess(articles);
            } catch (JSONException e) {
                handler.onFailure(new ParseError(e));
            }
        }, handler::onFailure));
    }
}
