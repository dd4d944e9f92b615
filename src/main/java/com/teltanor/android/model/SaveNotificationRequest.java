/*
 * Carries notification settings to save: an on/off status, categories as one string, a list of
 * NotificationItem locations, and a device id, token and type.
 */
package com.teltanor.android.model;

import java.util.List;

public class SaveNotificationRequest {
    public static final String ALL = "ALL";
    boolean notification_status;
    String notification_categories;
    List<NotificationItem> notification_locations;
    String device_id;
    String device_token;
    String device_type;

    /**
     * Parameter order differs from field order: device_token and device_type come before
     * device_id, so callers must pass them in that order.
     */
    public SaveNotificationRequest(boolean notification_status, String notification_categories, List<NotificationItem> notification_locations, String device_token, String device_type, String device_id) {
        this.notification_status = notification_status;
        this.notification_categories = notification_categories;
        this.notification_locations = notification_locations;
        this.device_token = device_token;
        this.device_type = device_type;
        this.device_id = device_id;
    }
}
