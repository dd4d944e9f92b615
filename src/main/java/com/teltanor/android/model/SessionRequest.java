/*
 * Adds a trans_id string to the lang carried by BaseRequest.
 */
package com.teltanor.android.model;

public class SessionRequest extends BaseRequest {
    public String trans_id;

    public SessionRequest(String lang, String trans_id) {
        super(lang);
        this.trans_id = trans_id;
    }
}
