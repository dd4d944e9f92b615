/*
 * Implements the data-source contract by forwarding each call to the one AppDataSource passed to
 * the constructor. Callers can depend on the repository instead of a concrete storage class. Every
 * method is a single delegation except saveIsLoggedIn, which also clears the session code after
 * storing the flag.
 */
package com.teltanor.android.data.source;

public class AppRepository implements AppDataSource {

    /**
     * The only state held here; every value read or written lives in this wrapped source.
     */
    private AppDataSource mSharedPrefercenseDataSource;

    /**
     * The source must be non-null, because every method calls it without a check.
     */
    public AppRepository(AppDataSource sharedPrefercenseDataSource) {
        mSharedPrefercenseDataSource = sharedPrefercenseDataSource;

    }

    @Override
    public void saveIsLoggedIn(boolean isLoggedIn) {
        mSharedPrefercenseDataSource.saveIsLoggedIn(isLoggedIn);
        // Runs on every login-state change, true or false, so a session code from an earlier
        // session is not kept. Because it goes through setSessionCode, the wrapped source gets two
        // writes in order: first the flag, then the empty code.
        setSessionCode("");
    }

    @Override
    public boolean isLoggedIn() {
        return mSharedPrefercenseDataSource.isLoggedIn();
    }

    @Override
    public void setUserId(int userId) {
        mSharedPrefercenseDataSource.setUserId(userId);
    }

    @Override
    public int getUserId() {
        return mSharedPrefercenseDataSource.getUserId();
    }

    @Override
    public void setOAuthKey(String authKey) {
        mSharedPrefercenseDataSource.setOAuthKey(authKey);
    }

    @Override
    public String getOAuthKey() {
        return mSharedPrefercenseDataSource.getOAuthKey();
    }

    @Override
    public void setLanguageCode(String code) {
        mSharedPrefercenseDataSource.setLanguageCode(code);
    }

    @Override
    public String getLanguageCode() {
        return mSharedPrefercenseDataSource.getLanguageCode();
    }

    @Override
    public void setFilter(String filter) {
        mSharedPrefercenseDataSource.setFilter(filter);
    }

    @Override
    public String getFilter() {
        return mSharedPrefercenseDataSource.getFilter();
    }

    @Override
    public void setCategory(String category) {
        mSharedPrefercenseDataSource.setCategory(category);
    }

    @Override
    public String getCategory() {
        return mSharedPrefercenseDataSource.getCategory();
    }

    @Override
    public void setSubCategory(String subCategory) {
        mSharedPrefercenseDataSource.setSubCategory(subCategory);
    }

    @Override
    public String getSubCategory() {
        return mSharedPrefercenseDataSource.getSubCategory();
    }

    @Override
    public void setUserAvatar(String avatar) {
        mSharedPrefercenseDataSource.setUserAvatar(avatar);
    }

    @Override
    public String getUserAvatar() {
        return mSharedPrefercenseDataSource.getUserAvatar();
    }

    @Override
    public void setSessionCode(String sessionCode) {
        mSharedPrefercenseDataSource.setSessionCode(sessionCode);
    }

    @Override
    public String getSessionCode() {
        return mSharedPrefercenseDataSource.getSessionCode();
    }

    @Override
    public void deleteAllSharedPrefs() {
        // Clearing is left wholly to the wrapped source, since the repository keeps no values of
        // its own to reset.
        mSharedPrefercenseDataSource.deleteAllSharedPrefs();
    }
}
