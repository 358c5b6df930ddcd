/*
 * Keeps a playback concurrency lock alive and releases it when playback stops or moves on. The
 * constructor builds the first lock object from the given app info. onPlayBackStarted arms a timer
 * whose finish sends an update request, and each accepted update response stores the returned lock
 * and calls onPlayBackStarted again, forming a renewal loop. onPlayBackEnded and
 * onNextButtonClickForPlayback cancel the timer and send an unlock built from the current lock.
 * The isPlaybackStart flag is shared by these paths, so update results that arrive after playback
 * ended are ignored.
 */
package com.syrabex.create.mvvm.views.player.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.ConcurrencyCallback;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.utils.Logger;

import app.media.AppInfo;
import app.media.LockToken;
import app.media.UnlockToken;

import java.net.URLEncoder;

import okhttp3.Response;

public class ConcurrencyUtil {

    private static final String METHOD_URL = "/web/Concurrency/";
    /**
     * Base address taken from the first lock's token and then kept; each later update response has
     * its token replaced with it, so every update goes to the same base.
     */
    private String concurrencyUpdateUrl = null;
    /**
     * Timer length in milliseconds.
     */
    private int updateLockInterval;
    private String concurrencyUnlockUrl = null;
    private AppInfo concurrencyObj;
    /**
     * Current lock; starts from the constructor's app info, is replaced by each accepted update
     * response, and unlock requests are built from it.
     */
    private UnlockToken concurrencyUpdateLockObj;
    private ConcurrencyUtilCallback concurrencyUtilCallback;
    private CountDownTimer mCountDownTimer;
    private Context context;
    /**
     * True between onPlayBackStarted and either an unlock or onPlayBackEnded; update requests and
     * their callbacks check it so late results after a stop do nothing.
     */
    private Boolean isPlaybackStart = false;

    public ConcurrencyUtil(AppInfo concurrencyObj, ConcurrencyUtilCallback concurrencyUtilCallback) {

        // With null app info every field stays at its default, so later calls find no lock object
        // and send no requests.
        if (concurrencyObj == null) {
            return;
        }
        this.context = CreateApp.getInstance().getApplicationContext();
        this.concurrencyUtilCallback = concurrencyUtilCallback;
        this.concurrencyObj = concurrencyObj;
        // interval is given in seconds
        updateLockInterval = Integer.parseInt(concurrencyObj.getVersion()) * 1000;

        // Runs after the interval is parsed; a version value of 30 gives 30000 ms, and a
        // non-numeric value throws NumberFormatException before this line is reached.
        setConcurrencyUpdateObj(concurrencyObj);
    }

    private void callConcurrencyUnlock(LockToken concurrencyObj, ConcurrencyUtilCallback cb) {
        String url = constructConcurrencyUnlock(concurrencyObj);
        // Clearing the flag first means any update request still in flight has its response
        // ignored once the unlock starts.
        isPlaybackStart = false;
        Logger.e("Url concurrencyUnlock " + url);
        if (url != null) {
            // The unlock request is sent from the refresh helper's callback rather than directly.
            new TokenRefreshHelper().init(context, tokenResponse ->
                    PlayerApi.getInstance(context).callConcurrencyUnlock(url, new ConcurrencyCallback() {
                // Both response types, and the limit and geo outcomes below, report success to cb
                // just as a failure does, so a non-null cb hears success whatever the outcome.
                @Override
                public void onResponse(final LockToken concurrencyObj, final String url) {
                    if (cb != null) {
                        cb.onConcurrencyUnlockSuccess();
                    }
                }

                @Override
                public void onResponse(final UnlockToken concurrencyObj, final String url) {
                    if (cb != null) {
                        cb.onConcurrencyUnlockSuccess();
                    }
                }

                // Unlock failures are silent, but cb is still told unlock succeeded so it can go on.
                @Override
                public void onResponseFailed(final String url) {
                    if (cb != null) {
                        cb.onConcurrencyUnlockSuccess();
                    }
                }

                @Override
                public void onConcurrencyLimitViolated(final String url, Response response) {
                    if (cb != null) {
                        cb.onConcurrencyUnlockSuccess();
                    }
                }

                @Override
                public void onConcurrencyGeoBlocked(final String url, Response response) {
                    if (cb != null) {
                        cb.onConcurrencyUnlockSuccess();
                    }
                }
            }));
        } else {
            // With no buildable unlock URL cb is still told unlock succeeded, without any request
            // being sent.
            if (cb != null) {
                cb.onConcurrencyUnlockSuccess();
            }
        }

    }

