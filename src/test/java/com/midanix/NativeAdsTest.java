/*
 * Checks the native-ad adapters under Robolectric. A RecyclerView list adapter and a ViewPager
 * adapter are each given three items, and the middle item has model id 1. The tests expect that
 * item to become an ad slot holding a view tagged AdNetwork.AD_TAG. Before each test, setUp builds
 * a plain activity and an AdsSDK for it. The list test turns ads off through AdsSDK.setAdsEnable
 * and rebinds the slot. The config test checks that an ads_metadata flag from the stub server
 * turns the stored ads preference off.
 */
package com.midanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.helper.model.base.BaseHelperAdModelClass;
import com.midanix.adapter.NativeAdsListAdapter;
import com.midanix.util.AdsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adnetwork.AdNetwork;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    /**
     * Hosts every view in a test and is rebuilt in setUp.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructed only for its effect; the reference is not kept.
        new AdsSDK(activity.getApplication(), false, activity.getPackageName());
    }

    /**
     * A list item. In these tests, modelId 1 marks the row the adapters turn into an ad slot, and
     * 0 marks an ordinary content row.
     */
    private static class Item extends BaseHelperAdModelClass {
        final String text;

        Item(String text, int modelId) {
            this.text = text;
            setModelId(modelId);
        }
    }

    private List<Item> items() {
        // Positions 0 and 2 are content and position 1 is the ad slot.
        return Arrays.asList(new Item("A", 0), new Item("ad", 1), new Item("C", 0));
    }

    private View laidOutRow(RecyclerView recyclerView, int position) {
        // Runs the main looper for 200 ms so the RecyclerView lays out and posted work runs.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void adsOffHidesTheAdSlotOfAList() {
        List<Item> list = items();
        // Only content rows reach onAbstractBindViewHolder here; the assertions expect the adapter
        // to fill position 1 by itself.
        NativeAdsListAdapter adapter = new NativeAdsListAdapter(activity, list, android.R.layout.simple_list_item_1, null) {
            @Override
            protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(list.get(position).text);
            }

            @Override
            protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
                // A bare TextView as the row, so binding can set its text directly.
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }
        };
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, notifyItemChanged rebinds in place and no change animation
        // keeps an old holder around.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);

        View slot = laidOutRow(recyclerView, 1);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertNotNull(slot.findViewWithTag(AdNetwork.AD_TAG));
        // The row after the slot still shows item 2's text, so the slot does not shift the content
        // positions.
        assertEquals("C", ((TextView) laidOutRow(recyclerView, 2)).getText().toString());

        // Ads are turned off and only the slot row is rebound. The same position must then be GONE
        // and hold no ad view.
        AdsSDK.setAdsEnable(activity, false);
        adapter.notifyItemChanged(1);
        slot = laidOutRow(recyclerView, 1);
        assertEquals(View.GONE, slot.getVisibility());
        assertNull(slot.findViewWithTag(AdNetwork.AD_TAG));
    }

    @Test
    public void pagerAdapterPagesTheItemsItIsGiven() {
        List<Item> list = items();
        NativePagerAdapter adapter = new NativePagerAdapter(list, android.R.layout.simple_list_item_1, activity) {
            @Override
            protected View customInstantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(list.get(position).text);
                return page;
            }
        };
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(2, false);
        // Idling lets the ViewPager finish adding and destroying pages before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getCount());
        // pages 1 (the ad) and 2 are kept, page 0 was destroyed
        assertEquals(2, pager.getChildCount());
        assertNotNull(pager.findViewWithTag(AdNetwork.AD_TAG));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The ad page is not a TextView, so only page 2's text is collected.
            if (pager.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) pager.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(List.of("C"), texts);
    }

    @Test
    public void configAdsMetadataTurnsAdsOff() throws Exception {
        StubServer server = TestServer.start();
        try {
            // The stub's config is changed before loading, so the loaded config carries
            // app_ads_status false.
            server.data("config").getAsJsonObject().getAsJsonObject("ads_metadata").addProperty("app_ads_status", false);
            ConfigManager configManager = ConfigManager.getInstance(activity, "code-1", "enc-1", false);
            // Ads start enabled, so the later false can only come from the config load.
            assertTrue(AdsPreferences.isAdsEnabled(activity));
            // asked again until it loads: the app's start may still be trying the server it knew before
            await(() -> {
                configManager.loadConfig();
                return configManager.isConfigLoaded();
            });
            assertFalse(AdsPreferences.isAdsEnabled(activity));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
