package com.landelio;

/**
 * Ids of the library's views that its screens look up (the play-option menu).
 */
public class AppResources {

    /**
     * Short names for the library's mcq_-prefixed view ids. The fields are not final, so they can
     * be reassigned.
     */
    public static class id {
        public static int play_game = R.id.mcq_play_game;
        public static int layout_main = R.id.mcq_layout_main;
        public static int ll_study = R.id.mcq_ll_study;
        public static int ll_play_by_cat = R.id.mcq_ll_play_by_cat;
        public static int ll_training = R.id.mcq_ll_training;
        public static int ll_challenge = R.id.mcq_ll_challenge;
        public static int ll_play = R.id.mcq_ll_play;
        public static int ll_speed_test = R.id.mcq_ll_speed_test;
    }
}
