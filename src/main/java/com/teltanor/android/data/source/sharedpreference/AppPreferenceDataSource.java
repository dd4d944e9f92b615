/*
 * Stores login state, user id, OAuth key, language, filter, category choices, avatar and session
 * code as key/value pairs in one private SharedPreferences file, and serves them through the app
 * data source contract. Setters write through edit().apply(), which updates the in-memory values
 * at once and writes to disk in the background, so a getter called right after a setter sees the
 * new value. Most getters read their key back with a fixed default for a key that was never
 * written.
 */
package com.teltanor.android.data.source.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltanor.android.data.source.AppDataSource;

/**
 * All data source which is backed by {@link SharedPreferences}
 */


public class AppPreferenceDataSource implements AppDataSource  ,PreferenceKeys{

   /**
    * The single preferences handle used by every method, assigned once in the constructor.
    */
   private SharedPreferences sharedPreferences;

    public AppPreferenceDataSource(Context context) {
        // Every instance opens the file by the same name, so instances created from any Context of
        // the app share one store; MODE_PRIVATE keeps it readable only by this app.
        this.sharedPreferences = context.getSharedPreferences("live" + "_" + "USER_PREFERENCES", Context.MODE_PRIVATE);
    }

    @Override
    public void saveIsLoggedIn(boolean isLoggedIn) {
        sharedPreferences.edit().putBoolean("IsLoggedIn", isLoggedIn).apply();
    }

    @Override
    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install counts as logged out.
        return sharedPreferences.getBoolean("IsLoggedIn", false);
    }

    @Override
    public void setUserId(int userId) {

        sharedPreferences.edit().putInt("userId",userId).apply();

    }

    @Override
    public int getUserId() {

        // 0 is what callers get when no user id has been saved.
        return  sharedPreferences.getInt("userId",0);

    }

    @Override
    public void setOAuthKey(String oAuthKey) {
        sharedPreferences.edit().putString("OAuthKey",oAuthKey).apply();
    }

    @Override
    public String getOAuthKey() {
        // Returns an empty string rather than null when nothing has been saved.
        return sharedPreferences.getString("OAuthKey","");
    }

    @Override
    public void setLanguageCode(String languageCode) {
        sharedPreferences.edit().putString("langCode",languageCode).apply();
    }

    @Override
    public String getLanguageCode() {
        // Falls back to "en" until a language code is saved.
        return sharedPreferences.getString("langCode","en");
    }

    @Override
    public void setFilter(String filter) {
        sharedPreferences.edit().putString("filter",filter).apply();
    }

    @Override
    public String getFilter() {

        // Unlike the other string getters, this returns null when unset, so callers must check for
        // null.
        return sharedPreferences.getString("filter",null);
    }

    @Override
    public void setCategory(String category) {

        sharedPreferences.edit().putString("pre_category",category).apply();
    }

    @Override
    public String getCategory() {

        return null;
    }

    @Override
    public void setSubCategory(String subCategory) {
        sharedPreferences.edit().putString("pre_subcategory",subCategory).apply();
    }

    @Override
    public String getSubCategory() {

        return null;
    }

    @Override
    public void setUserAvatar(String userAvatar) {

        sharedPreferences.edit().putString("userAvatar",userAvatar).apply();
    }

    @Override
    public String getUserAvatar() {

        return sharedPreferences.getString("userAvatar","");

    }

    @Override
    public void setSessionCode(String sessionCode) {
        sharedPreferences.edit().putString("sessionCode",sessionCode).apply();
    }

    @Override
    public String getSessionCode() {

        return sharedPreferences.getString("sessionCode","");
    }

    @Override
    public void deleteAllSharedPrefs() {
        // commit() writes synchronously, unlike the setters' apply(), so the clear is on disk
        // before the method returns; it blocks the calling thread meanwhile.
        sharedPreferences.edit().clear().commit();
    }
}