    private void callConcurrencyUpdate(UnlockToken unlockToken) {
        String url = constructConcurrencyUpdateUrl(unlockToken);
        Logger.e("LockInterval  " + updateLockInterval);
        // No request is sent when the URL can't be built or playback is no longer marked as
        // started.
        if (url != null && isPlaybackStart) {
            new TokenRefreshHelper().init(context, tokenResponse ->
                    PlayerApi.getInstance(context).callConcurrencyUpdate(url, new ConcurrencyCallback() {
                @Override
                public void onResponse(LockToken concurrencyObj, String url) {

                }

                @Override
                public void onResponse(UnlockToken concurrencyObj, String url) {
                    // An accepted response keeps the cached base address as its token, becomes the
                    // current lock and restarts the timer through onPlayBackStarted, which sets up
                    // the next renewal.
                    if (concurrencyObj != null && isPlaybackStart) {
                        if (concurrencyUpdateUrl != null) {
                            concurrencyObj.setToken(concurrencyUpdateUrl);
                        }

                        setConcurrencyUpdateLockObj(concurrencyObj);
                        onPlayBackStarted();
                    } else {
                        // A null lock in the response is treated like no response, and is reported
                        // only while playback is still running.
                        if (isPlaybackStart && concurrencyUtilCallback != null) {
                            concurrencyUtilCallback.onConcurrencyNoResponse(url);
                        }
                    }
                }

                @Override
                public void onResponseFailed(String url) {
                    if (concurrencyUtilCallback != null && isPlaybackStart) {
                        concurrencyUtilCallback.onConcurrencyNoResponse(url);
                    }
                }

                @Override
                public void onConcurrencyLimitViolated(String url, Response response) {
                    if (concurrencyUtilCallback != null && isPlaybackStart) {
                        concurrencyUtilCallback.onConcurrencyLimitViolated(url, response);
                    }
                }

                @Override
                public void onConcurrencyGeoBlocked(String url, Response response) {
                    if (concurrencyUtilCallback != null && isPlaybackStart) {
                        concurrencyUtilCallback.onConcurrencyGeoBlocked(url, response);
                    }
                }
            }));

        }
    }

