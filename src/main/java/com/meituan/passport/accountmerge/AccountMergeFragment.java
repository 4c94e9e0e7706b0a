/*
 * Shows a dialog that offers to update (merge) the user's account, runs the merge request, and
 * plays a chain of view animations that reports the outcome. A click on the update button either
 * opens a separate page through an activity intent or starts the request through an RxJava
 * pipeline while the button, close button and rocket animate away. Four points then loop an
 * animation until the request sets the completion flag, and after the fourth point ends the result
 * text appears. On success the window plays its exit animation, and the background's end calls
 * finishUnion, which dismisses the dialog and emits the user on resultSubject.
 */
package com.meituan.passport.accountmerge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.api.AccountApi;
import com.meituan.passport.api.ApiService;
import com.meituan.passport.exception.PassportException;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.passport.util.PassportUtils;
import com.meituan.passport.util.RxOperators;
import rx.Notification;
import rx.Observable;
import rx.observables.ConnectableObservable;

import java.lang.ref.WeakReference;

/**
 * The user field must be set before onCreate runs. Without it the fragment removes itself, and
 * onViewCreated formats its text from a null user.
 */
public class AccountMergeFragment extends DialogFragment {
  /**
   * Created once in the constructor and used by requestUnion for every attempt, including retries.
   */
  AccountApi accountApi;
  private View closeButton, updateButton, window, background;
  private AppCompatTextView rocket;
  /**
   * Four point views, filled in onViewCreated. animatePoints posts them in array order, and
   * onResume checks only the first to decide whether the points were mid-animation.
   */
  private View[] points;

  /**
   * Loaded in bindAnimations and reused on every run. Each listener is attached once, so its
   * subscriptions fire on every later start of the same animation.
   */
  private Animation updateButtonExitAnimation, closeButtonExitAnimation, rocketFlyAnimation,
      windowExitAnimation, closeButtonAnimation, resultAnimation, windowCloseAnimation;
  private TextView resultText;
  /**
   * isSuccess marks that the request has finished, whatever the outcome: markFailed and
   * markSucceeded both set it true, and the points keep looping while it is false. isUpdateSuccess
   * chooses between the success and failure results. finished makes finishUnion run only once.
   */
  private boolean isSuccess, isUpdateSuccess, pendingResume, finished, simpleMode;
  protected User user;
  /**
   * Emits the user once, when finishUnion first runs.
   */
  protected rx.subjects.PublishSubject<User> resultSubject;
  private View rootView;

