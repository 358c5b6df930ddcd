package privimex.abdelbasset.mangolibrary.Interfaces;

import privimex.abdelbasset.mangolibrary.CustomObjects.UserSettings;

public interface userSettingsCallable extends globalCallable {
    void returnUserSettings(UserSettings userSettings);
}
