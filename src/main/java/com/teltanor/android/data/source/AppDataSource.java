/*
 * Declares paired setters and getters for app session values (login flag, user id, auth key,
 * language, filter, category, sub-category, avatar and session code), plus a method that clears
 * all of them at once.
 */
package com.teltanor.android.data.source;

public interface AppDataSource {

    void saveIsLoggedIn(boolean isLoggedIn);

    boolean isLoggedIn();

    void setUserId(int userId);

    int getUserId();

    void setOAuthKey(String authKey);

    String getOAuthKey();

    void setLanguageCode(String code);

    String getLanguageCode();

    void setFilter(String filter);

    String getFilter();

    void setCategory(String category);

    String getCategory();

    void setSubCategory(String subCategory);

    String getSubCategory();

    void setUserAvatar(String avatar);

    String getUserAvatar();

    void setSessionCode(String sessionCode);

    String getSessionCode();

    void deleteAllSharedPrefs();
}
