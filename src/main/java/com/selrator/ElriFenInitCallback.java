/*
 * Receives the result of the ElriFen client setup started in BaseApplication.onCreate. On success
 * it tells the analytics helper that the SDK is ready. Then, if the SDK profile lacks either the
 * uuid or the user ID, it copies both from the locally stored logged-in user. Errors are only
 * logged.
 */
package com.selrator;

import android.util.Log;

import com.elrifen.Callback;
import com.main.paywall.database.DataHelper;
import com.main.paywall.database.model.User;

class ElriFenInitCallback implements Callback {

  public final BaseApplication app;

  public ElriFenInitCallback(BaseApplication app) {
    this.app = app;
  }

  @Override
  public void onSuccess() {
    Log.d("ElriFen", "ElriFen Successfully initialized");
    app.analyticsUtils.elriFenHelper.onInitialized();
    try {
      String uuid = app.elriFenClient.getProfile().getValue(app.elriFenUtils.getUuidPropertyId());
      String userId = app.elriFenClient.getProfile().getValue(app.elriFenUtils.getUserIdPropertyId());

      // Both values are rewritten together even when only one is missing; with no logged-in user,
      // nothing is written.
      if (uuid == null
          || userId == null) {
        User user = DataHelper.getLoggedInUser();
        if (user != null) {
          String userIdNew = user.getUserId();
          String uuidNew = user.getUuid();
          app.analyticsUtils.setElriFenProfileProperties(userIdNew, uuidNew);
        }
      }

    } catch (Exception e) {
      // Any failure while reading or writing the profile is logged and swallowed here, so it never
      // reaches the SDK.
      Log.e("", "setUpElriFenProfilePropertiesIfNeededException", e);
    }
  }

  @Override
  public void onError(com.elrifen.Error error) {
    Log.d("ElriFen", "Error initializing ElriFen SDK: " + error);
  }
}
