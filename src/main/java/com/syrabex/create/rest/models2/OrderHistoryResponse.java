/*
 * Wraps an order history listing with a count, a links map and the orders. It answers two
 * questions about that list: which order, if any, is an active subscription right now, and whether
 * any order ever reached a subscribed state.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderHistoryResponse {
    @Expose
    @SerializedName("count")
    private Integer count;

    @Expose
    @SerializedName("_links")
    private Map<String, Object> links;

    @Expose
    @SerializedName("orders")
    private List<OrderHistoryItem> orders;


    /**
     * @return First active subscription, null if none
     */
    public OrderHistoryItem getActiveSubscription() {
        if (orders == null) {
            return null;
        }

        // One timestamp is taken before the loop so every order is tested against the same
        // instant; the first match in list order wins.
        Date now = new Date();
        for (OrderHistoryItem orderHistoryItem : orders) {
            if (orderHistoryItem.isActiveSubscription(now)) {
                return orderHistoryItem;
            }
        }
        return null;
    }

    public Integer getCount() {
        return count;
    }

    public Map<String, Object> getLinks() {
        return links;
    }

    public List<OrderHistoryItem> getOrders() {
        return orders;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLinks(Map<String, Object> links) {
        this.links = links;
    }

    public void setOrders(List<OrderHistoryItem> orders) {
        this.orders = orders;
    }

    /**
     * True as soon as any order's status is ok, closed or canceled in any letter case; a null
     * list, or a list holding only other statuses, gives false.
     */
    public boolean subscribeAtLeastOnce() {
        if (orders == null) {
            return false;
        }
        for (OrderHistoryItem order : orders) {
            if ("ok".equalsIgnoreCase(order.getStatus()) ||
                    "closed".equalsIgnoreCase(order.getStatus()) ||
                    "canceled".equalsIgnoreCase(order.getStatus())
                    ) {
                return true;
            }
        }
        return false;
    }
}
