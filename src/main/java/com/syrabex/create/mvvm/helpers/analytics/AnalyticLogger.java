/*
 * Turns an AnalyticEvent's name/value attributes into an Android Bundle and sends it to Firebase
 * Analytics or to the Mixpanel wrapper, chosen by a service string on each call. Both clients are
 * fetched once in the constructor and reused on every call. For Firebase every value goes in as a
 * string. For other services a fixed set of numeric attribute names is parsed to longs first. The
 * event name actually sent comes from the passed Item, not from the AnalyticEvent.
 */
package com.syrabex.create.mvvm.helpers.analytics;

import android.os.Bundle;
import android.util.Log;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.analytics.mixpanel.MixPanelAnalytics;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.utils.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticLogger {
    private FirebaseAnalytics analytics;
    private MixPanelAnalytics mixPanelAnalytics;

    /**
     * Takes the Firebase client from the application instance and the shared MixPanelAnalytics
     * instance, so logEvent can be called right after construction.
     */
    public AnalyticLogger() {
        analytics = FirebaseAnalytics.getInstance(CreateApp.getInstance());
        mixPanelAnalytics = MixPanelAnalytics.getInstance();
    }

    /**
     * Sending needs a non-null event with a name and a non-empty attribute list. The item must
     * also have fields, because its event name label is what each service receives.
     */
    public void logEvent(Item item, AnalyticEvent event, String service) {
        if (event != null && event.getEventName() != null && event.getAttributes() != null) {
            Bundle bundle = new Bundle();

            // An empty list passes the outer check but skips this block, so nothing is sent and
            // the else branch below is not reached either.
            if (event.getAttributes() != null && !event.getAttributes().isEmpty()) {
                for (int i = 0; i < event.getAttributes().size(); i++) {
                    // Pairs with a null or empty value are dropped, so their key is simply absent
                    // from the Bundle.
                    if (event.getAttributes().get(i).getAttributeValue() != null &&
                            !event.getAttributes().get(i).getAttributeValue().isEmpty()) {
                        // This test ignores case, so "firebase" still builds a string-only Bundle.
                        // The dispatch switch below matches case exactly, so only "Firebase" or
                        // "Mixpanel" leads to a send.
                        if ("Firebase".equalsIgnoreCase(service)) {
                            bundle.putString(event.getAttributes().get(i).getAttributeName(),
                                    event.getAttributes().get(i).getAttributeValue());
                        } else {
                            switch (event.getAttributes().get(i).getAttributeName()) {
                                // portion is stored as a string on both the try and the catch
                                // path.
                                case "portion":
                                    try {
                                        bundle.putString(event.getAttributes().get(i).getAttributeName(),
                                                event.getAttributes().get(i).getAttributeValue());
                                    } catch (Exception e) {
                                        bundle.putString(event.getAttributes().get(i).getAttributeName(),
                                                event.getAttributes().get(i).getAttributeValue());
                                    }
                                    break;
                                case "utc_offset":
                                case "timestamp":
                                case "start_time":
                                case "content_duration":
                                case "session_duration":
                                case "progress":
                                    // Numeric attributes are sent as longs when they parse, otherwise as strings
                                    try {
                                        // For example progress "30" becomes long 30, while "30.5"
                                        // or " 30" throws NumberFormatException and is stored as
                                        // the string instead.
                                        bundle.putLong(event.getAttributes().get(i).getAttributeName(),
                                                Long.parseLong(event.getAttributes().get(i).getAttributeValue()));
                                    } catch (Exception e) {
                                        bundle.putString(event.getAttributes().get(i).getAttributeName(),
                                                event.getAttributes().get(i).getAttributeValue());
                                    }
                                    break;
                                // Any other name, including unknown ones, goes in as a string.
                                default:
                                    bundle.putString(event.getAttributes().get(i).getAttributeName(),
                                            event.getAttributes().get(i).getAttributeValue());
                                    break;
                            }
                        }
                    }
                }

                if (service != null) {
                    // Logs the service, event name and current time at error level for every
                    // dispatch attempt with a non-null service.
                    Log.e("Analytics Check", "Service:::" + service + "   Event:::" + event.getEventName() + "   TimeStamp:::" + System.currentTimeMillis());
                    switch (service) {
                        case "Firebase":
                            analytics.logEvent(item.getFields().getEventNameLabel(), bundle);
                            break;
                        case "Mixpanel":
                            Logger.e("Engage event before");
                            if (mixPanelAnalytics != null) {
                                // If getInstance gave back null, the event is silently not sent.
                                mixPanelAnalytics.logEvent(item.getFields().getEventNameLabel(), bundle);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (event != null && event.getEventName() != null &&
                event.getEventName().equalsIgnoreCase("_content.progress") && service.equalsIgnoreCase("Mixpanel")) {
            if (mixPanelAnalytics != null) {
                mixPanelAnalytics.logEvent(event.getEventName(), null);
            }
        }
    }
}
