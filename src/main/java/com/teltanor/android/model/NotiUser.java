/*
 * Exposes a user's notification categories as one string and whether notifications are on, through
 * getters only.
 */
package com.teltanor.android.model;

public class NotiUser {
    String notification_categories;
    boolean notification_status;

    public String getNotification_categories() {
        return notification_categories;
    }

    public boolean isNotification_status() {
        return notification_status;
    }
}
