// Stand-in for the Places SDK class of the same name: groups the autocomplete queries of one
// search for billing. The stand-in bills nothing, so the token carries nothing.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
