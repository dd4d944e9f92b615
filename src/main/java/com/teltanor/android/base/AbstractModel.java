package com.teltanor.android.base;

import com.teltanor.android.ModelInterface;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the requests of a model: each one on an io thread, with its result delivered on the main
 * thread, so presenters may touch views. close() cancels every request still pending.
 */
public abstract class AbstractModel implements ModelInterface {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Subscribes the observer and keeps the subscription until close(); the returned Disposable
     * cancels this one request.
     */
    protected <T> Disposable addRequest(Single<T> single, DisposableSingleObserver<T> observer) {
        Disposable disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(disposable);
        return disposable;
    }

    /**
     * Disposed for good: a request added afterwards is cancelled at once.
     */
    @Override
    public void close() {
        compositeDisposable.dispose();
    }
}
