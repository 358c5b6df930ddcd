/*
 * Drives the device-time check against the server clock and reports to a TimeBlockerCallBack.
 * checkTimeModification lazily creates an ErrorUtil that uses this object as its button listener.
 * Offline, it only dismisses that error. In a first session, it loads the allowed difference and
 * requests the server time, and a failed request reports false. In every other case it reports
 * false straight away. Clicking either button on the time-difference error dismisses the error,
 * marks a first session again and reruns the check, so the whole sequence repeats.
 */
package com.syrabex.create.mvvm.util;

import android.content.Context;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.NetworkMonitor;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.rest.models2.TimeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeBlockerUtil implements ErrorButtonClickListener {
    private Context mContext;
    private TimeBlockerCallBack timeBlocker;
    private ErrorUtil errorUtil;
    private long initialServerTime;
    private long initialDeviceTime;
    private long deltaTime;
    /**
     * Defaults to one hour. A configured value is read as seconds and multiplied by 1000, so 120
     * gives 120,000 ms.
     */
    private long allowedTimeDifference = 1000 * 3600;  // In milli seconds

    public TimeBlockerUtil(Context context, TimeBlockerCallBack timeBlockerCallBack) {
        this.mContext = context;
        this.timeBlocker = timeBlockerCallBack;
    }

    public void checkTimeModification() {
        if (errorUtil == null) {
            errorUtil = new ErrorUtil(mContext, TimeBlockerUtil.this);
        }
        if (!NetworkMonitor.isConnected()) {
            errorUtil.dismiss();
        } else if (CreateApp.isFirstSession()) {
            ContentfulUtil.Companion contentfulUtil = ContentfulUtil.Companion;
            if (contentfulUtil.getBaseConfiguration() != null) {
                allowedTimeDifference = contentfulUtil.getBaseConfiguration().getAllowedTimeDifference() * 1000L;
            }
            MpxApi.getInstance(mContext).getServerTime(new Callback<TimeResponse>() {
                @Override
                public void onResponse(Call<TimeResponse> call, Response<TimeResponse> response) {
                }

                @Override
                public void onFailure(Call<TimeResponse> call, Throwable t) {
                    timeBlocker.timeBlockerCallBack(false);
                }
            });
        } else {
            timeBlocker.timeBlockerCallBack(false);
        }
    }

    /**
     * Does nothing until checkTimeModification has created the ErrorUtil. When it does act, it
     * reruns the check after dismissing.
     */
    public void dismissTimeModification() {
        if (errorUtil != null) {
            errorUtil.dismiss();
            checkTimeModification();
        }
    }

    @Override
    public void onPrimaryOuterClickListener(String errorCode) {
        if (errorCode.equalsIgnoreCase(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue())) {
            errorUtil.dismiss();
            // Re-marking the first session sends the rerun check back to the server-time request
            // instead of reporting false.
            CreateApp.setFirstSession(true);
            checkTimeModification();
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String errorCode) {
        if (errorCode.equalsIgnoreCase(ErrorCodes.TIME_DIFFERENCE_EXCEEDED.getValue())) {
            errorUtil.dismiss();
            CreateApp.setFirstSession(true);
            checkTimeModification();
        }
    }


    public interface TimeBlockerCallBack {

        /**
         * The default body is a no-op, so implementers override it only if they need the result.
         */
        default public void timeBlockerCallBack(Boolean isServerTimeDiv) {
        }
    }

}
