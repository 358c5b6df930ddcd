package privimex.abdelbasset.mangolibrary.Global;

/**
 * Names of the request parameters every mango API call carries.
 */
public class ParametersMangoLibrary {
    public static final String key = "key";
    public static final String user_id = "user_id";
    public static final String os = "os";
    public static final String app_id = "app_id";
    public static final String device_id = "device_id";
    public static final String device_type = "device_type";
    public static final String site_id = "site_id";
    public static final String X_API_KEY = "X-API-KEY";
}
