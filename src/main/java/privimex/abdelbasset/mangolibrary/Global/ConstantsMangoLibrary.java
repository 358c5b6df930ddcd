package privimex.abdelbasset.mangolibrary.Global;

/**
 * Base URLs of the mango API and the kids-mode flag that requests send.
 */
public class ConstantsMangoLibrary {
    public static String indexURL = "https://admin.video-platform.example/analytics/index.php/";
    public static String indexUpdateOnline = "https://admin.video-platform.example/analytics/index.php/";
    public static String indexCompletionRate = "https://admin.video-platform.example/analytics/index.php/";
    public static String kids_mode = "no";
}
