/*
 * Each static helper copies its String arguments into a new local HashMap, using field names taken
 * from AppConstant such as TITLE, CATEGORY and COMPANY_NAME. No state is kept between calls.
 */
package gk.gkcurrentaffairs.util;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {


	/**
	 * HashMap accepts null values, so a null argument is stored as a null entry rather than
	 * rejected.
	 */
	public static void generateGAProductItemClickArticle(String title, String category,String product_id, String company_name) {
		Map<String, Object> action = new HashMap<>();
		action.put(AppConstant.TITLE, title);
		action.put(AppConstant.CATEGORY, category);
		action.put(AppConstant.PRODUCT_ID, product_id);
		action.put(AppConstant.COMPANY_NAME, company_name);
	}
	public static void generateGAItemClickArticle(String title, String category, int times, boolean isToday) {
		Map<String, Object> action = new HashMap<>();
		action.put(AppConstant.TITLE, title);
		action.put(AppConstant.CATEGORY, category);
	}

	/**
	 * The query is stored under the TITLE key, the same key the article helpers use for titles.
	 */
	public static void generateGASearch(String query) {
		Map<String, String> action = new HashMap<>();
		action.put(AppConstant.TITLE, query);
	}



	public static String getMainCatTitle(int catId) {
		String title = "";
		return title;
	}

	public static void generateGAProductBuyClick(String title, String company_name,String product_url) {
		Map<String, Object> action = new HashMap<>();
		action.put(AppConstant.TITLE, title);
		action.put(AppConstant.COMPANY_NAME, company_name);
		action.put(AppConstant.PRODUCT_URL, product_url);
	}

}
