/*
 * Themed chooser dialog that lists cast routes in place of the stock MediaRouter one. While
 * attached to its window it registers CastRouteCallback with an active scan. Each route being
 * added, removed or changed triggers refreshRoutes, which copies the router's routes, filters them
 * and sorts them by name. It then applies them through updateRoutes at most once per 300 ms and
 * defers later calls through the handler. RouteListAdapter draws each row with colors from a
 * lazily resolved theme. Clicking an enabled route selects it and dismisses the dialog.
 */
package com.syrabex.create.player.chromecast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerControlConfig;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CastRouteChooserDialog extends MediaRouteChooserDialog {
    /**
     * Minimum gap between list updates. If the last update was at uptime 1000 and a refresh comes
     * at 1120, the update is scheduled for 1300.
     */
    private static final long ROUTE_UPDATE_DELAY_MS = 300;
    /**
     * The what code of a deferred update message; its obj is the filtered, sorted route list.
     */
    final static int MSG_UPDATE_ROUTES = 1;
    /**
     * Cached by resolveTheme once it has been taken from controlConfig.
     */
    private Theme theme;
    private PlayerControlConfig controlConfig;
    private ThemableImageView closeButton;
    @NonNull
    private MediaRouteSelector routeSelector = MediaRouteSelector.EMPTY;
    private final MediaRouter mediaRouter;
    private final CastRouteCallback routeCallback;
    /**
     * The adapter wraps this same list, and updateRoutes changes it in place.
     */
    private ArrayList<MediaRouter.RouteInfo> routeList;
    private ListView routeListView;
    private RouteListAdapter routeAdapter;
    /**
     * Uptime in ms of the last updateRoutes call. It starts at 0, so the first refresh normally
     * updates at once.
     */
    private long lastUpdateTime;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; refreshRoutes does nothing while
     * it is false.
     */
    private boolean attached;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_ROUTES) {
                // The message obj is the route list that refreshRoutes built, passed as a raw
                // List.
                updateRoutes((List) msg.obj);
            }

        }
    };

    public CastRouteChooserDialog(Context context) {
        this(context, 0);
    }

    public CastRouteChooserDialog(Context context, int theme) {
        super(context, theme);
        // The callback object is created once so that the same instance can later be removed from
        // the router.
        this.mediaRouter = MediaRouter.getInstance(this.getContext());
        this.routeCallback = new CastRouteCallback();
    }

    private Drawable tintDrawable(int color, Drawable currentDrawable) {
        // SRC_ATOP colors only the drawable's existing pixels. A null drawable is returned as it
        // is.
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        return currentDrawable;
    }

    /**
     * Lookup order: the cached theme, then controlConfig's theme (which is then cached), then the
     * static theme for page_media_details, which is fetched again on each call.
     */
    private Theme resolveTheme() {
        if (this.theme != null) {
            //If theme was already resolved previously
            return this.theme;
        }
        if (controlConfig != null) {
            //If this is configured, use that
            this.theme = controlConfig.getTheme();
            return this.theme;
        }
        //Otherwise use static page theme
        return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    @NonNull
    public MediaRouteSelector getRouteSelector() {
        return this.routeSelector;
    }

    /**
     * On tablets with a window, the width comes from ListViewUtils.getDialogWidth and the height
     * wraps content; otherwise the layout is left alone. onCreate calls this, and so does the
     * fragment after configuration changes.
     */
    public void updateWindowLayout() {
        if (CreateApp.getInstance().isTablet() && this.getWindow() != null) {
            //Dialog on tablets gets a computed width
            this.getWindow().setLayout(ListViewUtils.getDialogWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // The active scan keeps discovery running while the dialog is shown, and refreshRoutes
        // fills the list from routes the router already knows.
        this.mediaRouter.addCallback(this.routeSelector, this.routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        this.refreshRoutes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content comes from dialog_cast_chooser, and each findViewById below looks in that
        // layout.
        this.setContentView(R.layout.dialog_cast_chooser);
        TextView title = findViewById(androidx.media.R.id.title);
        if (title != null) {
            // On first creation controlConfig is still unset at this point, so unless a theme is
            // cached this color comes from the static page theme.
            title.setTextColor(ThemeEngine.getColor(resolveTheme().getHeader().getText().getPrimaryColor().getCode()));
            title.setText(Translations.translate("label_chromecast_cast_to"));
        }
        controlConfig = ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl();

        this.routeList = new ArrayList<>();
        // The adapter wraps routeList itself, so updateRoutes only has to change that list and
        // notify.
        this.routeAdapter = new RouteListAdapter(this.getContext(), this.routeList);
        this.routeListView = this.findViewById(R.id.mr_chooser_list);
        this.routeListView.setAdapter(this.routeAdapter);
        this.routeListView.setOnItemClickListener(this.routeAdapter);
        // The empty view shows while no route passes the filter.
        this.routeListView.setEmptyView(this.findViewById(android.R.id.empty));
        this.routeListView.setDivider(null);

        closeButton = findViewById(R.id.icon_cast_close);
        // closeButton is used without a null check, so the layout must contain icon_cast_close.
        closeButton.setTint(ThemeEngine.getColor(resolveTheme().getBody().getAccent().getPrimaryColor().getCode()));
        closeButton.setOnClickListener(CastRouteChooserDialog.this::onCloseClicked);
        if (this.getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        updateWindowLayout();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the flag first so refreshRoutes stops, then unregisters, then drops any deferred
        // update so none runs after detach.
        this.attached = false;
        this.mediaRouter.removeCallback(this.routeCallback);
        this.handler.removeMessages(MSG_UPDATE_ROUTES);
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onFilterRoute(@NonNull MediaRouter.RouteInfo route) {
        // Keeps a route only if it is neither the default nor a Bluetooth route, is enabled, and
        // matches the current selector.
        return !route.isDefaultOrBluetooth() && route.isEnabled() && route.matchesSelector(this.routeSelector);
    }

    @Override
    public void onFilterRoutes(@NonNull List<MediaRouter.RouteInfo> routes) {
        // Walks backwards so that removing index i does not shift the indices still to visit. For
        // [a,b,c] with a and c rejected, c is removed, then a, leaving [b].
        for (int i = routes.size(); i-- > 0; ) {
            if (!this.onFilterRoute(routes.get(i))) {
                routes.remove(i);
            }
        }

    }

    @Override
    public void refreshRoutes() {
        if (this.attached) {
            // Copies the router's list so that filtering and sorting change only the copy.
            List<MediaRouter.RouteInfo> routes = new ArrayList<>(this.mediaRouter.getRoutes());
            this.onFilterRoutes(routes);
            Collections.sort(routes, RouteNameComparator.INSTANCE);
            // If 300 ms have passed since the last update it updates now. Otherwise it replaces
            // any pending message with one due at lastUpdateTime + 300, so only the newest list is
            // applied.
            if (SystemClock.uptimeMillis() - this.lastUpdateTime >= ROUTE_UPDATE_DELAY_MS) {
                this.updateRoutes(routes);
            } else {
                this.handler.removeMessages(MSG_UPDATE_ROUTES);
                this.handler.sendMessageAtTime(this.handler.obtainMessage(MSG_UPDATE_ROUTES, routes), this.lastUpdateTime + ROUTE_UPDATE_DELAY_MS);
            }

        }
    }

    @Override
    public void setRouteSelector(@NonNull MediaRouteSelector selector) {
        // An equal selector changes nothing. While attached, the callback is registered again,
        // because addCallback takes the selector.
        if (!this.routeSelector.equals(selector)) {
            this.routeSelector = selector;
            if (this.attached) {
                this.mediaRouter.removeCallback(this.routeCallback);
                this.mediaRouter.addCallback(selector, this.routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
            }

            // This also runs when detached, but refreshRoutes ignores it then.
            this.refreshRoutes();
        }
    }

    public void updateRoutes(List<MediaRouter.RouteInfo> routes) {
        // The timestamp is set before the list changes, and refreshRoutes uses it for throttling.
        this.lastUpdateTime = SystemClock.uptimeMillis();
        this.routeList.clear();
        this.routeList.addAll(routes);
        this.routeAdapter.notifyDataSetChanged();
    }

    /**
     * Singleton comparator that sorts by name with String.compareTo, which is case-sensitive:
     * "Zed" sorts before "alpha".
     */
    public static final class RouteNameComparator implements Comparator<MediaRouter.RouteInfo> {
        public static final RouteNameComparator INSTANCE = new RouteNameComparator();

        private RouteNameComparator() {
        }

        @Override
        public int compare(MediaRouter.RouteInfo lhs, MediaRouter.RouteInfo rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    /**
     * An inner class, so each callback refreshes or dismisses its own dialog. Any route selection
     * the router reports closes the dialog.
     */
    public final class CastRouteCallback extends MediaRouter.Callback {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            CastRouteChooserDialog.this.refreshRoutes();
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            CastRouteChooserDialog.this.refreshRoutes();
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            CastRouteChooserDialog.this.refreshRoutes();
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            CastRouteChooserDialog.this.dismiss();
        }
    }

    /**
     * Adapter over routeList that also handles row clicks, so one object serves as both the
     * ListView adapter and its item listener.
     */
    public final class RouteListAdapter extends ArrayAdapter<MediaRouter.RouteInfo> implements AdapterView.OnItemClickListener {
        private final Drawable defaultIcon;
        private final Drawable tvIcon;
        private final Drawable speakerIcon;
        private final Drawable speakerGroupIcon;
        private final LayoutInflater inflater;

        public RouteListAdapter(Context context, List<MediaRouter.RouteInfo> routes) {
            super(context, 0, routes);
            this.inflater = LayoutInflater.from(context);
            // Reads four route icon drawables from the theme attributes in this order, then
            // recycles the TypedArray.
            TypedArray styledAttributes = this.getContext().obtainStyledAttributes(new int[]{R.attr.mediaRouteDefaultIconDrawable, R.attr.mediaRouteTvIconDrawable, R.attr.mediaRouteSpeakerIconDrawable, R.attr.mediaRouteSpeakerGroupIconDrawable});
            this.defaultIcon = styledAttributes.getDrawable(0);
            this.tvIcon = styledAttributes.getDrawable(1);
            this.speakerIcon = styledAttributes.getDrawable(2);
            this.speakerGroupIcon = styledAttributes.getDrawable(3);
            styledAttributes.recycle();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return this.getItem(position).isEnabled();
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused; only a missing one is inflated from item_mr_chooser.
            View view = convertView;
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.item_mr_chooser, parent, false);
            }

            MediaRouter.RouteInfo route = this.getItem(position);
            TextView nameView = view.findViewById(R.id.chooser_route_name);
            TextView descriptionView = view.findViewById(R.id.chooser_route_desc);
            nameView.setText(route.getName());
            String description = route.getDescription();
            int connectionState = route.getConnectionState();
            // With a non-empty description and any state other than disconnected, the name is
            // bottom-aligned; otherwise it is centered vertically.
            if (connectionState != MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED && description != null && !TextUtils.isEmpty(description)) {
                nameView.setGravity(Gravity.BOTTOM);
            } else {
                nameView.setGravity(Gravity.CENTER_VERTICAL);
            }
            nameView.setTextColor(ThemeEngine.getColor(resolveTheme().getBody().getText().getPrimaryColor().getCode()));
            // The description view stays visible even when the description is null or empty.
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
            descriptionView.setTextColor(ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));
            view.setEnabled(route.isEnabled());
            ThemableImageView imageView = view.findViewById(R.id.mr_chooser_route_icon);
            if (imageView != null) {
                // Every route gets the same TV icon, tinted with the body text primary color,
                // whatever its device type.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_chromecast_tv);
                imageView.setImageDrawable(tintDrawable(ThemeEngine.getColor(resolveTheme().getBody().getText().getPrimaryColor().getCode()), drawable));
            }
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            MediaRouter.RouteInfo route = this.getItem(position);
            // Disabled routes are ignored. For an enabled route, selection happens first, then the
            // connect trace starts, then the dialog closes.
            if (route.isEnabled()) {
                route.select();
                PerformanceTraces.INSTANCE.startChromecastConnect();
                //Call this only once selected
                CastRouteChooserDialog.this.dismiss();
            }
        }
    }
}
