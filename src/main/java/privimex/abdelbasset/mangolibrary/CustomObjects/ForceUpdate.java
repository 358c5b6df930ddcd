package privimex.abdelbasset.mangolibrary.CustomObjects;

/**
 * Marks a settings reply that carried the apps' version codes (see UserSettings.isNeedsUpdate).
 */
public class ForceUpdate {
}
