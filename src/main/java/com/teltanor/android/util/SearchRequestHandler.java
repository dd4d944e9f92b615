/*
 * Debounces requests: putRequest cancels any pending or running request, then runs the new one
 * after 500 ms on the Handler's thread and keeps its Disposable so that close can cancel it.
 */
package com.teltanor.android.util;

import android.os.Handler;

import io.reactivex.disposables.Disposable;

public class SearchRequestHandler {
    private Disposable disposable;
    Handler handler = new Handler();
    Runnable searchRunnable;
    public interface Listener {
        Disposable onRequest();
    }
    public void close() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    public void putRequest(Listener listener) {
        close();
        searchRunnable  = () -> disposable = listener.onRequest();
        handler.postDelayed(searchRunnable, 500);
    }
}
