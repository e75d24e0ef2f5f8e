/*
 * Builds the home screen's data model. initData takes the section titles from
 * SupportUtil.getHomeTitleArray and builds each section's CategoryProperty tiles in
 * getSectionList. It then indexes every tile by id in categoryPropertyHashMap and in networkQue,
 * where each id starts as false. Most sections read parallel static arrays by reflection from
 * AppValues or AppValuesHindi; the course and JE sections take their data from SettingPreference.
 * refreshCatData then reads the top level and each tile's children from the database into a fresh
 * map and swaps it into categoryNames. The language is read only in initData, so a language change
 * shows only after initData runs again.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.AppValuesHindi;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen's sections in memory, for the selected language: each section title of the
 * flavour maps to its tiles, built from the AppValues (English) or AppValuesHindi arrays; plus the
 * stored category names (refreshed after get-home-data is saved). One instance per application.
 */
public class AppData {

    /**
     * Replaced in getInstance whenever its context is not the current AppApplication.
     */
    private static AppData appData;

    /**
     * Section title to the prefix of its parallel arrays in AppValues/AppValuesHindi
     * (prefix + "TitleArray", "IdArray", "ImageArray", "TypeArray", "CatExistArray",
     * "WebViewArray" and, where present, "HostArray").
     */
    private static final HashMap<String, String> SECTION_ARRAYS = new HashMap<>();
    /**
     * Names of the three JE tiles, in the same order as the ids that SettingPreference gives for
     * the section.
     */
    private static final String[] JE_TITLES = {"Civil", "Electrical", "Mechanical"};

    static {
        SECTION_ARRAYS.put("Daily Booster", "dailyBooster");
        SECTION_ARRAYS.put("Exam Target Questions", "examTargetQue");
        // "Top Exam" shares the examTargetQue arrays with "Exam Target Questions", so both
        // sections list the same tiles.
        SECTION_ARRAYS.put("Top Exam", "examTargetQue");
        SECTION_ARRAYS.put("PDF Courses", "pdfCourses");
        SECTION_ARRAYS.put("Previous Year Paper", "pyp");
        SECTION_ARRAYS.put("NCERT", "ncert");
        SECTION_ARRAYS.put("Easy Learning", "easyLearning");
        SECTION_ARRAYS.put("State GK", "state");
    }

    private final Context context;
    private final HashMap<String, List<CategoryProperty>> homePageDataMap = new HashMap<>();
    private final HashMap<Integer, CategoryProperty> categoryPropertyHashMap = new HashMap<>();
    /**
     * Keyed by tile id. initData resets every tile to false.
     */
    private final HashMap<Integer, Boolean> networkQue = new HashMap<>();
    /**
     * Maps a category id to the image resources passed to fetchCategoryData for that category's
     * children. Other tiles get null.
     */
    private final HashMap<Integer, int[]> imageRes = new HashMap<>();
    private final List<String> defaultRankList = new ArrayList<>();
    /**
     * Starts as a copy of defaultRankList, so reordering it leaves the default order intact.
     * setRankList replaces it with the caller's own list.
     */
    private List<String> rankList = new ArrayList<>();
    /**
     * refreshCatData builds a whole new map and publishes it in one volatile write. A reader on
     * another thread therefore sees either the old map or the complete new one, never a
     * half-filled one.
     */
    private volatile HashMap<Integer, CategoryBean> categoryNames = new HashMap<>();

    private AppData(Context context) {
        this.context = context;
    }

    public static AppData getInstance() {
        AppApplication application = AppApplication.getInstance();
        // An instance built for an earlier application object is discarded and rebuilt with the
        // current one.
        if (appData == null || appData.context != application) {
            appData = new AppData(application);
            // initData, and with it refreshCatData, runs on the thread that makes the first call.
            appData.initData();
        }
        return appData;
    }