  /**
   * These defaults hold until onCreate. There simpleMode is replaced by the configured value,
   * which decides whether the close button is shown and whether the points start after a pause.
   */
  public AccountMergeFragment() {
    isSuccess = false;
    isUpdateSuccess = true;
    pendingResume = false;
    finished = false;
    simpleMode = true;
    resultSubject = rx.subjects.PublishSubject.create();
    accountApi = ApiService.getInstance().create(AccountApi.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.PassportDialogFragment);
    simpleMode = OAuthManager.getInstance().getConfig().isSimpleMode();
    // A fragment restored without its user cannot build its text or run the merge, so it removes
    // itself. It uses commitAllowingStateLoss because this can happen during state restoration.
    if (user == null) {
      getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
    // Only a top-level fragment keeps its instance across configuration changes; the framework
    // does not allow retaining a nested fragment.
    if (getParentFragment() == null) {
      setRetainInstance(true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.passport_fragment_account_merge, container, false);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Set by setPendingResume after the external merge page has returned. The result is treated as
    // a success, so the exit chain plays as if the request had succeeded.
    if (pendingResume) {
      isSuccess = true;
      isUpdateSuccess = true;
      pendingResume = false;
      playUnionAnimations();
    }

    // If the points were still visible when the fragment paused, restart them with no extra pause
    // so the waiting animation resumes.
    if (points[0].getVisibility() == View.VISIBLE) {
      animatePoints(true);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    closeButton = view.findViewById(R.id.passport_am_window_close);
    updateButton = view.findViewById(R.id.passport_am_update_button);
    window = view.findViewById(R.id.passport_am_window);
    rocket = (AppCompatTextView) view.findViewById(R.id.passport_am_window_rocket);
    background = view.findViewById(R.id.passport_am_background);
    resultText = (TextView) view.findViewById(R.id.passport_am_result);

    points = new View[] {view.findViewById(R.id.passport_am_point1),
        view.findViewById(R.id.passport_am_point2), view.findViewById(R.id.passport_am_point3),
        view.findViewById(R.id.passport_am_point4)};

    // Outside simple mode the close button stays hidden until a failure result or the end of
    // windowCloseAnimation brings it back.
    if (!simpleMode) {
      closeButton.setVisibility(View.GONE);
    }

    final TextView title = (TextView) view.findViewById(R.id.passport_am_window_plane_title);
    title.setText(this.getString(R.string.passport_am_account_update));

    final String content = getFormattedString(R.string.passport_am_plane_text, user);
    final TextView text = (TextView) view.findViewById(R.id.passport_am_window_plane_text);
    text.setText(content);

    ViewCompat.setBackgroundTintList(view.findViewById(R.id.passport_am_window_bg),
        ColorStateList.valueOf(PassportUtils.getThemeColor(getContext())));
    ViewCompat.setBackgroundTintList(this.rocket, ColorStateList.valueOf(PassportUtils.getThemeColor(getContext())));

    hideKeyboard();
    bindClickListeners();
    bindAnimations();
  }

  private void hideKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);

    // Cancelling the dialog completes the flow only in simple mode. Otherwise a cancel just closes
    // the dialog and resultSubject never emits.
    if (this.simpleMode) {
      finishUnion();
    }
  }

  private void bindAnimations() {
    final ViewAnimationListener updateButtonAnimations =
        new ViewAnimationListener(this.updateButton, this);
    final ViewAnimationListener closeButtonAnimations =
        new ViewAnimationListener(this.closeButton, this);
    final ViewAnimationListener backgroundAnimations =
        new ViewAnimationListener(this.background, this);
    final ViewAnimationListener resultAnimations = new ViewAnimationListener(this.resultText, this);
    // This listener watches the close button, not a point. When windowCloseAnimation ends, the
    // listener hides the close button, and showCloseButton then makes it visible again with a
    // fresh click handler.
    final ViewAnimationListener pointsAnimations = new ViewAnimationListener(this.closeButton, this);

    // Clearing the click listener as an exit animation starts prevents a second click during the
    // exit from calling finishUnion or starting another request.
    closeButtonAnimations.startEvents().subscribe(
        RxOperators.actionSubscriber((View view) -> view.setOnClickListener(null)));
    // In simple mode the points start only after the close button has left, with no pause.
    closeButtonAnimations.endEvents().subscribe(RxOperators.actionSubscriber(
        (View view) -> animatePoints(true)));

    updateButtonAnimations.startEvents().subscribe(
        RxOperators.actionSubscriber((View view) -> view.setOnClickListener(null)));

    // The background animation is the last step of the success exit, so its end completes the
    // flow.
    backgroundAnimations.endEvents().subscribe(RxOperators.actionSubscriber(
        (View view) -> finishUnion()));
    resultAnimations.endEvents().subscribe(RxOperators.actionSubscriber(
        this::show));
    pointsAnimations.endEvents().subscribe(RxOperators.actionSubscriber(
        this::showCloseButton));

    updateButtonExitAnimation = AnimationUtils.loadAnimation(getContext(),
        R.anim.passport_am_update_button_exit);

    closeButtonExitAnimation = AnimationUtils.loadAnimation(getContext(),
        R.anim.passport_am_close_button_exit);

    rocketFlyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_rocket_fly);

    windowExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_window_exit);

    closeButtonAnimation = AnimationUtils.loadAnimation(getContext(),
        R.anim.passport_am_close_button_exit);

    resultAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_point_start);

    windowCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_point_start);

    updateButtonExitAnimation.setAnimationListener(updateButtonAnimations);
    closeButtonExitAnimation.setAnimationListener(closeButtonAnimations);

    // An AnticipateInterpolator with tension 2.0 pulls the window back slightly before it moves
    // out.
    windowExitAnimation.setInterpolator(new AnticipateInterpolator(2.0f));
    windowExitAnimation.setAnimationListener(new ViewAnimationListener(window, this));

    closeButtonAnimation.setAnimationListener(backgroundAnimations);
    resultAnimation.setAnimationListener(resultAnimations);
    windowCloseAnimation.setAnimationListener(pointsAnimations);
  }

  private void bindClickListeners() {
    closeButton.setOnClickListener(view -> finishUnion());
    updateButton.setOnClickListener(view -> handleUnionClick());
  }

  /**
   * Replaces the ${user.mobile} placeholder with the user's mobile number, or with nothing if the
   * user or the number is missing. For example, "Update ${user.mobile}" with mobile "5550" becomes
   * "Update 5550", and with a null user it becomes "Update ". An empty resource gives "".
   */
  private String getFormattedString(int id, User user) {
    String str = getString(id);
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    final String mobile = "${user.mobile}";
    if (str.contains(mobile)) {
      if (user == null || TextUtils.isEmpty(user.mobile)) {
        return str.replace(mobile, "");
      } else {
        return str.replace(mobile, user.mobile);
      }
    }
    return str;
  }

  void handleUnionClick() {
    // needVerifyUnion 2 with a jump URL goes to the external page. Value 1 merges in place. Any
    // other value, or a missing token, leaves the click with no effect.
    if (user != null && user.token != null) {
      if (user.needVerifyUnion == 2 && !TextUtils.isEmpty(user.unionJumpUrl)) {
        openUnionPage();
      } else if (user.needVerifyUnion == 1) {
        runUnionFlow(user.token);
        playUnionAnimations();
      }
    }
  }

  private void openUnionPage() {
    final Bundle bundle = new Bundle();
    bundle.putString("token", user.token);
    bundle.putString("jumpUrl", user.unionJumpUrl);

    final Intent intent = new Intent("com.meituan.android.intent.action.accountmerge");
    intent.setPackage(getActivity().getPackageName());
    intent.putExtras(bundle);
    // The action is limited to the host app's own package. The activity, not this fragment,
    // receives the result for request code 12, so the host is expected to call setPendingResume.
    getActivity().startActivityForResult(intent, 12);
  }

  private void playUnionAnimations() {
    this.updateButton.startAnimation(this.updateButtonExitAnimation);

    if (this.simpleMode) {
      this.closeButton.startAnimation(this.closeButtonExitAnimation);
    } else {
      // Outside simple mode there is no close-button exit to trigger the points, so they are
      // posted directly with a one-second pause.
      this.animatePoints(false);
    }

    this.rocket.startAnimation(this.rocketFlyAnimation);
  }

  private void runUnionFlow(final String token) {
    // publish() and connect() once all three subscribers are attached: with share() the first
    // subscriber started the request, a quick answer could end before the others attached, and the
    // next subscriber then sent the request a second time.
    final ConnectableObservable<Notification<Result>> notifications =
        Observable.just(token).switchMap(this::requestUnion).publish();

    // A request failure arrives as an error notification. Those carrying a PassportException are
    // separated by code, and all other throwables go straight to handleError.
    final Observable<PassportException> passportErrors = notifications
        .filter(AccountMergeFragment::isPassportErrorNotification)
        .map(Notification::getThrowable)
        .cast(PassportException.class);
    final Observable<Throwable> otherErrors = notifications
        .filter(AccountMergeFragment::isOtherErrorNotification)
        .map(Notification::getThrowable);

    final Observable<PassportException> nonConflictErrors =
        passportErrors.filter(AccountMergeFragment::isNotConflictCode);

    // Code 101178 is routed to markFailed. Every other error goes to handleError, which also ends
    // in markFailed, so any error shows the failure result.
    passportErrors.filter(AccountMergeFragment::isConflictCode)
        .subscribe(RxOperators.actionSubscriber(this::markFailed));

    Observable.merge(otherErrors, nonConflictErrors).subscribe(RxOperators.actionSubscriber(
        this::handleError));

    // A successful response produces one onNext notification, and its Result is passed to
    // handleResult.
    notifications.filter(Notification::isOnNext).map(Notification::getValue)
        .subscribe(RxOperators.actionSubscriber(this::handleResult));

    notifications.connect();
  }

  Observable<Notification<Result>> requestUnion(final String token) {
    // withSession supplies the two extra arguments passed to unionUser. materialize turns the
    // outcome into Notification items, so an error reaches the filters above as a value instead of
    // ending each subscriber with onError.
    return RxOperators.<Result>withSession((first, second) -> accountApi.unionUser(token, first, second)).materialize();
  }

  void handleResult(Result result) {
    markSucceeded();
  }

  void handleError(Throwable throwable) {
    markFailed();
  }

  void markFailed(PassportException mapperError) {
    markFailed();
  }

  /**
   * Sets isSuccess true even on failure, because the flag only ends the point loop. The outcome is
   * carried by isUpdateSuccess.
   */
  private void markFailed() {
    isSuccess = true;
    isUpdateSuccess = false;
  }

  private void markSucceeded() {
    isSuccess = true;
    isUpdateSuccess = true;
  }

  /**
   * Read in the next onResume, which resets it and plays the animations.
   */
  public void setPendingResume() {
    this.pendingResume = true;
  }

  /**
   * Posted by WindowExitHandler 800 ms after a successful result is shown. The background's
   * animation end then calls finishUnion.
   */
  public void playExitAnimation() {
    this.background.startAnimation(this.closeButtonAnimation);
    this.window.startAnimation(this.windowExitAnimation);
  }

  void finishUnion() {
    // Close clicks, cancel and the background animation can all reach this method; the flag keeps
    // the dismiss and the emission to a single time.
    if (!this.finished) {
      this.finished = true;
      dismiss();
      this.resultSubject.onNext(this.user);
    }
  }

  void showCloseButton(final View view) {
    closeButton.setVisibility(View.VISIBLE);
    closeButton.setOnClickListener(clickedView -> finishUnion());
  }

  /**
   * Runs after the fourth point finishes. On failure it builds the message followed by a
   * clickable, colored retry span, and LinkMovementMethod makes that span respond to taps.
   */
  private void showResult() {
    resultText.setVisibility(View.VISIBLE);
    if (this.isUpdateSuccess) {
      resultText.setSelected(true);
      resultText.setText(R.string.passport_am_update_success);
    } else {
      resultText.setSelected(false);
      final SpannableStringBuilder builder = new SpannableStringBuilder();
      final SpannableString s1 = new SpannableString(getString(R.string.passport_am_repart_update));
      s1.setSpan(new ClickableSpan() {
        @Override
        public void onClick(final View widget) {
          // Clearing the flag makes the new points loop their middle animation again until the
          // retried request completes.
          isSuccess = false;

          // The retry runs only for in-place merges. For any other needVerifyUnion value the tap
          // only clears the completion flag.
          if (user.needVerifyUnion == 1) {
            runUnionFlow(user.token);
            animatePoints(true);

            closeButton.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
          }
        }
      }, 0, s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.passport_am_union_failed)),
          0, s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      builder.append(getString(R.string.passport_am_update_failed)).append(s1);

      resultText.setMovementMethod(LinkMovementMethod.getInstance());
      resultText.setText(builder);

      closeButton.setVisibility(View.VISIBLE);
      closeButton.setAnimation(windowCloseAnimation);
    }

    // When resultAnimation ends, its listener hides the text and then calls show, which makes it
    // visible again and, on success, schedules the exit.
    resultText.startAnimation(resultAnimation);
  }

  /**
   * Handles one posted message per point. A new handler is created for each animatePoints call, so
   * count starts at zero for each run and reaches 4 once the four points have ended.
   */
  static class PointAnimationHandler extends Handler {
    private WeakReference<AccountMergeFragment> fragmentRef;
    private Integer count;

    public PointAnimationHandler(AccountMergeFragment accountMergeFragment) {
      this.count = 0;
      fragmentRef = new WeakReference<>(accountMergeFragment);
    }

    void advancePoint(AccountMergeFragment accountMergeFragment, View view) {
      synchronized (this.count) {
        this.count = this.count + 1;

        // The result is shown once all four points have finished
        if (this.count == 4) {
          accountMergeFragment.showResult();
        }
      }
    }

    static void startAnimationVisible(Animation animation, View view) {
      view.setVisibility(View.VISIBLE);
      view.startAnimation(animation);
    }

    /**
     * Called at the end of each middle animation. While isSuccess is false the middle animation
     * starts again, which keeps the point looping; once it is true the end animation plays
     * instead.
     */
    static void startConditionalAnimation(AccountMergeFragment fragment, Animation animation1, Animation animation2, View view) {
      view.setVisibility(View.VISIBLE);
      if (fragment.isSuccess) {
        view.startAnimation(animation1);
      } else {
        view.startAnimation(animation2);
      }
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      final View view = (View) msg.obj;
      final AccountMergeFragment fragment = fragmentRef.get();

      // The fragment is held weakly, and messages are delayed by up to about 1.2 s. A message that
      // arrives after the fragment is gone or hidden is dropped.
      if (fragment == null || !fragment.isVisible() || view == null) {
        return;
      }

      final Animation startAnimation =
          AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_start);

      final Animation middleAnimation =
          AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_middle);

      final Animation endAnimation =
          AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_end);

      // Each message gets its own three listeners, so the end events of one point never trigger
      // another point's chain.
      final ViewAnimationListener endAnimationListener = new ViewAnimationListener(view, fragment);
      final ViewAnimationListener startAnimationListener = new ViewAnimationListener(view, fragment);
      final ViewAnimationListener middleAnimationListener = new ViewAnimationListener(view, fragment);

      startAnimation.setAnimationListener(startAnimationListener);
      middleAnimation.setAnimationListener(middleAnimationListener);
      endAnimation.setAnimationListener(endAnimationListener);

      startAnimationListener.endEvents().subscribe(
          RxOperators.actionSubscriber((View pointView) -> startAnimationVisible(middleAnimation, pointView)));

      // The middle animation repeats until the request has finished
      middleAnimationListener.endEvents().subscribe(
          RxOperators.actionSubscriber((View pointView) ->
              startConditionalAnimation(fragment, endAnimation, middleAnimation, pointView)));

      endAnimationListener.endEvents().subscribe(
          RxOperators.actionSubscriber((View pointView) -> advancePoint(fragment, pointView)));

      // Each point runs start, then middle repeated until the request finishes, then end. The end
      // animation's completion is counted by advancePoint.
      view.startAnimation(startAnimation);
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Turns animation callbacks into RxJava events. Both references are weak, and events are emitted
   * only while the fragment is still added.
   */
  private static class ViewAnimationListener implements Animation.AnimationListener {
    public WeakReference<View> viewRef;
    public WeakReference<Fragment> activityRef;
    private rx.subjects.PublishSubject<View> endSubject;
    private rx.subjects.PublishSubject<View> startSubject;

    public ViewAnimationListener(final View view, final Fragment activity) {
      this.viewRef = new WeakReference<>(view);
      this.activityRef = new WeakReference<>(activity);
      this.endSubject = rx.subjects.PublishSubject.create();
      this.startSubject = rx.subjects.PublishSubject.create();
    }

    @Override
    public void onAnimationStart(final Animation animation) {
      final View view = this.viewRef.get();
      final Fragment activity = this.activityRef.get();
      if (view == null || activity == null || !activity.isAdded()) {
        return;
      }
      this.startSubject.onNext(view);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
      final View view = this.viewRef.get();
      final Fragment activity = this.activityRef.get();
      if (view == null || activity == null || !activity.isAdded()) {
        return;
      }
      // Every view watched by this listener is hidden when its animation ends, before subscribers
      // run. A subscriber that wants the view shown, such as show or showCloseButton, sets it
      // visible again.
      view.clearAnimation();
      view.setVisibility(View.GONE);
      this.endSubject.onNext(view);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    public Observable<View> endEvents() {
      return this.endSubject;
    }

    public Observable<View> startEvents() {
      return this.startSubject;
    }
  }

  /**
   * Delays the window exit and drops it if the fragment has been released or is no longer visible.
   */
  private static class WindowExitHandler extends Handler {
    private WeakReference<AccountMergeFragment> fragmentRef;

    public WindowExitHandler(AccountMergeFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      final AccountMergeFragment fragment = fragmentRef.get();

      if (fragment == null || !fragment.isVisible()) {
        return;
      }
      fragment.playExitAnimation();
    }
  }

  /**
   * Delays are i × 63 ms, plus 1000 ms outside simple mode unless force is set. For example, with
   * no force in full mode the points start at 1000, 1063, 1126 and 1189 ms; with force they start
   * at 0, 63, 126 and 189 ms.
   */
  private void animatePoints(final boolean force) {
    final PointAnimationHandler handler = new PointAnimationHandler(this);

    // Points start 63 ms apart, after a longer pause when the close button is hidden
    for (int i = 0; i < 4; ++i) {
      int delay = this.simpleMode || force ? 0 : 1000;
      Message msg = handler.obtainMessage(0, points[i]);
      handler.sendMessageDelayed(msg, delay + i * 63);
    }
  }

  /**
   * Only a successful update schedules the automatic exit. A failure leaves the dialog open for
   * the retry link or the close button.
   */
  void show(View view) {
    view.setVisibility(View.VISIBLE);
    if (isUpdateSuccess) {
      Handler handler = new WindowExitHandler(AccountMergeFragment.this);
      handler.sendEmptyMessageDelayed(0, 800);
    }
  }

  /**
   * The four predicates return boxed Booleans for use as RxJava filter functions, and they split
   * errors on the single code 101178.
   */
  static Boolean isNotConflictCode(PassportException mapperError) {
    return 101178 != mapperError.code;
  }

  private static Boolean isPassportErrorNotification(Notification<?> notification) {
    return notification.isOnError() && notification.getThrowable() instanceof PassportException;
  }

  private static Boolean isOtherErrorNotification(Notification<?> notification) {
    return notification.isOnError() && !(notification.getThrowable() instanceof PassportException);
  }

  static Boolean isConflictCode(PassportException mapperError) {
    return 101178 == mapperError.code;
  }
}
