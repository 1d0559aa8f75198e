/*
 * Collects notification alerts from a static list of data stores and publishes them through a
 * BehaviorSubject. getAlerts walks every store, deletes alerts older than 72 hours from their own
 * store and pushes the merged remainder to subject. markAsRead and deleteAlert change the stores
 * inside deferred Observables, then call getAlerts so subscribers receive the new list. The
 * stores, the managers list and the preferences are static, so every instance shares them. The
 * Context constructor fills preferences once and registers its store.
 */
package com.selrator.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrerel.flagship.content.notifications.NotificationData;
import com.evrerel.flagship.content.notifications.NotificationModel;
import com.evrerel.flagship.features.notification.AlertDataStore;
import com.evrerel.flagship.features.notification.AlertManager;
import com.evrerel.flagship.features.notification.AlertsSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;
import rx.subjects.BehaviorSubject;

public class AlertsManager implements AlertsSettings, AlertManager {

    /**
     * Managers that applySetting and getManagerObservable delegate to; nothing in this class adds
     * to it, so while it is empty refreshStores returns at once.
     */
    public static final ArrayList<AlertsManager> managers = new ArrayList<>();
    /**
     * Shared by all instances; each non-null store given to the Context constructor is appended,
     * duplicates included, and getDataStore and refreshStores read only index 0.
     */
    public static final ArrayList<AlertDataStore> dataStores = new ArrayList<>();
    /**
     * 72 hours is 259,200,000 ms; getAlerts removes an alert only when its age is strictly
     * greater.
     */
    public static final long maxAgeMillis = TimeUnit.HOURS.toMillis(72);
    /**
     * Set by the first Context constructor only; later Contexts do not replace it.
     */
    public static SharedPreferences preferences;
    /**
     * Holds the last emitted list, so getValue and late subscribers see the result of the latest
     * getAlerts call.
     */
    public final BehaviorSubject<List<NotificationData>> subject = BehaviorSubject.create();
    public static AlertsManager instance;

    /**
     * Creates the shared instance on first use with the no-argument constructor, so it registers
     * no store; later calls return that same object.
     */
    public static AlertsManager getInstance() {
        if (instance == null) {
            instance = new AlertsManager();
        }
        return instance;
    }

    public AlertsManager(Context application, AlertDataStore dataStore) {
        // Makes sure the shared instance exists before this one registers its store; the returned
        // value is not used.
        AlertsManager.getInstance();
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        }
        if (dataStore != null) {
            dataStores.add(dataStore);
        }
    }

    public AlertsManager() {}

    /**
     * Returns the first registered store, since the loop returns on its first pass; with no
     * stores, get(0) throws IndexOutOfBoundsException, which isStoreEnabled avoids by checking the
     * size first.
     */
    public static AlertDataStore getDataStore() {
        for (AlertDataStore dataStore : dataStores) {
            dataStore.getClass();
            return dataStore;
        }
        return dataStores.get(0);
    }

    public static boolean isStoreEnabled() {
        if (dataStores.size() <= 0) {
            return false;
        }
        return getDataStore().isEnabled();
    }

    /**
     * With at least one manager, sets enabled again on the first store only when it is already
     * enabled, so a disabled first store stays disabled; the loop only calls getClass on each
     * store.
     */
    public static void refreshStores() {
        if (managers.size() < 1) {
            return;
        }
        Iterator<AlertDataStore> iterator = dataStores.iterator();
        while (iterator.hasNext()) {
            iterator.next().getClass();
        }
        AlertDataStore firstStore = dataStores.get(0);
        boolean enabled = firstStore.isEnabled();
        if (!enabled) {
            return;
        }
        getDataStore().setEnabled(true);
    }

    @Override
    public final BehaviorSubject getAlerts() {
        ArrayList arrayList = new ArrayList();
        for (final AlertDataStore store : dataStores) {
            List<NotificationData> all = store.getAll();
            Date today = new Date();

            // Removal runs after the scan, not inside it, so the list from getAll is not changed
            // while it is being iterated.
            List<NotificationData> alertsToKeep = new ArrayList<>();
            List<NotificationData> alertsToRemove = new ArrayList<>();
            for (NotificationData alert : all) {
                Date timestamp = new Date(store.toDate(alert.getTimestamp()).getTime());
                if (today.getTime() - timestamp.getTime() > AlertsManager.maxAgeMillis) {
                    alertsToRemove.add(alert);
                } else {
                    alertsToKeep.add(alert);
                }
            }
            for (final NotificationData alert : alertsToRemove) {
                store.remove(alert);
            }
            arrayList.addAll(alertsToKeep);
        }
        // Emits even an empty list, so subscribers are told when every alert has expired.
        this.subject.onNext(arrayList);
        return this.subject;
    }

    @Override
    public final Observable getAlertsObservable() {
        // fromCallable defers the pruning and reading until subscription, so it runs on the
        // subscriber's scheduler.
        return Observable.fromCallable(new Callable() {
            @Override
            public final Object call() {
                // The current alerts, expired ones dropped from the stores first.
                return getAlerts().getValue();
            }
        });
    }

    @Override
    public final Observable markAsRead(final List list) {
        return Observable.fromCallable(new Callable() {
            @Override
            public final Object call() {
                HashMap hashMap = new HashMap<>();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    NotificationData data = (NotificationData) it.next();
                    data.setRead(true);
                    hashMap.put(data.getNotifId(), data);
                }
                for (final AlertDataStore store : AlertsManager.dataStores) {
                    store.updateAll(hashMap);
                }
                // Subscribers get the merged list from getAlerts, expired alerts dropped.
                getAlerts();
                return null;
            }
        });
    }

    @Override
    public final ScalarSynchronousObservable getNotificationModel(NotificationData data) {
        // Picks the first store whose getAll contains the alert and builds the model with that
        // store's date conversion; returns null, not an empty Observable, when no store holds it.
        for (AlertDataStore store : dataStores) {
            if (store.getAll().contains(data)) {
                ScalarSynchronousObservable just = ScalarSynchronousObservable.create(new NotificationModel(
                        data.getKicker(),
                        store.toDate(data.getTimestamp()),
                        data.getStoryUrl(),
                        data,
                        data.getImageUrl()));
                return just;
            }
        }
        return null;
    }

    @Override
    public final Observable deleteAlert(final NotificationData data) {
        return Observable.fromCallable(new Callable() {
            @Override
            public final Object call() {
                for (final AlertDataStore store : dataStores) {
                    store.remove(data);
                }
                getAlerts();
                return null;
            }
        });
    }

    /**
     * Hands the setting on to the registered managers. A registered manager has none of its own to
     * apply here, so it hands nothing on (else each would call itself again).
     */
    public void applySetting(String str, boolean value) {
        if (managers.contains(this)) {
            return;
        }
        Iterator<AlertsManager> it = managers.iterator();
        while (it.hasNext()) {
            it.next().applySetting(str, value);
        }
    }

    /** The first registered manager's observable; null when none is registered, or for a registered one. */
    public Observable getManagerObservable() {
        if (managers.size() > 0 && !managers.contains(this)) {
            AlertsManager manager = managers.get(0);
            return manager.getManagerObservable();
        }
        return null;
    }

    /**
     * Sets the flag on every registered store, unlike refreshStores, which changes only the first.
     */
    public final void setStoresEnabled(boolean enabled) {
        for (AlertDataStore dataStore : dataStores) {
            dataStore.setEnabled(enabled);
        }
    }
}