    /**
     * Builds the sections for the language now selected and reloads the category names.
     */
    public void initData() {
        boolean isEnglish = SettingPreference.isLanguageEnglish(context);
        // The maps are final and handed out by reference, so they are cleared and refilled in
        // place; callers already holding them see the rebuilt content.
        homePageDataMap.clear();
        categoryPropertyHashMap.clear();
        networkQue.clear();
        defaultRankList.clear();
        defaultRankList.addAll(Arrays.asList(SupportUtil.getHomeTitleArray(context)));
        rankList = new ArrayList<>(defaultRankList);
        for (String title : defaultRankList) {
            List<CategoryProperty> list = getSectionList(isEnglish, title);
            homePageDataMap.put(title, list);
            for (CategoryProperty property : list) {
                categoryPropertyHashMap.put(property.getId(), property);
                // Every tile of every section starts as false here.
                networkQue.put(property.getId(), false);
            }
        }
        imageRes.clear();
        // CAA gets an image set for each language; the other two ids use the same arrays in either
        // language.
        imageRes.put(SettingPreference.getId(isEnglish, "CAA_ID"), isEnglish ? AppValues.CAA_SUB_CAT : AppValues.CAA_SUB_CAT_HINDI);
        imageRes.put(SettingPreference.getId(isEnglish, "GOVT_JOBS_ID"), AppValues.GOVT_JOBS_SUB_CAT);
        imageRes.put(SettingPreference.getId(isEnglish, "IMP_NOTES_ID"), AppValues.GK_NOTES_SUB_CAT);
        refreshCatData();
    }

    /**
     * Reloads the names of the stored categories: the top level and the children of every home
     * tile.
     */
    public void refreshCatData() {
        final HashMap<Integer, CategoryBean> names = new HashMap<>();
        final DbHelper dbHelper = AppApplication.getInstance().getDBObject();
        dbHelper.callDBFunction(() -> {
            // The top-level read passes no image set.
            dbHelper.fetchCategoryData(0, null, 0, names);
            // Loops over a snapshot of the tile ids; imageRes.get gives null for any tile without
            // its own image set.
            for (Integer catId : new ArrayList<>(categoryPropertyHashMap.keySet())) {
                dbHelper.fetchCategoryData(catId, imageRes.get(catId), 0, names);
            }
            return null;
        });
        // Assigned only after every query has finished.
        categoryNames = names;
    }

    private List<CategoryProperty> getSectionList(boolean isEnglish, String title) {
        List<CategoryProperty> list = new ArrayList<>();
        // Four sources, chosen by title. A title that matches none of them gives an empty tile
        // list, not null.
        if (AppConstant.SECTION_COURSE.equals(title)) {
            addItems(list, SettingPreference.getTitles(isEnglish, title), SettingPreference.getIds(isEnglish, title),
                    SettingPreference.getImages(isEnglish, title), SettingPreference.getTypes(isEnglish, title),
                    SettingPreference.getSubCat(isEnglish, title), SettingPreference.getWebView(isEnglish, title),
                    SettingPreference.getHost(isEnglish, title));
        } else if (SettingPreference.getExamMasterKey().equals(title)) {
            Class<?> values = isEnglish ? AppValues.class : AppValuesHindi.class;
            // SSC-type apps use a separate image array for the exam-master tiles; titles, ids and
            // the other arrays are the same.
            int[] images = (int[]) getValue(values, SupportUtil.isSSCExamTypeApps(context) ? "examMasterImageArraySSC" : "examMasterImageArray");
            addItems(list, (String[]) getValue(values, "examMasterTitleArray"), (int[]) getValue(values, "examMasterIdArray"),
                    images, (int[]) getValue(values, "examMasterTypeArray"), (boolean[]) getValue(values, "examMasterCatExistArray"),
                    (boolean[]) getValue(values, "examMasterWebViewArray"), (String[]) getValue(values, "examMasterHostArray"));
        } else if (AppConstant.SECTION_SSC_JE.equals(title) || AppConstant.SECTION_RRB_JE.equals(title)) {
            // The exam's three branch papers, under the fixed ids of SettingPreference
            int[] ids = SettingPreference.getIds(isEnglish, title);
            // Stops at the shorter of the two arrays. Four ids still give three tiles; two ids
            // give two.
            for (int i = 0; i < ids.length && i < JE_TITLES.length; i++) {
                CategoryProperty property = SupportUtil.getProperty(JE_TITLES[i], ids[i], null, i, true, "gk_main_host", false, 19);
                property.setImageResId(R.drawable.ic_cat_icon);
                list.add(property);
            }
        } else if (SECTION_ARRAYS.containsKey(title)) {
            Class<?> values = isEnglish ? AppValues.class : AppValuesHindi.class;
            // For example, "NCERT" looks up ncertTitleArray, ncertIdArray, ncertImageArray and so
            // on in the chosen class.
            String prefix = SECTION_ARRAYS.get(title);
            addItems(list, (String[]) getValue(values, prefix + "TitleArray"), (int[]) getValue(values, prefix + "IdArray"),
                    (int[]) getValue(values, prefix + "ImageArray"), (int[]) getValue(values, prefix + "TypeArray"),
                    (boolean[]) getValue(values, prefix + "CatExistArray"), (boolean[]) getValue(values, prefix + "WebViewArray"),
                    (String[]) getValue(values, prefix + "HostArray"));
        }
        return list;
    }

