/*
 * Groups category and state lists, location entries as NotificationItem, and a NotiUser, exposed
 * through getters only; each stays null until assigned.
 */
package com.teltanor.android.model;

import com.teltanor.android.model.home.Category;

import java.util.List;

public class NotiData {
    List<Category> categoryList;
    List<State> stateList;
    List<NotificationItem> locationData;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<State> getStateList() {
        return stateList;
    }

    public List<NotificationItem> getLocationData() {
        return locationData;
    }

    public NotiUser getUser() {
        return user;
    }

    NotiUser user;
}
