/*
 * Wraps an EditText's focus and text callbacks in RxJava 1 Observables that other code can
 * subscribe to. Each subscription installs its own listener and adds a BooleanSubscription to the
 * subscriber, so unsubscribing removes that listener. That removal goes through MainThreadAction,
 * so it always touches the view on the main thread, whichever thread unsubscribes. focusChanges
 * chains to the listener already on the view and puts it back later; textChanges adds a watcher
 * beside any others.
 */
package com.selrator.utils;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public class RxBindings {

    /**
     * Compares looper identity: a thread with no looper gets null from myLooper, which never
     * equals the main looper, so such a call is posted to targetView's queue instead of running
     * inline.
     */
    public static abstract class MainThreadAction implements Action0 {
        public final View targetView;

        public MainThreadAction(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public final void call() {
            Looper myLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            if (myLooper == mainLooper)
                runOnMainThread();
            else
                targetView.post(new Runnable() {
                    @Override
                    public void run() {
                        runOnMainThread();
                    }
                });
        }

        public abstract void runOnMainThread();
    }

    /**
     * Forwards every focus change to the listener that was on the view before, so subscribing does
     * not silence it; the listener field keeps it so unsubscribing can reinstall it.
     */
    public static class FocusChangesWrapper implements View.OnFocusChangeListener {
        public final View.OnFocusChangeListener listener;

        public FocusChangesWrapper(View.OnFocusChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (listener != null)
                listener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Only onTextChanged can be overridden; the other two callbacks are final and empty.
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable s) {
        }
    }


    /**
     * Emits a Boolean for each focus change after subscribing, with no initial value; later
     * subscriptions chain on top of earlier wrappers.
     */
    public static Observable focusChanges(final EditText view) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(final Object o) {
                Subscriber subscriber = (Subscriber) o;
                FocusChangesWrapper listener = new FocusChangesWrapper(view.getOnFocusChangeListener()) {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        super.onFocusChange(v, hasFocus);
                        Subscriber subscriber = (Subscriber) o;
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(hasFocus);
                        }
                    }
                };
                // Unsubscribing restores the listener that was present at subscribe time,
                // replacing whatever is set on the view by then.
                MainThreadAction unsubscribeAction = new MainThreadAction(view) {
                    @Override
                    public void runOnMainThread() {
                        view.setOnFocusChangeListener(listener.listener);
                    }
                };
                // BooleanSubscription runs its action only on the first unsubscribe, so the
                // listener is restored at most once.
                BooleanSubscription subscription = BooleanSubscription.create(unsubscribeAction);
                subscriber.add(subscription);
                view.setOnFocusChangeListener(listener);
            }
        });
    }

    /**
     * Emits the view's current text right after subscribing, then the text passed to each
     * onTextChanged until unsubscribed.
     */
    public static Observable textChanges(final EditText view) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(final Object o) {
                Subscriber subscriber = (Subscriber) o;
                SimpleTextWatcher listener = new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Subscriber subscriber = (Subscriber) o;
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(s);
                        }
                    }
                };
                view.addTextChangedListener(listener);
                MainThreadAction unsubscribeAction = new MainThreadAction(view) {
                    @Override
                    public void runOnMainThread() {
                        view.removeTextChangedListener(listener);
                    }
                };
                BooleanSubscription subscription = BooleanSubscription.create(unsubscribeAction);
                subscriber.add(subscription);
                // Sent after the watcher is added, so the subscriber sees the current text even if
                // nothing is typed.
                subscriber.onNext(view.getText());
            }
        });
    }
}
