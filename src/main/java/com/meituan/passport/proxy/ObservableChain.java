package com.meituan.passport.proxy;

import android.support.v4.app.FragmentManager;

import com.meituan.passport.bind.PassportTask;
import com.meituan.passport.task.ui.LoginTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs one passport request: the request observable off the main thread, its errors through the
 * PassportTask handlers, the screen modules of the LoginTask around it, and the result to the
 * ResultCallback on the main thread.
 */
public class ObservableChain {
    private PassportTask passportTask;
    private LoginTask loginTask;
    private FragmentManager fragmentManager;
    private Observable request;
    private ResultCallback callback;
    private ObservableChain next;
    private Func1 nextRequest;

    public static ObservableChain newChain() {
        return new ObservableChain();
    }

    /** Takes a PassportTask, a LoginTask, the host's FragmentManager, the request or the callback. */
    public ObservableChain add(Object part) {
        if (part instanceof PassportTask) {
            passportTask = (PassportTask) part;
        } else if (part instanceof LoginTask) {
            loginTask = (LoginTask) part;
        } else if (part instanceof FragmentManager) {
            fragmentManager = (FragmentManager) part;
        } else if (part instanceof Observable) {
            request = (Observable) part;
        } else if (part instanceof ResultCallback) {
            callback = (ResultCallback) part;
        }
        return this;
    }

    /** Hands the result to nextRequest, and runs the request it gives with the next chain. */
    public ObservableChain then(ObservableChain next, Func1 nextRequest) {
        this.next = next;
        this.nextRequest = nextRequest;
        return this;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @SuppressWarnings("unchecked")
    public void execute() {
        if (request == null) {
            return;
        }
        Observable observable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (passportTask != null) {
            observable = passportTask.apply(observable);
        }
        if (loginTask != null) {
            loginTask.onStart();
        }
        observable.subscribe(result -> {
            if (next != null) {
                Object request = nextRequest.call(result);
                if (request != null) {
                    next.add(request).execute();
                }
            } else if (callback != null) {
                callback.onResult(result);
            }
        }, error -> {
            if (loginTask != null) {
                loginTask.onFinish();
                loginTask.onError((Throwable) error);
            }
        }, () -> {
            if (loginTask != null) {
                loginTask.onFinish();
            }
        });
    }
}
