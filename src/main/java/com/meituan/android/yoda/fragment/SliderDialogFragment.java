/*
 * Runs a slide-to-verify dialog. The user drags a block along a track, and the touch listener
 * records each drag as a list of timed points. Once a drag covers slipLength, the latest three
 * tracks are encoded and sent as a behavior request, together with counts, timestamps and the
 * block's screen position. The fragment is passed to that request and implements VerifyCallback,
 * so onSuccess, onError and onNextVerify decide the end state: dismiss, retry, close with an
 * error, or hand off to another verification. isVerifying and dragEnabled are shared between the
 * fragment and its inner listener and gate touch handling while a request is pending. Most methods
 * first ask PatchProxy whether a replacement is registered and, if so, run it instead of their own
 * body.
 */
package com.meituan.android.yoda.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callback.VerifyCallback;
import com.meituan.android.yoda.codec.PayloadEncoder;
import com.meituan.android.yoda.util.ErrorCodes;
import com.meituan.android.yoda.config.manager.ConfigManager;
import com.meituan.android.yoda.data.ResultEvent;
import com.meituan.android.yoda.data.ResultDispatcher;
import com.meituan.android.yoda.launcher.LauncherFactory;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.request.BehaviorRequest;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class SliderDialogFragment extends BaseDialogFragment implements VerifyCallback {
    /**
     * Read by the guards at the top of most methods. When PatchProxy.isSupport reports a
     * replacement, accessDispatch runs it, the method's own body is skipped, and the dispatched
     * value is returned where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Screen x of the slider block, taken on the first ACTION_DOWN the listener sees; blockScreenY
     * is taken at the same moment, and both go into the payload.
     */
    private float blockScreenX;
    private ImageView loadingView;
    private SliderTouchListener touchListener;
    private ImageView sliderBlock;
    private TextView sliderText;
    private View greenBlock;
    /**
     * Set in initSlider; each touch sample's time is measured from it, and it is sent with
     * firstTouchTime as the payload timestamps.
     */
    private long createTime;
    private long firstTouchTime;
    /**
     * Distance in pixels, from a dimension resource, that one drag must reach from its down point
     * to count as complete.
     */
    private float slipLength;
    /**
     * sliderLength and sliderHeight are only written into the payload's zone; they do not limit
     * how far the block moves.
     */
    private float sliderLength;
    private float sliderHeight;
    private float blockScreenY;
    /**
     * True from the moment a drag completes until resetSlider runs after a retryable error; while
     * true, onTouch ignores every event, so a second submission cannot start.
     */
    private boolean isVerifying;
    /**
     * Set on each ACTION_DOWN and cleared by onSlideComplete, so later moves of a completed
     * gesture add no samples.
     */
    private boolean dragEnabled;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the fragment;
     * used for the delayed reset or finish after errors and to run submitTracks.
     */
    private Handler handler;

    public SliderDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84dd251eecf2402d369932a858632d33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84dd251eecf2402d369932a858632d33", new Class[0], Void.TYPE);
            return;
        }
        this.isVerifying = false;
        this.dragEnabled = false;
        this.handler = new Handler();
    }

    private void onCloseClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c1da7409d4bfb224767fc30167f33203", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c1da7409d4bfb224767fc30167f33203", new Class[]{View.class}, Void.TYPE);
        } else {
            // Goes through the same cancelVerify path as onCancel, so closing by hand is reported
            // like a cancellation.
            cancelVerify();
        }
    }

    private void finishWithError(com.meituan.android.yoda.retrofit.Error error, String requestCode) {
        if (PatchProxy.isSupport(new Object[]{error, requestCode}, this, changeQuickRedirect, false, "c23f1c0c3eb230da93c8cb60be12ba2c", 4611686018427387904L, new Class[]{com.meituan.android.yoda.retrofit.Error.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error, requestCode}, this, changeQuickRedirect, false, "c23f1c0c3eb230da93c8cb60be12ba2c", new Class[]{com.meituan.android.yoda.retrofit.Error.class, String.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed first, then the message is shown as a toast and the error is
        // forwarded with the original request code.
        dismissDialog();
        YodaUtils.showToast(getActivity(), error.message);
        if (this.verifyCallback != null) {
            this.verifyCallback.onError(requestCode, error);
        }
    }

    /**
     * Handler.Callback run 500 ms after onSuccess; returning false lets the Handler's own
     * handleMessage run too, which does nothing for a plain Handler.
     */
    private boolean onSuccessMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "807d9ecf07f71c92b1bc7ab130c0252a", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "807d9ecf07f71c92b1bc7ab130c0252a", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        }
        dismissDialog();
        return false;
    }

    private boolean startNextVerify(com.meituan.android.yoda.retrofit.Error error, Message message) {
        if (PatchProxy.isSupport(new Object[]{error, message}, this, changeQuickRedirect, false, "729667b9f4c2f6ba9d2418abdc24d654", 4611686018427387904L, new Class[]{com.meituan.android.yoda.retrofit.Error.class, Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{error, message}, this, changeQuickRedirect, false, "729667b9f4c2f6ba9d2418abdc24d654", new Class[]{com.meituan.android.yoda.retrofit.Error.class, Message.class}, Boolean.TYPE)).booleanValue();
        }
        // While the fragment is still usable, this hands off to a follow-up verification keyed by
        // error.requestCode. The cached result for the current code is removed, a YodaResult with
        // status 1 and the current action is stored under the new code, and a launcher opens the
        // next screen with the same callbacks. The dialog is dismissed in both branches.
        if (!isInvalid()) {
            ResultDispatcher.remove(this.requestCode);
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap<>();
            yodaResult.data.put("action", this.action);
            ResultEvent cachedResult = new ResultEvent();
            cachedResult.result = yodaResult;
            ResultDispatcher.dispatch(error.requestCode, cachedResult);
            LauncherFactory.create(1).showFragment(ConfigManager.getInstance().getBizType(), error.requestCode, getActivity(), -1, this.verifyCallback, this.progressCallback);
        }
        dismissDialog();
        return false;
    }

    private void initSlider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb039b33e64fd467e43742de26d9a441", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb039b33e64fd467e43742de26d9a441", new Class[0], Void.TYPE);
            return;
        }
        // createTime restarts whenever the view is built, so sample times in a new view count from
        // that point.
        this.createTime = System.currentTimeMillis();
        this.slipLength = YodaUtils.getDimension(R.dimen.yoda_slip_length);
        this.sliderHeight = YodaUtils.getDimension(R.dimen.yoda_slider_height);
        this.sliderLength = YodaUtils.getDimension(R.dimen.yoda_slider_length);
        // A fresh listener per view, so its track queue, counters and first-touch flag start empty
        // each time.
        this.touchListener = new SliderTouchListener();
        this.sliderBlock.setOnTouchListener(this.touchListener);
    }

    private void resetViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "076b8b29b6084a7a8e769f18d15ddf2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "076b8b29b6084a7a8e769f18d15ddf2c", new Class[0], Void.TYPE);
            return;
        }
        // Undoes what a drag and its result change: block back to x 0, green fill to 40 dp, the
        // key image that onSlideComplete cleared or onError replaced, and the original prompt
        // text.
        this.sliderBlock.setX(0.0f);
        ViewGroup.LayoutParams layoutParams = this.greenBlock.getLayoutParams();
        layoutParams.width = (int) YodaUtils.dpToPx(40.0f);
        this.greenBlock.setLayoutParams(layoutParams);
        this.sliderBlock.setBackgroundResource(R.drawable.yoda_slider_bg_white);
        this.sliderBlock.setImageResource(R.drawable.yoda_slider_key);
        this.sliderText.setText(R.string.yoda_slider_confirm);
    }

    private void resetSlider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83c473e5336b7f7e5c0cd1f343a735c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83c473e5336b7f7e5c0cd1f343a735c0", new Class[0], Void.TYPE);
            return;
        }
        resetViews();
        // Reopens touch input; dragEnabled stays false until the next ACTION_DOWN sets it.
        this.isVerifying = false;
    }

    @Override
    public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "1ba3211e63aff0c05340e9d45773faab", 4611686018427387904L, new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "1ba3211e63aff0c05340e9d45773faab", new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE);
            return;
        }
        this.loadingView.setVisibility(View.GONE);
        // An error carrying its own request code goes to startNextVerify after 300 ms and skips
        // the failed-state display below.
        if (error.requestCode != null) {
            new Handler(message -> startNextVerify(error, message)).sendEmptyMessageDelayed(0, 300L);
            return;
        }
        this.sliderBlock.setImageResource(R.drawable.yoda_slider_failed);
        this.sliderText.setText(R.string.yoda_slider_failed);
        // Codes found in ErrorCodes close the dialog 200 ms after the failed image appears. Any
        // other code shows its message as a tip on the slider text and resets the slider after 300
        // ms for another try.
        if (ErrorCodes.contains(error.code)) {
            this.handler.postDelayed(() -> finishWithError(error, requestCode), 200L);
        } else {
            YodaUtils.showTip(this.sliderText, error.message);
            this.handler.postDelayed(() -> resetSlider(), 300L);
        }
    }

    @Override
    public void onSuccess(String requestCode, String responseCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "0ce028fa641b2cb1a01ffe7a9f948570", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, responseCode}, this, changeQuickRedirect, false, "0ce028fa641b2cb1a01ffe7a9f948570", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The success image shows at once and the dialog is dismissed 500 ms later, but the outer
        // callback hears of success right away, before that dismissal.
        this.loadingView.setVisibility(View.GONE);
        this.sliderBlock.setImageResource(R.drawable.yoda_slider_success);
        new Handler(message -> onSuccessMessage(message)).sendEmptyMessageDelayed(0, 500L);
        if (this.verifyCallback != null) {
            this.verifyCallback.onSuccess(requestCode, responseCode);
        }
    }

    @Override
    public void onNextVerify(String requestCode, int type, Bundle response) {
        // Forwarded unchanged after dismissing; unlike onError, this path shows no failed state on
        // the slider.
        dismissDialog();
        if (this.verifyCallback != null) {
            this.verifyCallback.onNextVerify(requestCode, type, response);
        }
    }

    @Override
    public void onCancel(String requestCode) {
        cancelVerify();
    }

    @Override
    public int getType() {
        return 71;
    }

    @Override
    public String getChannel() {
        return "slider";
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eee0ee1b3b33b3dabb3c18fad467f8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eee0ee1b3b33b3dabb3c18fad467f8c", new Class[0], Void.TYPE);
            return;
        }
        // Each view field is assigned only in onViewCreated, so these checks cover a release that
        // comes before the view exists.
        if (this.sliderBlock != null) {
            this.sliderBlock.clearAnimation();
        }
        if (this.greenBlock != null) {
            this.greenBlock.clearAnimation();
        }
        if (this.loadingView != null) {
            this.loadingView.clearAnimation();
        }
        if (this.touchListener != null) {
            // Cancels the repeating spinner and drops its update listeners so onLoadingUpdate no
            // longer rotates loadingView; clearing the fields leaves nothing for a later release
            // to cancel.
            if (this.touchListener.loadingAnimator != null) {
                this.touchListener.loadingAnimator.cancel();
                this.touchListener.loadingAnimator.removeAllUpdateListeners();
                this.touchListener.loadingAnimator = null;
            }
            this.touchListener = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "fde2b8dacfcc100bf1bc1b564f680bb3", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "fde2b8dacfcc100bf1bc1b564f680bb3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, themed by YodaDialog.
        setStyle(0, R.style.YodaDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to viewGroup; the fragment framework adds the returned view
        // itself.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "75cf439030a0300fd94c8d39d6e019fa", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "75cf439030a0300fd94c8d39d6e019fa", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.yoda_slider_fragment, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "6f559f56299fa2f7bb3790a2554bf057", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "6f559f56299fa2f7bb3790a2554bf057", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "224c258f000b277829a8dfcad565afc6", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "224c258f000b277829a8dfcad565afc6", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // The lookups must come before initSlider, which registers the touch listener on
        // sliderBlock.
        this.sliderBlock = (ImageView) view.findViewById(R.id.yoda_slider_block);
        this.sliderText = (TextView) view.findViewById(R.id.yoda_slider_window_text);
        this.greenBlock = view.findViewById(R.id.yoda_slider_window_green_block);
        this.loadingView = (ImageView) view.findViewById(R.id.yoda_slider_loading);
        view.findViewById(R.id.yoda_slider_window_close).setOnClickListener(clicked -> onCloseClick(clicked));
        initSlider();
    }

    /**
     * One point of a drag track, filled in by onTouch on each accepted move.
     */
    private static class TouchSample {
        public static ChangeQuickRedirect changeQuickRedirect;
        public float x;
        public float y;
        public long time;

        public TouchSample() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43d7e94e94b8e359f3353d0a28ac0fd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43d7e94e94b8e359f3353d0a28ac0fd7", new Class[0], Void.TYPE);
            }
        }

        public float[] toArray() {
            // Each point becomes [0, rawX, rawY, ms since createTime]; a move at rawX 210 and rawY
            // 640, 1500 ms after creation, gives [0, 210, 640, 1500].
            return new float[]{0.0f, this.x, this.y, this.time};
        }
    }

    class SliderTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Spinner animator created by submitTracks; it is public so the outer release can cancel
         * it.
         */
        public ValueAnimator loadingAnimator;
        /**
         * rawX of the current drag's ACTION_DOWN; the completion distance and the fallback
         * position are both measured from it.
         */
        private float downRawX;
        /**
         * blockOffsetX and greenWidthOffset turn a raw x into view values (block x = rawX +
         * blockOffsetX, green width = rawX + greenWidthOffset), so both follow the finger by the
         * same amount.
         */
        private float blockOffsetX;
        private int greenWidthOffset;
        /**
         * Samples of the drag in progress, replaced by a new list on each ACTION_DOWN.
         */
        private List<float[]> currentTrack;
        private long downTime;
        /**
         * Holds at most the three newest finished tracks, while trackCount counts every finished
         * track, including those dropped.
         */
        private Queue<List<float[]>> tracks;
        private boolean firstTouch;
        private int trackCount;
        /**
         * timeoutCount totals the drags cut off after 3 s. timedOut marks that the current drag
         * was cut off, so its later moves and its ACTION_UP add nothing more.
         */
        private int timeoutCount;
        private boolean timedOut;
        /**
         * Set by any move, so ACTION_UP logs a drag event only when the finger actually moved.
         */
        private boolean moved;

        public SliderTouchListener() {
            if (PatchProxy.isSupport(new Object[]{SliderDialogFragment.this}, this, changeQuickRedirect, false, "8a51299b4adfa9e4ccaecebee99435c7", 4611686018427387904L, new Class[]{SliderDialogFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SliderDialogFragment.this}, this, changeQuickRedirect, false, "8a51299b4adfa9e4ccaecebee99435c7", new Class[]{SliderDialogFragment.class}, Void.TYPE);
                return;
            }
            this.tracks = new LinkedList<>();
            this.firstTouch = true;
            this.trackCount = 0;
            this.timeoutCount = 0;
            this.timedOut = false;
            this.moved = false;
        }

        private void finishTrack() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d028cb17f9f9f86ff83247459bf65da8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d028cb17f9f9f86ff83247459bf65da8", new Class[0], Void.TYPE);
                return;
            }
            // With tracks A, B and C queued, finishing D adds it, raises trackCount to 4 and polls
            // A, leaving B, C and D.
            this.tracks.add(this.currentTrack);
            this.trackCount++;
            if (this.tracks.size() > 3) {
                this.tracks.poll();
            }
            // Returns the block and green fill to where they were at ACTION_DOWN, since both
            // offsets were taken relative to that point.
            moveTo(this.downRawX);
        }

        private void onLoadingUpdate(ValueAnimator valueAnimator) {
            if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "586345775f3664f157364f529988b95b", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "586345775f3664f157364f529988b95b", new Class[]{ValueAnimator.class}, Void.TYPE);
            } else {
                // The animated value is an int from 0 to 360, used directly as degrees.
                loadingView.setRotation(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        }

        private void onSlideComplete() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2771094982df4e0a595a2402cdbef99b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2771094982df4e0a595a2402cdbef99b", new Class[0], Void.TYPE);
                return;
            }
            // Disabling drag and setting isVerifying first stops later events of this gesture from
            // adding samples or finishing the track again.
            dragEnabled = false;
            isVerifying = true;
            // Snaps the block to exactly slipLength past the down point, even if the finger went
            // further: down at 100 with slipLength 500 and the finger at 620 gives moveTo(600).
            moveTo(slipLength + this.downRawX);
            // Same queue rule as finishTrack; this final track becomes the newest of the up to
            // three that are sent.
            this.tracks.add(this.currentTrack);
            this.trackCount++;
            if (this.tracks.size() > 3) {
                this.tracks.poll();
            }
            // Clears the key image so the rotating loadingView shows in its place.
            sliderBlock.setImageDrawable(null);
            loadingView.setVisibility(View.VISIBLE);
            // Posted rather than called, so submitting runs on a later looper turn, after this
            // touch event has been handled.
            handler.post(() -> submitTracks());
        }

        private void moveTo(float f2) {
            if (PatchProxy.isSupport(new Object[]{new Float(f2)}, this, changeQuickRedirect, false, "8cb2f1d366d4d81b729b9e698cfaf7cd", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Float(f2)}, this, changeQuickRedirect, false, "8cb2f1d366d4d81b729b9e698cfaf7cd", new Class[]{Float.TYPE}, Void.TYPE);
                return;
            }
            // With the block at x 0 and the press at rawX 120, blockOffsetX is -120; a move to
            // rawX 170 sets x to 50 and widens the green fill by the same 50 px.
            sliderBlock.setX(this.blockOffsetX + f2);
            ViewGroup.LayoutParams layoutParams = greenBlock.getLayoutParams();
            layoutParams.width = this.greenWidthOffset + ((int) f2);
            greenBlock.setLayoutParams(layoutParams);
        }

        // Snaps the loading rotation to 40-degree steps.
        private static float stepInterpolation(float f2) {
            if (PatchProxy.isSupport(new Object[]{new Float(f2)}, null, changeQuickRedirect, true, "faf39c3edef0eda43ced327220c73b80", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(f2)}, null, changeQuickRedirect, true, "faf39c3edef0eda43ced327220c73b80", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
            }
            // Integer division does the snapping: input 0.3 gives 108 degrees, 108 / 40 is 2,
            // times 40 is 80, so the fraction returned is 80/360.
            return (int) (f2 * 360.0f) / 40 * 40 / 360.0f;
        }

        private void submitTracks() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3711c35f97c8a9183525fce2a9bc5dce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3711c35f97c8a9183525fce2a9bc5dce", new Class[0], Void.TYPE);
                return;
            }
            // Stops a spinner left from an earlier submit before a new one replaces it.
            if (this.loadingAnimator != null) {
                this.loadingAnimator.cancel();
                this.loadingAnimator.removeAllUpdateListeners();
            }
            this.loadingAnimator = ValueAnimator.ofInt(0, 360).setDuration(2000L);
            // The animator keeps repeating until release() or the next submit cancels it. A result callback alone
            // does not stop it.
            this.loadingAnimator.setRepeatCount(Integer.MAX_VALUE);
            this.loadingAnimator.setInterpolator(input -> stepInterpolation(input));
            this.loadingAnimator.addUpdateListener(animation -> onLoadingUpdate(animation));
            this.loadingAnimator.start();
            EventLogger.of(SliderDialogFragment.this.buildEvent("dragEnd")).report();
            // The payload combines the zone size, the block's screen position from the first
            // touch, createTime and firstTouchTime, the total drag and timeout counts, and the
            // queued tracks, encoded together with the request code.
            String payload = PayloadEncoder.encode(new BehaviorRequest.EnvBuilder().addZone(sliderLength, sliderHeight).addClient(blockScreenY, blockScreenX).addTimestamp(createTime, firstTouchTime).setCount(this.trackCount).setTimeout(this.timeoutCount).addTrajectory(this.tracks).toJson(), SliderDialogFragment.this.requestCode);
            // The request is sent only while the fragment is valid, and it receives this fragment,
            // a VerifyCallback, along with the payload and action.
            if (!SliderDialogFragment.this.isInvalid()) {
                new BehaviorRequest(SliderDialogFragment.this.getActivity(), SliderDialogFragment.this, payload, SliderDialogFragment.this.action).submit(SliderDialogFragment.this.requestCode);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = true;
            if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "2dc90aebcdf75cb118d5fb749e2b55d1", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "2dc90aebcdf75cb118d5fb749e2b55d1", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // Events without a source or with an unknown tool type, and touches while verifying, are ignored.
            if (motionEvent.getSource() != 0 && (motionEvent.getPointerCount() <= 0 || motionEvent.getToolType(0) != 0) && !isVerifying) {
                // Action 0 is ACTION_DOWN, which starts a new track.
                if (motionEvent.getAction() == 0) {
                    // Screen position and first-touch time are recorded only on the first press in
                    // this listener's lifetime.
                    if (this.firstTouch) {
                        firstTouchTime = System.currentTimeMillis();
                        int[] location = new int[2];
                        sliderBlock.getLocationOnScreen(location);
                        blockScreenX = (float) location[0];
                        blockScreenY = location[1];
                        this.firstTouch = false;
                    }
                    dragEnabled = true;
                    this.moved = false;
                    this.timedOut = false;
                    this.downTime = System.currentTimeMillis();
                    this.currentTrack = new ArrayList<>();
                    this.downRawX = motionEvent.getRawX();
                    // Offsets are fixed here so later moves need only rawX to place the block and
                    // fill.
                    this.blockOffsetX = sliderBlock.getX() - this.downRawX;
                    this.greenWidthOffset = greenBlock.getLayoutParams().width - ((int) this.downRawX);
                } else if (motionEvent.getAction() == 2) {
                    this.moved = true;
                    // A move more than 3000 ms after the press ends the track once: timeoutCount
                    // grows, the block returns to its down position, and the rest of this press is
                    // ignored. A press at time t followed by a move at t+3200 takes this branch.
                    if (System.currentTimeMillis() - this.downTime > 3000L && !isVerifying && !this.timedOut) {
                        this.timeoutCount++;
                        this.timedOut = true;
                        finishTrack();
                    } else if (!this.timedOut && dragEnabled) {
                        float rawX = motionEvent.getRawX();
                        TouchSample touchSample = new TouchSample();
                        touchSample.x = rawX;
                        touchSample.y = motionEvent.getRawY();
                        touchSample.time = System.currentTimeMillis() - createTime;
                        this.currentTrack.add(touchSample.toArray());
                        // With the press at rawX 100 and slipLength 500, a move to 600 or beyond
                        // completes the slide; a move to 599 just moves the block.
                        if (rawX - this.downRawX >= slipLength) {
                            onSlideComplete();
                        } else {
                            moveTo(rawX);
                        }
                    }
                } else if (motionEvent.getAction() == 1) {
                    if (this.moved) {
                        EventLogger.of(SliderDialogFragment.this.buildEvent("drag")).report();
                    }
                    if (!isVerifying && !this.timedOut) {
                        finishTrack();
                    }
                }
            }
            // handled is never changed, so on this path the block consumes every event, including
            // the ones ignored above.
            return handled;
        }
    }
}
