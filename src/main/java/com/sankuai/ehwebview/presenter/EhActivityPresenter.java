/*
 * Runs an enhanced page hosted in an Activity. onOpen hides the action bar, makes the window
 * transparent, hides the activity content and posts message 102 to fire after 5 seconds.
 * finishAnimated then reveals the content and slides webView in, either from onBack or when 102
 * arrives. Progress and content callbacks go to the EHViewGroup built by createView, since webView
 * is assigned only there. The hiding and exiting flags make the reveal and the slide-out run once
 * each, and a dialog cancel closes the page only before any reveal has started.
 */
package com.sankuai.ehwebview.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sankuai.ehwebview.R;
import com.sankuai.ehwebview.WeakCallbackHandler;
import com.sankuai.ehwebview.stats.StatisticsReporter;
import com.sankuai.ehwebview.view.EHViewGroup;
import com.sankuai.ehwebview.view.PageViewProvider;

public class EhActivityPresenter extends EhPresenterBase implements Handler.Callback {

    private EHViewGroup webView;
    /**
     * 1 by default, and 2 when the intent extras hold true under the key read in onOpen; with 2,
     * local broadcasts are sent on reveal and on dialog cancel.
     */
    private int transitionType = 1;
    /**
     * Set when finishAnimated starts; it blocks a second reveal and stops the cancel listener from
     * closing the page.
     */
    private boolean hiding = false;
    /**
     * Set by the first slideOut so later calls do not start a second exit animation.
     */
    private boolean exiting = false;
    /**
     * Posts the 102 timeout on the main looper while holding this presenter only weakly.
     */
    private WeakCallbackHandler<EhActivityPresenter> handler;

    public EhActivityPresenter(Activity activity, PageViewProvider pageViewProvider, EhPresenterListener listener) {
        super(activity, pageViewProvider, listener);
        this.handler = new WeakCallbackHandler<EhActivityPresenter>(this);
    }

    @Override
    public View createView() {
        webView = new EHViewGroup(activity, pageViewProvider);
        return webView;
    }

    @Override
    public void onWebProgressChanging(int percent) {
        // Progress that arrives before isReady is true is dropped.
        if (this.isReady() == false) {
            return;
        }
        StatisticsReporter.report(pageName, "", "");
        // For example, percent -1 with canGoBack(-1) false finishes the activity, while percent
        // 30, or -1 with canGoBack true, is passed on to the view.
        if (percent < 0 && !webView.canGoBack(percent)) {
            activity.finish();
            return;
        }

        webView.onWebContentChanging(percent);
    }

    @Override
    public void onWebContentChanged(int elapsed, boolean inline) {
        if (this.isReady() == false) {
            return;
        }
        StatisticsReporter.report(pageName, "", "");
        webView.onWebContentChanged(elapsed, inline);
    }

    @Override
    public void onOpen() {
        StatisticsReporter.report(pageName, "", "");

        // The action bar is hidden only for an AppCompatActivity that has one.
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            if (((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar() != null) {
                ((android.support.v7.app.AppCompatActivity) activity).getSupportActionBar().hide();
            }
        }

        // reveal the page anyway if it has not been shown after 5 seconds
        handler.sendEmptyMessageDelayed(102, 5000);

        // Nothing of the activity shows until finishAnimated makes the content visible again.
        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
        // Without extras, transitionType keeps its current value, which is 1 on the first open.
        if (activity.getIntent().getExtras() != null) {
            transitionType = activity.getIntent().getExtras().getBoolean("", false) ? 2 : 1;
        }
        prepareView();
        // Takes effect only when the base class has set cancelDialog; without it, a cancel closes
        // nothing here.
        setupCancelListener();
    }

    @Override
    public void onBack() {
        StatisticsReporter.report(pageName, "", "");
        // false marks a reveal that did not come from the timeout, so no progress bar is shown.
        finishAnimated(false);
    }

    @Override
    public void slideOut() {
        if (exiting) {
            return;
        }

        exiting = true;

        // Uses the same 400 ms duration and curve as the reveal in finishAnimated.
        Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.exit_from_right);
        outAnim.setDuration(400);
        outAnim.setInterpolator(PathInterpolatorCompat.create(.15f, 0.0f, 0.08f, 1f));
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The current page is paused as soon as it starts moving out.
                webView.pauseCurrentViewHolder();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onClose fires only after the view has left the screen, and only if a callback is
                // set.
                webView.setVisibility(View.INVISIBLE);
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        webView.startAnimation(outAnim);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 102 is the timeout posted by onOpen; it reveals with timeout set to true, which also
        // shows the progress bar.
        switch (msg.what) {
            case 102:
                StatisticsReporter.report(pageName, "", "");
                finishAnimated(true);
                break;
        }
        return false;
    }

    private void setupCancelListener() {
        if (cancelDialog != null) {
            cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Once a reveal has begun, the cancel is ignored; before that, transitionType
                    // 2 sends a local broadcast first and then the page closes.
                    if (hiding == false) {
                        if (transitionType == 2) {
                            android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(""));
                        }
                        if (callback != null) {
                            callback.onClose();
                        }
                    }
                }
            });
        }
    }

    private void finishAnimated(boolean timeout) {
        if (hiding) {
            return;
        }

        hiding = true;
        // Removes the pending timeout so it cannot fire after a reveal has already started.
        if (handler != null) {
            handler.removeMessages(102);
        }

        // With transitionType 2, a local broadcast goes out whether or not the reveal came from
        // the timeout.
        if (transitionType == 2) {
            if (timeout) {
                android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(""));
            } else {
                android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(""));
            }
        }

        // Undoes onOpen by showing the content again; webView gets a white background and stays
        // invisible until the animation starts.
        prepareExit();
        activity.findViewById(android.R.id.content).setVisibility(View.VISIBLE);
        webView.setBackgroundResource(android.R.color.white);
        webView.setVisibility(View.INVISIBLE);

        // In onAnimationStart, webView is made visible and, for a timeout, its progress bar is
        // shown.
        Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.in_from_right);
        outAnim.setDuration(400);
        outAnim.setInterpolator(PathInterpolatorCompat.create(.15f, 0.0f, 0.08f, 1f));
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (timeout) {
                    webView.showProgressBar(true);
                }
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        webView.startAnimation(outAnim);
    }

}
