/*
 * Exercises the crypto wallet screens, their list adapters and the BitHandler wallet store under
 * Robolectric, against the local WebServices server. setUp saves the four system properties that
 * WebServices.start() overwrites, then launches the app; tearDown pops every fragment, stops the
 * server and restores the properties. Wallets are written to the app database through BitHandler,
 * while the server answers balances in satoshi per xpub and the BTC/USD rate from usdRate. Loads
 * run asynchronously, so most checks wait on the screen text or on the requests the server
 * recorded.
 */
package org.telegram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.telegram.Crypto.Adapters.CryptoNewsAdapter;
import org.telegram.Crypto.Adapters.CryptoPriceAdapter;
import org.telegram.Crypto.Adapters.CryptoPriceDialogAdapter;
import org.telegram.Crypto.Adapters.CryptoPriceSearchAdapter;
import org.telegram.Crypto.Adapters.CryptoVidoeAdapter;
import org.telegram.Crypto.Adapters.CryptoWalletAdapter;
import org.telegram.Crypto.Adapters.WalletAdapter;
import org.telegram.Crypto.Wallet;
import org.telegram.Crypto.models.Article;
import org.telegram.Crypto.models.Coin;
import org.telegram.Crypto.models.YoutubeModel;
import org.telegram.Crypto.ui.AmountPageFragment;
import org.telegram.Crypto.ui.CatScrollView;
import org.telegram.Crypto.ui.CryptoReceiveActivity;
import org.telegram.Crypto.ui.CryptoSendActivity;
import org.telegram.Crypto.ui.WalletDetialActivity;
import org.telegram.Crypto.ui.YoutubeCell;
import org.telegram.Database.BitHandler;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.support.widget.LinearLayoutManager;
import org.telegram.messenger.support.widget.RecyclerView;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

