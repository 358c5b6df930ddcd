/*
 * Connects seventy-five views of the main screen to fields of a MainActivity, and sets all of them
 * back to null on unbind. The bound views include the bottom items with their images and texts, a
 * long "more" menu, the top bar, an expo row and the fragment container. Each field is found once
 * by id beneath a root view and cast to its declared widget type. The lookups run in a fixed
 * order, and the first one that fails throws, leaving the later fields unset. unbind reverses the
 * whole list and may run only once per binding instance.
 */
package com.quanenia.dcn.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the activity's fields; it is set to null on unbind, and that
     * null is how a repeated call is detected.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Delegates to the two-argument constructor with the decor view as root; called before the
        // activity sets its content view, the first required lookup would find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // These four containers are typed as RelativeLayout, so the layout must use that class or
        // a subclass under each id, or the typed lookup throws IllegalStateException.
        target.radio_layout = Utils.findRequiredViewAsType(source, R.id.radio_layout, "field 'radio_layout'", RelativeLayout.class);
        target.catchup_layout = Utils.findRequiredViewAsType(source, R.id.catchup_layout, "field 'catchup_layout'", RelativeLayout.class);
        target.live_layout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'live_layout'", RelativeLayout.class);
        target.programs_layout = Utils.findRequiredViewAsType(source, R.id.programs_layout, "field 'programs_layout'", RelativeLayout.class);
        // Field names and ids differ here: iconMenu reads icon_menu, topBar reads top_bar and
        // icBack reads icon_back. The quoted text only labels the error message, so a search for
        // the field name will not find the id.
        target.iconMenu = Utils.findRequiredViewAsType(source, R.id.icon_menu, "field 'iconMenu'", RelativeLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
        target.icBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'icBack'", RelativeLayout.class);
        target.icon_radio = Utils.findRequiredViewAsType(source, R.id.icon_radio, "field 'icon_radio'", RelativeLayout.class);
        // separator uses the untyped lookup, so any View under that id is accepted and the field
        // keeps the plain View type; changing the XML widget cannot break this line.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
        target.text_radio = Utils.findRequiredViewAsType(source, R.id.text_radio, "field 'text_radio'", TextView.class);
        target.top_awaan_logo = Utils.findRequiredViewAsType(source, R.id.top_awaan_logo, "field 'top_awaan_logo'", ImageView.class);
        target.home_layout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'home_layout'", RelativeLayout.class);
        // more_layout is taken from the top_menu id, not from a more_layout id, and it must be an
        // ImageView, unlike the RelativeLayout containers bound around it.
        target.more_layout = Utils.findRequiredViewAsType(source, R.id.top_menu, "field 'more_layout'", ImageView.class);
        target.hap_layout = Utils.findRequiredViewAsType(source, R.id.hap_layout, "field 'hap_layout'", RelativeLayout.class);
        // Images and texts are bound in two parallel runs of six items in the same order: home,
        // live, program, radio, more, hap. The activity can therefore pair each image with the
        // text at the same position.
        target.home_img = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'home_img'", ImageView.class);
        target.live_img = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'live_img'", ImageView.class);
        target.program_img = Utils.findRequiredViewAsType(source, R.id.program_img, "field 'program_img'", ImageView.class);
        target.radio_img = Utils.findRequiredViewAsType(source, R.id.radio_img, "field 'radio_img'", ImageView.class);
        target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
        target.hap_img = Utils.findRequiredViewAsType(source, R.id.hap_img, "field 'hap_img'", ImageView.class);
        target.home_text = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'home_text'", TextView.class);
        target.live_text = Utils.findRequiredViewAsType(source, R.id.live_text, "field 'live_text'", TextView.class);
        target.program_text = Utils.findRequiredViewAsType(source, R.id.program_text, "field 'program_text'", TextView.class);
        target.radio_text = Utils.findRequiredViewAsType(source, R.id.radio_text, "field 'radio_text'", TextView.class);
        target.more_text = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'more_text'", TextView.class);
        target.hap_text = Utils.findRequiredViewAsType(source, R.id.hap_text, "field 'hap_text'", TextView.class);
        // The menu panel's structural views come next, a TableRow and two LinearLayouts with an
        // ImageView between them; each id must carry exactly that widget type in the layout.
        target.main_tr_more = Utils.findRequiredViewAsType(source, R.id.main_tr_more, "field 'main_tr_more'", TableRow.class);
        target.main_lin_hide = Utils.findRequiredViewAsType(source, R.id.main_lin_hide, "field 'main_lin_hide'", LinearLayout.class);
        target.x_main_lin_more = Utils.findRequiredViewAsType(source, R.id.x_main_lin_more, "field 'x_main_lin_more'", ImageView.class);
        target.main_lin_more = Utils.findRequiredViewAsType(source, R.id.main_lin_more, "field 'main_lin_more'", LinearLayout.class);
        // Menu entries bound as TextViews start here; the more_lin_ fields a few lines down are
        // LinearLayouts instead, so the text and the row around it are separate fields.
        target.more_cvod = Utils.findRequiredViewAsType(source, R.id.more_cvod, "field 'more_cvod'", TextView.class);
        target.more_crad = Utils.findRequiredViewAsType(source, R.id.more_crad, "field 'more_crad'", TextView.class);
        target.more_cover = Utils.findRequiredViewAsType(source, R.id.more_cover, "field 'more_cover'", TextView.class);
        target.more_zayed = Utils.findRequiredViewAsType(source, R.id.more_zayed, "field 'more_zayed'", TextView.class);
        target.more_fav_videos = Utils.findRequiredViewAsType(source, R.id.more_fav_videos, "field 'more_fav_videos'", TextView.class);
        target.more_my_tv = Utils.findRequiredViewAsType(source, R.id.more_my_tv, "field 'more_my_tv'", TextView.class);
        target.more_my_videos = Utils.findRequiredViewAsType(source, R.id.more_my_videos, "field 'more_my_videos'", TextView.class);
        target.more_logout = Utils.findRequiredViewAsType(source, R.id.more_logout, "field 'more_logout'", TextView.class);
        target.more_lin_fav = Utils.findRequiredViewAsType(source, R.id.more_lin_fav, "field 'more_lin_fav'", LinearLayout.class);
        target.more_lin_crad = Utils.findRequiredViewAsType(source, R.id.more_lin_crad, "field 'more_lin_crad'", LinearLayout.class);
        target.more_lin_cvod = Utils.findRequiredViewAsType(source, R.id.more_lin_cvod, "field 'more_lin_cvod'", LinearLayout.class);
        target.more_lin_my_tv = Utils.findRequiredViewAsType(source, R.id.more_lin_my_tv, "field 'more_lin_my_tv'", LinearLayout.class);
        target.more_lin_my_videos = Utils.findRequiredViewAsType(source, R.id.more_lin_my_videos, "field 'more_lin_my_videos'", LinearLayout.class);
        // Profile name and email are plain TextViews, bound the same way as the menu entries, and
        // they are required even when no user is signed in, because every lookup here is required.
        target.more_profile_name = Utils.findRequiredViewAsType(source, R.id.more_profile_name, "field 'more_profile_name'", TextView.class);
        target.more_profile_email = Utils.findRequiredViewAsType(source, R.id.more_profile_email, "field 'more_profile_email'", TextView.class);
        target.more_parent_layout = Utils.findRequiredViewAsType(source, R.id.more_parent_layout, "field 'more_parent_layout'", LinearLayout.class);
        target.more_parent_tr = Utils.findRequiredViewAsType(source, R.id.more_parent_tr, "field 'more_parent_tr'", TableRow.class);
        // wechoosforu_layout reads the wechooseforu_layout id, so field and id are spelled
        // differently; editing one spelling does not change the other.
        target.wechoosforu_layout = Utils.findRequiredViewAsType(source, R.id.wechooseforu_layout, "field 'wechoosforu_layout'", RelativeLayout.class);
        target.more_home = Utils.findRequiredViewAsType(source, R.id.more_home, "field 'more_home'", TextView.class);
        target.more_login = Utils.findRequiredViewAsType(source, R.id.more_login, "field 'more_login'", TextView.class);
        // x_button_card is the only MaterialCardView in this binding, and it is the reason the
        // material card import is needed.
        target.x_button_card = Utils.findRequiredViewAsType(source, R.id.x_button_card, "field 'x_button_card'", MaterialCardView.class);
        target.more_live = Utils.findRequiredViewAsType(source, R.id.more_live, "field 'more_live'", TextView.class);
        target.more_favourite = Utils.findRequiredViewAsType(source, R.id.more_favourite, "field 'more_favourite'", TextView.class);
        target.more_shows = Utils.findRequiredViewAsType(source, R.id.more_shows, "field 'more_shows'", TextView.class);
        // menu_bbc is an ImageView placed among TextView entries, and the same holds for
        // more_cartoon further down; turning either into a text widget in the XML would make its
        // cast fail.
        target.menu_bbc = Utils.findRequiredViewAsType(source, R.id.menu_bbc, "field 'menu_bbc'", ImageView.class);
        target.more_movies = Utils.findRequiredViewAsType(source, R.id.more_movies, "field 'more_movies'", TextView.class);
        target.more_plays = Utils.findRequiredViewAsType(source, R.id.more_plays, "field 'more_plays'", TextView.class);
        target.more_series = Utils.findRequiredViewAsType(source, R.id.more_series, "field 'more_series'", TextView.class);
        target.more_choose_u = Utils.findRequiredViewAsType(source, R.id.more_choose_u, "field 'more_choose_u'", TextView.class);
        target.more_resume = Utils.findRequiredViewAsType(source, R.id.more_resume, "field 'more_resume'", TextView.class);
        target.more_schedule = Utils.findRequiredViewAsType(source, R.id.more_schedule, "field 'more_schedule'", TextView.class);
        target.more_lang = Utils.findRequiredViewAsType(source, R.id.more_lang, "field 'more_lang'", TextView.class);
        target.more_sett = Utils.findRequiredViewAsType(source, R.id.more_sett, "field 'more_sett'", TextView.class);
        target.more_pod = Utils.findRequiredViewAsType(source, R.id.more_pod, "field 'more_pod'", TextView.class);
        target.more_expo = Utils.findRequiredViewAsType(source, R.id.more_expo, "field 'more_expo'", TextView.class);
        // expo_image and expo_image_arabic are two separate ImageViews, and both must exist in the
        // layout, since each lookup is required.
        target.expo_image = Utils.findRequiredViewAsType(source, R.id.expo_image, "field 'expo_image'", ImageView.class);
        target.expo_image_arabic = Utils.findRequiredViewAsType(source, R.id.expo_image_arabic, "field 'expo_image_arabic'", ImageView.class);
        target.more_cartoon = Utils.findRequiredViewAsType(source, R.id.more_cartoon, "field 'more_cartoon'", ImageView.class);
        // Tablerow_expo keeps its capitalised spelling in both field and id; constraint_expo and
        // alert_pages_layout are the only ConstraintLayout fields, which the androidx import
        // serves.
        target.Tablerow_expo = Utils.findRequiredViewAsType(source, R.id.Tablerow_expo, "field 'Tablerow_expo'", TableRow.class);
        target.constraint_expo = Utils.findRequiredViewAsType(source, R.id.constraint_expo, "field 'constraint_expo'", ConstraintLayout.class);
        target.topBar_layout = Utils.findRequiredViewAsType(source, R.id.topBar_layout, "field 'topBar_layout'", RelativeLayout.class);
        target.alert_pages_layout = Utils.findRequiredViewAsType(source, R.id.alert_pages_layout, "field 'alert_pages_layout'", ConstraintLayout.class);
        // main_fragment is the single FrameLayout field; when this constructor returns, all
        // seventy-five fields are set, because any failed lookup would have thrown instead.
        target.main_fragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'main_fragment'", FrameLayout.class);
        target.background_popup = Utils.findRequiredViewAsType(source, R.id.background_popup, "field 'background_popup'", ImageView.class);
        target.linear_items = Utils.findRequiredViewAsType(source, R.id.linear_items, "field 'linear_items'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local, checks it and nulls the instance field before clearing any
        // view, so a second call throws IllegalStateException without touching the activity again.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here in the same order, so the activity
        // stops referencing its views. A field added to the constructor must also be added here,
        // or it keeps its view after unbind.
        target.radio_layout = null;
        target.catchup_layout = null;
        target.live_layout = null;
        target.programs_layout = null;
        target.iconMenu = null;
        target.topBar = null;
        target.icBack = null;
        target.icon_radio = null;
        target.separator = null;
        target.text_radio = null;
        target.top_awaan_logo = null;
        target.home_layout = null;
        target.more_layout = null;
        target.hap_layout = null;
        target.home_img = null;
        target.live_img = null;
        target.program_img = null;
        target.radio_img = null;
        target.more_img = null;
        target.hap_img = null;
        target.home_text = null;
        target.live_text = null;
        target.program_text = null;
        target.radio_text = null;
        target.more_text = null;
        target.hap_text = null;
        target.main_tr_more = null;
        target.main_lin_hide = null;
        target.x_main_lin_more = null;
        target.main_lin_more = null;
        target.more_cvod = null;
        target.more_crad = null;
        target.more_cover = null;
        target.more_zayed = null;
        target.more_fav_videos = null;
        target.more_my_tv = null;
        target.more_my_videos = null;
        target.more_logout = null;
        target.more_lin_fav = null;
        target.more_lin_crad = null;
        target.more_lin_cvod = null;
        target.more_lin_my_tv = null;
        target.more_lin_my_videos = null;
        target.more_profile_name = null;
        target.more_profile_email = null;
        target.more_parent_layout = null;
        target.more_parent_tr = null;
        target.wechoosforu_layout = null;
        target.more_home = null;
        target.more_login = null;
        target.x_button_card = null;
        target.more_live = null;
        target.more_favourite = null;
        target.more_shows = null;
        target.menu_bbc = null;
        target.more_movies = null;
        target.more_plays = null;
        target.more_series = null;
        target.more_choose_u = null;
        target.more_resume = null;
        target.more_schedule = null;
        target.more_lang = null;
        target.more_sett = null;
        target.more_pod = null;
        target.more_expo = null;
        target.expo_image = null;
        target.expo_image_arabic = null;
        target.more_cartoon = null;
        target.Tablerow_expo = null;
        target.constraint_expo = null;
        target.topBar_layout = null;
        target.alert_pages_layout = null;
        target.main_fragment = null;
        target.background_popup = null;
        target.linear_items = null;
    }
}
