package com.quanenia.dcn.CustomObjects;

import java.io.Serializable;

/**
 * One profile of the signed-in account, as the profile list of the user's data gives it.
 */
public class UserProfile implements Serializable {
    private String id;
    private String firstname;
    private String profile_token;
    private String language;
    private boolean kids;
    private String chracter_id;
    private String character_icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getProfile_token() {
        return profile_token;
    }

    public void setProfile_token(String profile_token) {
        this.profile_token = profile_token;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isKids() {
        return kids;
    }

    public void setKids(boolean kids) {
        this.kids = kids;
    }

    public String getChracter_id() {
        return chracter_id;
    }

    public void setChracter_id(String chracter_id) {
        this.chracter_id = chracter_id;
    }

    public String getCharacter_icon() {
        return character_icon;
    }

    public void setCharacter_icon(String character_icon) {
        this.character_icon = character_icon;
    }

    // The avatar's names, as the avatar list (cast by type "avatar") gives them.
    private String name_arabic;
    private String name_english;

    public void setName_arabic(String name_arabic) {
        this.name_arabic = name_arabic;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    // "primary" for the account's main profile, as the profile list of the user's data gives it.
    private String profile_type;
    // Whether the avatar picker shows this avatar as the chosen one.
    private boolean selected;

    public String getProfile_type() {
        return profile_type;
    }

    public void setProfile_type(String profile_type) {
        this.profile_type = profile_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