import webservices.WebServices;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class WalletTest {

    /**
     * The same property names that WebServices.start() sets, so tearDown can put them back.
     */
    private static final String[] PROPS = {"wallet.service", "rate.service", "news.service", "translator.url"};
    /**
     * Holds each property's value from before the test, with null where it was unset.
     */
    private final String[] saved = new String[PROPS.length];
    private WebServices services;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < PROPS.length; i++) {
            saved[i] = System.getProperty(PROPS[i]);
        }
        services = WebServices.start();
        // At 5000.5 USD per BTC, 1.5 BTC gives 7500.75 USD and 0.00012 BTC gives 0.60006, shown as
        // 0.6 USD.
        services.usdRate = 5000.5;
        activity = TestApp.launch();
    }

    @After
    public void tearDown() {
        // Empties the fragment stack top first; each pass removes the current top.
        while (!activity.fragmentsStack.isEmpty()) {
            activity.removeFragment(TestApp.top(activity));
        }
        services.stop();
        for (int i = 0; i < PROPS.length; i++) {
            // A property that was unset before is cleared rather than left pointing at the stopped
            // server.
            if (saved[i] == null) {
                System.clearProperty(PROPS[i]);
            } else {
                System.setProperty(PROPS[i], saved[i]);
            }
        }
    }

    /**
     * Stores the wallet through BitHandler; the receiving address is "addr-" plus the label, which
     * the BitHandler test reads back.
     */
    private static void store(String label, String xpub, int index) {
        Wallet wallet = new Wallet();
        wallet.label = label;
        wallet.xpub = xpub;
        wallet.index = index;
        wallet.recivingAdress = "addr-" + label;
        new BitHandler(ApplicationLoader.applicationContext).addWallet(wallet);
    }

    private static Bundle xpubArgs(String xpub) {
        Bundle args = new Bundle();
        args.putString("xpub", xpub);
        return args;
    }

    private List<String> screen() {
        return TestApp.strings(activity.findViewById(android.R.id.content), TextView.class);
    }

    private void detail(String xpub) {
        activity.presentFragment(new WalletDetialActivity(xpubArgs(xpub)));
    }

    /**
     * Clicks the last shown action-bar menu item, then fires the click listener of the latest
     * popup menu for every item whose title matches. If no popup was opened, getLatestPopupMenu
     * gives null and this throws.
     */
    private void overflow(String title) {
        List<View> items = new ArrayList<>();
        find(activity.findViewById(android.R.id.content), ActionBarMenuItem.class, items);
        items.get(items.size() - 1).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        TestApp.idle();
    }

    /**
     * Checks both the type of the top fragment and that it was handed the same xpub argument.
     */
    private void assertOpened(Class<?> type, String xpub) {
        BaseFragment top = TestApp.top(activity);
        assertTrue(type.isInstance(top));
        assertEquals(xpub, top.getArguments().getString("xpub"));
    }

    /**
     * Unlike the finder in TranslatorTest, this one also searches inside a matched view.
     */
    private static void find(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view) && view.isShown()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Lays the adapter out in a vertical list (orientation 1) over the activity's content, then
     * idles so the rows are bound.
     */
    private RecyclerListView show(RecyclerView.Adapter<?> adapter) {
        RecyclerListView list = new RecyclerListView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        list.setAdapter(adapter);
        activity.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TestApp.idle();
        return list;
    }

    /**
     * Each row becomes the texts of its TextViews joined by "|"; a row without TextViews gives "",
     * as the header rows in the expectations show.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", TestApp.strings(list.getChildAt(i), TextView.class)));
        }
        return out;
    }

    private static Coin coin(String name, double price, Double change) {
        // The symbol is the first three letters in upper case ("Bitcoin" gives "BIT"), so a name
        // shorter than three characters throws.
        return new Coin(name, name.substring(0, 3).toUpperCase(), price, change, 0);
    }

    @Test
    public void walletDetailShowsBalanceInBtcAndUsdAndOpensSendAndReceive() throws Exception {
        store("Savings", "xpub-savings", 0);
        store("Pocket", "xpub-pocket", 1);
        // Balances are in satoshi: 150000000 is 1.5 BTC and 12000 is 0.00012 BTC.
        services.balances.put("xpub-savings", 150000000L);
        services.balances.put("xpub-pocket", 12000L);
        detail("xpub-savings");
        // Before the balance answers, only the label and the updating text are shown.
        assertEquals(Arrays.asList("Savings", "Updating wallet ...."), screen());
        TestApp.waitFor(() -> screen().contains("7500.75 USD"));
        assertEquals(Arrays.asList("Savings", "1.5 BTC", "7500.75 USD"), screen());

        // A balance posted for a different xpub must leave this wallet's figures unchanged.
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.update_hd_account_balance, "99000000:xpub-other");
        TestApp.idle();
        assertEquals(Arrays.asList("Savings", "1.5 BTC", "7500.75 USD"), screen());

        overflow("Send");
        assertOpened(CryptoSendActivity.class, "xpub-savings");
        // Going back returns to the detail screen, so its overflow menu can be used again.
        activity.onBackPressed();
        overflow("Receive");
        assertOpened(CryptoReceiveActivity.class, "xpub-savings");

        // Opened on top of the first detail, so screen() now shows the second wallet.
        detail("xpub-pocket");
        TestApp.waitFor(() -> screen().contains("0.6 USD"));
        assertEquals(Arrays.asList("Pocket", "0.00012 BTC", "0.6 USD"), screen());
    }

    @Test
    public void walletDetailStaysUpdatingForUnknownXpubAndShowsErrorWhenRateFails() throws Exception {
        store("Lost", "xpub-lost", 0);
        store("Cold", "xpub-cold", 1);
        detail("xpub-lost");
        // The server answers 404 for an xpub it doesn't know. After the request is seen, the pause
        // and idle let any reply land, and the screen must still read as updating, with no error.
        TestApp.waitFor(() -> services.requests.stream().anyMatch(r -> r.contains("/xpub-lost/balance")));
        Thread.sleep(300);
        TestApp.idle();
        assertEquals(Arrays.asList("Lost", "Updating wallet ...."), screen());

        // With no rate, the ticker answers 404, and this detail must end on the error text even
        // though its balance is known.
        services.usdRate = null;
        services.balances.put("xpub-cold", 150000000L);
        detail("xpub-cold");
        TestApp.waitFor(() -> screen().contains("Could not update wallet:Tap refresh!"));
        assertEquals(Arrays.asList("Cold", "Could not update wallet:Tap refresh!"), screen());
    }

    @Test
    public void amountPageShowsLabelAndBalance() throws Exception {
        store("Spending", "xpub-spending", 0);
        services.balances.put("xpub-spending", 50000000L);
        Bundle args = xpubArgs("xpub-spending");
        args.putString("toAddress", "1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        activity.presentFragment(new AmountPageFragment(args));
        // 50000000 satoshi are shown as 0.5 BTC.
        TestApp.waitFor(() -> screen().contains("0.5 BTC"));
        assertEquals(Arrays.asList("Spending", "0.5 BTC"), screen());
    }

    @Test
    public void bitHandlerAddsGetsListsDeletesAndClears() {
        BitHandler handler = new BitHandler(ApplicationLoader.applicationContext);
        // Starts from an empty wallet table, whatever the database already held.
        handler.clearWallet();
        store("A", "xpub-a", 0);
        store("B", "xpub-b", 1);
        store("C", "xpub-c", 2);
        Wallet b = handler.getWallet("xpub-b");
        assertEquals("B addr-B 1", b.label + " " + b.recivingAdress + " " + b.index);
        // Removes A, the wallet stored with index 0, and then C by its xpub, so only B is left.
        handler.deleteWallet(0);
        handler.deleteWallet("xpub-c");
        List<Wallet> wallets = handler.getWallets();
        assertEquals(1, wallets.size());
        assertEquals("xpub-b", wallets.get(0).xpub);
        // An upgrade from version 1 to 2 must keep the stored wallets.
        handler.onUpgrade(handler.getWritableDatabase(), 1, 2);
        assertEquals("xpub-b", handler.getWallets().get(0).xpub);
        handler.clearWallet();
        assertTrue(handler.getWallets().isEmpty());
    }

    @Test
    public void walletListShowsStoredWalletsWithTheirBalances() throws Exception {
        store("Main", "xpub-main", 0);
        store("Empty", "xpub-empty", 1);
        services.balances.put("xpub-main", 150000000L);
        // The server answers this balance as JSON null, which the row shows as 0 BTC.
        services.balances.put("xpub-empty", null);
        RecyclerListView list = show(new CryptoWalletAdapter(activity));
        // Each row reads label|balance, in store order.
        TestApp.waitFor(() -> rows(list).equals(Arrays.asList("Main|1.5 BTC", "Empty|0 BTC")));

        // A row recycled for another wallet before the first one's balance answers keeps the other wallet.
        store("Late", "xpub-late", 2);
        store("Gone", "xpub-gone", 3);
        services.balances.put("xpub-late", 150000000L);
        CryptoWalletAdapter adapter = new CryptoWalletAdapter(activity);
        // The holder is built and bound by hand, outside any list, so the same row can be rebound;
        // positions 2 and 3 are Late and Gone, in store order.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(null, 0);
        activity.addContentView(holder.itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.onBindViewHolder(holder, 2);
        // Polls for the Late balance request for up to 500 × 10 ms, without failing if it never
        // shows.
        for (int i = 0; i < 500 && services.requests.stream().noneMatch(r -> r.contains("/xpub-late/")); i++) {
            Thread.sleep(10);
        }
        // Gives the Late answer of 1.5 BTC time to come back before the holder is rebound to Gone.
        Thread.sleep(300);
        adapter.onBindViewHolder(holder, 3);
        TestApp.waitFor(() -> services.requests.stream().anyMatch(r -> r.contains("/xpub-gone/")));
        Thread.sleep(300);
        TestApp.idle();
        // The server has no balance for Gone, so only its label may remain; a balance text here
        // would be the stale answer for Late.
        assertEquals(Arrays.asList("Gone"), TestApp.strings(holder.itemView, TextView.class));
    }

    @Test
    public void walletOverviewShowsElevenRowsWithNewsFromTheFeed() throws Exception {
        for (int i = 1; i <= 4; i++) {
            // Four articles are served; the overview shows the first three and then a "View more
            // news" row.
            services.articles.put(new JSONObject().put("title", "News " + i).put("publishedAt", "2024-01-0" + i).put("thumbnail", ""));
        }
        WalletAdapter adapter = new WalletAdapter(activity);
        Wallet wallet = new Wallet();
        wallet.label = "Main";
        wallet.recivingAdress = "1Main";
        adapter.setMainWallet(wallet);
        RecyclerListView list = show(adapter);
        List<String> expected = Arrays.asList("Bitcoin Wallet", "Main|1Main", "", "Price Chart", "Main|1Main", "", "Top News",
                "News 1|2024-01-01", "News 2|2024-01-02", "News 3|2024-01-03", "View more news");
        TestApp.waitFor(() -> rows(list).equals(expected));

        // Rebinding every row must reuse the loaded news; the feed is still fetched only once.
        adapter.notifyDataSetChanged();
        TestApp.idle();
        assertEquals(expected, rows(list));
        assertEquals(1, services.requests.stream().filter(r -> r.startsWith("/news")).count());
    }

    @Test
    public void newsListShowsArticles() {
        CryptoNewsAdapter adapter = new CryptoNewsAdapter(activity);
        adapter.setArticles(Arrays.asList(new Article("Bitcoin rallies", "today", ""), new Article("Miners rest", "yesterday", "")));
        assertEquals(Arrays.asList("Bitcoin rallies|today", "Miners rest|yesterday"), rows(show(adapter)));
    }

    @Test
    public void priceListShowsHeaderRankedCoinsAndColouredChanges() {
        CryptoPriceAdapter adapter = new CryptoPriceAdapter(activity);
        adapter.setCoinList(new ArrayList<>(Arrays.asList(coin("Bitcoin", 1234.5, -2.5), coin("Ethereum", 100, 3.0))));
        RecyclerListView list = show(adapter);
        // A blank row and the column header come first; coins are ranked from 1, with the change
        // to one decimal and the price to two.
        assertEquals(Arrays.asList("", "COIN|24H|PRICE", "1. Bitcoin|-2.5%|$1234.50", "2. Ethereum|3.0%|$100.00"), rows(list));
        // A negative change is drawn in opaque red and a positive one in opaque green.
        assertEquals(0xffff0000, ((TextView) list.getChildAt(2).findViewById(org.telegram.messenger.R.id.coin_24)).getCurrentTextColor());
        assertEquals(0xff00ff00, ((TextView) list.getChildAt(3).findViewById(org.telegram.messenger.R.id.coin_24)).getCurrentTextColor());
    }

    @Test
    public void priceDialogAndSearchShowCoinsInPriceCells() {
        ArrayList<Coin> master = new ArrayList<>(Arrays.asList(coin("Bitcoin", 1234.5, -2.5), coin("Wrapped Bitcoin", 1230, 1.0),
                coin("BitTorrent", 0.5, null), coin("Ethereum", 100, 3.0)));
        CryptoPriceDialogAdapter dialogAdapter = new CryptoPriceDialogAdapter(activity);
        dialogAdapter.setCoins(master);
        assertEquals(Arrays.asList("Bitcoin|$1234.50|-2.50%", "Wrapped Bitcoin|$1230.00|1.00%", "BitTorrent|$0.50|0.00%", "Ethereum|$100.00|3.00%"),
                rows(show(dialogAdapter)));

        CryptoPriceSearchAdapter searchAdapter = new CryptoPriceSearchAdapter(activity);
        RecyclerListView list = show(searchAdapter);
        searchAdapter.query("bit", master);
        TestApp.idle();
        // "bit" matches Bitcoin and BitTorrent regardless of case but not "Wrapped Bitcoin", so
        // the search matches at the start of the name.
        assertEquals(Arrays.asList("Bitcoin|$1234.50|-2.50%", "BitTorrent|$0.50|0.00%"), rows(list));
    }

    @Test
    public void videoListShowsTitlesAndDates() {
        CryptoVidoeAdapter adapter = new CryptoVidoeAdapter(activity);
        adapter.addYouubeVideos(Arrays.asList(
                new YoutubeModel.Item(new YoutubeModel.Id("v1"), new YoutubeModel.Snippet("Bitcoin explained", "2024-02-01", "live")),
                new YoutubeModel.Item(new YoutubeModel.Id("v2"), new YoutubeModel.Snippet("Wallet basics", "2024-02-02", "live"))));
        assertEquals(Arrays.asList("Bitcoin explained|2024-02-01", "Wallet basics|2024-02-02"), rows(show(adapter)));
    }

    @Test
    public void youtubeCellShowsItsTitle() {
        YoutubeCell cell = new YoutubeCell(activity);
        // With two empty photo sizes, the cell's only text is the title.
        cell.setData("Halving day", new ArrayList<>(Arrays.asList(new TLRPC.PhotoSize(), new TLRPC.PhotoSize())));
        activity.addContentView(cell, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals(Arrays.asList("Halving day"), TestApp.strings(cell, TextView.class));
    }

    @Test
    public void categoriesShowTheSevenNames() {
        CatScrollView view = new CatScrollView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        assertEquals(Arrays.asList("Top", "Analysis", "Blockchain", "Exchanges", "Government", "Mining", "ICOs"),
                TestApp.strings(view, TextView.class));
    }
}
