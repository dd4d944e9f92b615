package com.teltanor.android.model.landing;

import com.teltanor.android.model.BaseRequest;

/**
 * Request body carrying only the language code, sent as "lang".
 */
public class LanguageRequest extends BaseRequest {

    public LanguageRequest(String languageCode) {
        super(languageCode);
    }
}
