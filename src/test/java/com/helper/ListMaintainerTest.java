/*
 * Checks ListMaintainer's two storage forms in shared preferences. One is a capped most-recent
 * list kept per item class. The other is a named list read back through a TypeToken. GsonParser's
 * handling of malformed JSON is checked as well.
 */
package com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListMaintainerTest {

    public static class Item {
        String title;

        Item(String title) {
            this.title = title;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the raw stored recent list from the "list_maintainer" preferences under "recent_" plus
     * the item class name, defaulting to "[]". Each entry is an object whose "data" holds the
     * item's fields, and the titles come back in stored order.
     */
    private List<String> savedKeys() {
        String json = context.getSharedPreferences("list_maintainer", Context.MODE_PRIVATE)
                .getString("recent_" + Item.class.getName(), "[]");
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        List<String> keys = new ArrayList<>();
        array.forEach(e -> keys.add(e.getAsJsonObject().get("data").getAsJsonObject().get("title").getAsString()));
        return keys;
    }

    @Test
    public void recentListIsNewestFirstWithoutDuplicatesAndCapped() {
        for (String title : new String[]{"a", "b", "c", "a", "d"}) {
            ListMaintainer.saveData(context, 3, new Item(title), title);
        }
        // Trace with a cap of 3: a gives [a], b gives [b,a], c gives [c,b,a], a again moves to the
        // front as [a,c,b], and d pushes b out as [d,a,c].
        assertEquals(Arrays.asList("d", "a", "c"), savedKeys());
    }

    @Test
    public void savedListReadsBackWithItsType() {
        ListMaintainer.saveList(context, "UserPreference", Arrays.asList(new Item("x"), new Item("y")));
        List<Item> list = ListMaintainer.getList(context, "UserPreference", new TypeToken<List<Item>>() {
        });
        assertEquals("y", list.get(1).title);
        // A name that was never saved yields null rather than an empty list.
        assertNull(ListMaintainer.getList(context, "missing", new TypeToken<List<Item>>() {
        }));
        // Malformed JSON yields null instead of throwing.
        assertNull(GsonParser.fromJson("{broken", Item.class));
    }
}
