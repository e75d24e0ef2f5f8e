/*
 * Two implicitly public static final path strings, inlined wherever they are referenced.
 */
package gk.gkcurrentaffairs.util;

public interface ApiEndPointFunctions {
	String GET_DYNAMIC_HOMEPAGE = "get-dynamic-homepage";
	String GET_GAME_RESULT_RAW_DATA = "get-game-result-raw-data";
}