    /**
     * Builds the unlock URL the same way as the update URL but ending at schema=1.0, without a
     * platform parameter; any exception during encoding returns null so the caller skips the
     * request.
     */
    private String constructConcurrencyUnlock(LockToken concurrencyObj) {

        String unlockUrl = null;
        // Caches the first token seen as the unlock base, though the URL itself is built from the
        // passed lock's own token.
        if (concurrencyUnlockUrl == null) {
            concurrencyUnlockUrl = concurrencyObj.getToken();
        }

        unlockUrl = getConcurrencyUnlockUrl(concurrencyObj);

        if (unlockUrl != null) {

            try {
                if (concurrencyObj.getId() != null) {
                    unlockUrl = unlockUrl + "_id="
                            + URLEncoder.encode(concurrencyObj.getId(), "utf-8");
                }

                unlockUrl = unlockUrl + "&_clientId="
                        + URLEncoder.encode(UrlUtil.generateRandomUuid(), "utf-8");

                if (concurrencyObj.getSequenceToken() != null) {
                    unlockUrl = unlockUrl + "&_sequenceToken="
                            + URLEncoder.encode(concurrencyObj.getSequenceToken(), "utf-8");
                }


                if (concurrencyObj.getEncryptedLock() != null) {
                    unlockUrl = unlockUrl + "&_encryptedLock="
                            + URLEncoder
                            .encode(concurrencyObj.getEncryptedLock(), "utf-8");
                }

                unlockUrl = unlockUrl + "&form=json";
                unlockUrl = unlockUrl + "&schema=1.0";
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

        return unlockUrl;

    }

    /**
     * Builds the update URL as the token plus /web/Concurrency/update?, then _id, a fresh random
     * _clientId, optional _sequenceToken and _encryptedLock, all UTF-8 encoded, and fixed form,
     * schema and platform parameters; with token T the result begins
     * T/web/Concurrency/update?_id=. Returns null when no token is known or encoding fails.
     */
    private String constructConcurrencyUpdateUrl(UnlockToken previousObj) {

        String updateUrl = null;
        // The first non-null token becomes the cached base address; this class assigns it nowhere
        // else.
        if (concurrencyUpdateUrl == null) {
            concurrencyUpdateUrl = previousObj.getToken();
        }

        if (concurrencyUpdateUrl == null) {
            return null;
        }

        updateUrl = getConcurrencyUpdateUrl(previousObj);

        if (updateUrl != null) {

            try {
                if (previousObj.getId() != null) {
                    updateUrl = updateUrl + "_id="
                            + URLEncoder.encode(previousObj.getId(), "utf-8");
                }

                updateUrl = updateUrl + "&_clientId="
                        + URLEncoder.encode(UrlUtil.generateRandomUuid(), "utf-8");

                if (previousObj.getSequenceToken() != null) {
                    updateUrl = updateUrl + "&_sequenceToken="
                            + URLEncoder.encode(previousObj.getSequenceToken(), "utf-8");
                }

                if (previousObj.getEncryptedLock() != null) {
                    updateUrl = updateUrl + "&_encryptedLock="
                            + URLEncoder
                            .encode(previousObj.getEncryptedLock(), "utf-8");
                }

                updateUrl = updateUrl + "&form=json";
                updateUrl = updateUrl + "&schema=1.0";
                updateUrl = updateUrl + "&platform=android";
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

        return updateUrl;

    }

    private String getConcurrencyUnlockUrl(LockToken lockTokenObj) {
        if (concurrencyObj == null) {
            return null;
        }
        if (lockTokenObj != null && lockTokenObj.getToken() != null) {
            return lockTokenObj.getToken() + METHOD_URL + "unlock?";
        } else {
            return null;
        }
    }

    private String getConcurrencyUpdateUrl(UnlockToken previousObj) {
        if (previousObj != null) {
            return previousObj.getToken() + METHOD_URL + "update?";
        } else {
            return null;
        }
    }

    private void setConcurrencyUpdateLockObj(UnlockToken concurrencyUpdateLockObj) {
        this.concurrencyUpdateLockObj = concurrencyUpdateLockObj;
    }

    /**
     * Copies the app info into a fresh lock: code becomes the id, type the encrypted lock, id the
     * sequence token and name the token.
     */
    private void setConcurrencyUpdateObj(AppInfo concurrencyObj) {
        concurrencyUpdateLockObj = new UnlockToken();
        concurrencyUpdateLockObj.setId(concurrencyObj.getCode());
        concurrencyUpdateLockObj.setEncryptedLock(concurrencyObj.getType());
        concurrencyUpdateLockObj.setSequenceToken(concurrencyObj.getId());
        concurrencyUpdateLockObj.setToken(concurrencyObj.getName());

    }

    /**
     * Releases the current lock like onPlayBackEnded but reports to the given cb; the flag is
     * cleared inside the unlock call instead of here.
     */
    public void onNextButtonClickForPlayback(ConcurrencyUtilCallback cb) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (concurrencyUpdateLockObj != null) {
            // A LockToken copy of the current lock is built because the unlock request takes that
            // type.
            LockToken lockToken = new LockToken();
            lockToken.setId(concurrencyUpdateLockObj.getId());
            lockToken.setEncryptedLock(concurrencyUpdateLockObj.getEncryptedLock());
            lockToken.setSequenceToken(concurrencyUpdateLockObj.getSequenceToken());
            lockToken.setToken(concurrencyUpdateLockObj.getToken());
            callConcurrencyUnlock(lockToken, cb);
        }
    }

    public void onPlayBackEnded() {
        isPlaybackStart = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (concurrencyUpdateLockObj != null) {
            LockToken lockToken = new LockToken();
            lockToken.setId(concurrencyUpdateLockObj.getId());
            lockToken.setEncryptedLock(concurrencyUpdateLockObj.getEncryptedLock());
            lockToken.setSequenceToken(concurrencyUpdateLockObj.getSequenceToken());
            lockToken.setToken(concurrencyUpdateLockObj.getToken());
            callConcurrencyUnlock(lockToken, concurrencyUtilCallback);
        }
    }

    /**
     * Cancelling any previous timer keeps only one renewal timer running per instance.
     */
    public void onPlayBackStarted() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        isPlaybackStart = true;
        // fires once after the lock interval to renew the concurrency lock
        mCountDownTimer = new CountDownTimer(updateLockInterval + 1L, updateLockInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.e("Url getLockSequenceToken ");
            }

            @Override
            public void onFinish() {

                // Renewal is skipped when no user is logged in, which also ends the renewal loop
                // because no new timer is started.
                if (concurrencyUpdateLockObj != null && CreateApp.isLoggedIn()) {
                    callConcurrencyUpdate(concurrencyUpdateLockObj);
                }
            }
        }.start();
    }

    /**
     * Receives the results of unlock and update requests; the no-response, limit and geo methods
     * are called only while playback is marked as started.
     */
    public interface ConcurrencyUtilCallback {

        void onConcurrencyUnlockSuccess();

        void onConcurrencyNoResponse(String url);

        void onConcurrencyLimitViolated(String url, Response response);

        void onConcurrencyGeoBlocked(String url, Response response);

    }
}
