package gk.gkcurrentaffairs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "sscexam.com";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gksscexam_new";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.1";
}