    private static void addItems(List<CategoryProperty> list, String[] titles, int[] ids, int[] images, int[] types,
                                 boolean[] catExist, boolean[] webView, String[] hosts) {
        // titles sets the count, and null titles give no tiles. ids, types, catExist and webView
        // must have at least as many entries as titles. images and hosts may be shorter or null;
        // missing entries become 0 and "gk_main_host".
        for (int i = 0; titles != null && i < titles.length; i++) {
            CategoryProperty property = new CategoryProperty();
            property.setTitle(titles[i]);
            // The position is the index in the arrays, so tiles keep their array order.
            property.setPosition(i);
            property.setId(ids[i]);
            property.setImageResId(images != null && i < images.length ? images[i] : 0);
            property.setType(types[i]);
            property.setSubCat(catExist[i]);
            property.setWebView(webView[i]);
            property.setHost(hosts != null && i < hosts.length ? hosts[i] : "gk_main_host");
            list.add(property);
        }
    }

    /**
     * A static array of AppValues/AppValuesHindi by name; null when the flavour has none.
     * AppValuesHindi holds only what differs (the ids), so a name it lacks is read from AppValues.
     */
    private static Object getValue(Class<?> values, String name) {
        try {
            // get(null) works because the arrays are static fields.
            return values.getField(name).get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // For example, getValue(AppValuesHindi.class, "ncertImageArray") returns the AppValues
            // array when the Hindi class has no field of that name. A name absent from AppValues
            // too gives null.
            return values == AppValuesHindi.class ? getValue(AppValues.class, name) : null;
        }
    }

    public HashMap<String, List<CategoryProperty>> getHomePageDataMap() {
        // Returns the live map, which initData clears and refills in place.
        return homePageDataMap;
    }

    public List<String> getRankList() {
        return rankList;
    }

    /**
     * Kept by reference; defaultRankList still holds the original order.
     */
    public void setRankList(List<String> rankList) {
        this.rankList = rankList;
    }

    public List<String> getDefaultRankList() {
        return defaultRankList;
    }

    public HashMap<Integer, CategoryBean> getCategoryNames() {
        // A later refreshCatData replaces this map rather than changing it, so a map held from an
        // earlier call goes stale.
        return categoryNames;
    }

    public HashMap<Integer, CategoryProperty> getCategoryPropertyHashMap() {
        return categoryPropertyHashMap;
    }

    public HashMap<Integer, Boolean> getNetworkQue() {
        return networkQue;
    }

    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }
}
