/*
 * Binds ClubActivity's layout views to its fields and sends clicks on twelve of them to the
 * activity's single onViewClicked handler, following ButterKnife's Unbinder contract. The
 * constructor looks up each id under a root view, checks its type, and writes it straight into the
 * activity's fields, so those fields must be reachable from this package. For every clickable view
 * it also keeps its own reference, because unbind needs that reference to detach the listener
 * after the activity's fields are cleared. The object is meant to be bound once and unbound once;
 * a second unbind throws.
 */
package com.cyrotor.centalineclub.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Whoever holds this object calls unbind to release the activity's view fields and click
 * listeners.
 */
public class ClubActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which treats the null value as the sign of a
     * repeated call.
     */
    private ClubActivity target;

    /**
     * Private copies of the twelve clickable views, kept apart from the activity's fields so
     * unbind can still reach them to remove listeners after it has nulled the target's fields.
     */
    private View clMemberInfoView;
    private View tbDrawerView;
    private View tbLoginView;
    private View tbBaseBackView;
    private View drawerCloseView;
    private View drawerMemberInfoView;
    private View drawerContactUsView;
    private View drawerFaqView;
    private View drawerTermsView;
    private View drawerLangSwitchView;
    private View drawerLogoutView;
    private View cachedDataView;

    /**
     * Uses the window's decor view as the search root, so any id anywhere in the window can be
     * found; the activity's content must already be set, or the required lookups below fail.
     */
    public ClubActivity_ViewBinding(ClubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs every lookup at once. If an id is absent under source, ButterKnife's Utils throws
     * an IllegalStateException whose message carries the quoted field description. If a view has
     * the wrong class, castView throws instead. So a layout change that drops or retypes one of
     * these ids fails here at bind time rather than later as a null pointer.
     */
    public ClubActivity_ViewBinding(final ClubActivity target, View source) {
        this.target = target;

        // Reused scratch variable: for each clickable view it holds the found View long enough to
        // cast it into the target field, save it in the matching private field and attach the
        // listener.
        View view;
        // Display-only views use findRequiredViewAsType, which finds and type-checks in one call
        // and attaches nothing.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.flQrBg = Utils.findRequiredViewAsType(source, R.id.fl_qr_bg, "field 'flQrBg'", FrameLayout.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
        target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
        target.tvMemberCode = Utils.findRequiredViewAsType(source, R.id.tv_member_code, "field 'tvMemberCode'", TextView.class);
        // Clickable views take two steps, find then cast, because the uncast View is also stored
        // and given a listener; the description names both the field and onViewClicked so a
        // failure message points at either binding.
        view = Utils.findRequiredView(source, R.id.cl_member_info, "field 'clMemberInfo' and method 'onViewClicked'");
        target.clMemberInfo = Utils.castView(view, R.id.cl_member_info, "field 'clMemberInfo'", ConstraintLayout.class);
        clMemberInfoView = view;
        // Every clickable view forwards to the same target.onViewClicked, so the activity must
        // tell them apart by the passed view's id; the debouncing base class drops a second click
        // that arrives before its posted re-enable step has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCollapsing = Utils.findRequiredViewAsType(source, R.id.ll_collapsing, "field 'llCollapsing'", LinearLayout.class);
        // Same find, cast, store and listen sequence as above; every other onViewClicked binding
        // below repeats it.
        view = Utils.findRequiredView(source, R.id.tb_drawer, "field 'tbDrawer' and method 'onViewClicked'");
        target.tbDrawer = Utils.castView(view, R.id.tb_drawer, "field 'tbDrawer'", ImageView.class);
        tbDrawerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tbLogoSmall = Utils.findRequiredViewAsType(source, R.id.tb_logo_small, "field 'tbLogoSmall'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tb_login, "field 'tbLogin' and method 'onViewClicked'");
        target.tbLogin = Utils.castView(view, R.id.tb_login, "field 'tbLogin'", LinearLayout.class);
        tbLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_base_back, "field 'tbBaseBack' and method 'onViewClicked'");
        target.tbBaseBack = Utils.castView(view, R.id.tb_base_back, "field 'tbBaseBack'", ImageView.class);
        tbBaseBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tbBaseTitle = Utils.findRequiredViewAsType(source, R.id.tb_base_title, "field 'tbBaseTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.drawer_close, "field 'drawerClose' and method 'onViewClicked'");
        target.drawerClose = Utils.castView(view, R.id.drawer_close, "field 'drawerClose'", ImageView.class);
        drawerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.drawerQrCode = Utils.findRequiredViewAsType(source, R.id.drawer_qr_code, "field 'drawerQrCode'", ImageView.class);
        target.drawerQrBg = Utils.findRequiredViewAsType(source, R.id.drawer_qr_bg, "field 'drawerQrBg'", FrameLayout.class);
        target.drawerMemberName = Utils.findRequiredViewAsType(source, R.id.drawer_member_name, "field 'drawerMemberName'", TextView.class);
        target.drawerMemberLevel = Utils.findRequiredViewAsType(source, R.id.drawer_member_level, "field 'drawerMemberLevel'", TextView.class);
        target.drawerMemberCode = Utils.findRequiredViewAsType(source, R.id.drawer_member_code, "field 'drawerMemberCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.drawer_member_info, "field 'drawerMemberInfo' and method 'onViewClicked'");
        target.drawerMemberInfo = Utils.castView(view, R.id.drawer_member_info, "field 'drawerMemberInfo'", ConstraintLayout.class);
        drawerMemberInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu, "field 'drawerMenu'", RecyclerView.class);
        // The switch gets no click listener here; any reaction to its state has to be wired up in
        // the activity itself.
        target.drawerTouchIdSwitch = Utils.findRequiredViewAsType(source, R.id.drawer_touch_id_switch, "field 'drawerTouchIdSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.drawer_contact_us, "field 'drawerContactUs' and method 'onViewClicked'");
        target.drawerContactUs = Utils.castView(view, R.id.drawer_contact_us, "field 'drawerContactUs'", TextView.class);
        drawerContactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_faq, "field 'drawerFaq' and method 'onViewClicked'");
        target.drawerFaq = Utils.castView(view, R.id.drawer_faq, "field 'drawerFaq'", TextView.class);
        drawerFaqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_terms, "field 'drawerTerms' and method 'onViewClicked'");
        target.drawerTerms = Utils.castView(view, R.id.drawer_terms, "field 'drawerTerms'", TextView.class);
        drawerTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_lang_switch, "field 'drawerLangSwitch' and method 'onViewClicked'");
        target.drawerLangSwitch = Utils.castView(view, R.id.drawer_lang_switch, "field 'drawerLangSwitch'", TextView.class);
        drawerLangSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drawer_logout, "field 'drawerLogout' and method 'onViewClicked'");
        target.drawerLogout = Utils.castView(view, R.id.drawer_logout, "field 'drawerLogout'", TextView.class);
        drawerLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        // Bound with plain findRequiredView and no cast, so these two fields accept any View
        // subclass and the layout may change their type freely.
        target.homeToolbar = Utils.findRequiredView(source, R.id.home_toolbar, "field 'homeToolbar'");
        target.baseToolbar = Utils.findRequiredView(source, R.id.base_toolbar, "field 'baseToolbar'");
        target.drawerHeader = Utils.findRequiredViewAsType(source, R.id.drawer_header, "field 'drawerHeader'", LinearLayout.class);
        target.drawerTouchId = Utils.findRequiredViewAsType(source, R.id.drawer_touch_id, "field 'drawerTouchId'", TextView.class);
        target.clOpenTouchId = Utils.findRequiredViewAsType(source, R.id.cl_open_touch_id, "field 'clOpenTouchId'", ConstraintLayout.class);
        target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.tbTermsConditions = Utils.findRequiredViewAsType(source, R.id.tb_terms_conditions, "field 'tbTermsConditions'", ImageView.class);
        // The field is named cachedData although its id is drawer_cached_data; search the layout
        // by the id, not the field name.
        view = Utils.findRequiredView(source, R.id.drawer_cached_data, "field 'cachedData' and method 'onViewClicked'");
        target.cachedData = Utils.castView(view, R.id.drawer_cached_data, "field 'cachedData'", ConstraintLayout.class);
        cachedDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases every reference this object created so the activity and its views can be collected,
     * in this order: guard, forget the target, null the activity's fields, then detach the
     * listeners.
     */
    @Override
    public void unbind() {
        ClubActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so once this point is passed any further unbind call throws.
        this.target = null;

        // Each field the constructor assigned is nulled here, the non-clickable ones included; a
        // new binding added to the constructor needs a matching line in this list.
        target.ivLogo = null;
        target.ivQrCode = null;
        target.flQrBg = null;
        target.tvMemberName = null;
        target.tvMemberLevel = null;
        target.tvMemberCode = null;
        target.clMemberInfo = null;
        target.llCollapsing = null;
        target.tbDrawer = null;
        target.tbLogoSmall = null;
        target.tbLogin = null;
        target.tbBaseBack = null;
        target.tbBaseTitle = null;
        target.toolbar = null;
        target.appBar = null;
        target.contentMain = null;
        target.drawerClose = null;
        target.drawerQrCode = null;
        target.drawerQrBg = null;
        target.drawerMemberName = null;
        target.drawerMemberLevel = null;
        target.drawerMemberCode = null;
        target.drawerMemberInfo = null;
        target.drawerMenu = null;
        target.drawerTouchIdSwitch = null;
        target.drawerContactUs = null;
        target.drawerFaq = null;
        target.drawerTerms = null;
        target.drawerLangSwitch = null;
        target.drawerLogout = null;
        target.drawerLayout = null;
        target.homeToolbar = null;
        target.baseToolbar = null;
        target.drawerHeader = null;
        target.drawerTouchId = null;
        target.clOpenTouchId = null;
        target.tbShare = null;
        target.collapsingToolbar = null;
        target.tbTermsConditions = null;
        target.cachedData = null;

        // Listeners are removed through the private copies because the target fields were just
        // nulled; this drops the anonymous listeners, which hold the activity as target, from
        // views that may outlive it.
        clMemberInfoView.setOnClickListener(null);
        clMemberInfoView = null;
        tbDrawerView.setOnClickListener(null);
        tbDrawerView = null;
        tbLoginView.setOnClickListener(null);
        tbLoginView = null;
        tbBaseBackView.setOnClickListener(null);
        tbBaseBackView = null;
        drawerCloseView.setOnClickListener(null);
        drawerCloseView = null;
        drawerMemberInfoView.setOnClickListener(null);
        drawerMemberInfoView = null;
        drawerContactUsView.setOnClickListener(null);
        drawerContactUsView = null;
        drawerFaqView.setOnClickListener(null);
        drawerFaqView = null;
        drawerTermsView.setOnClickListener(null);
        drawerTermsView = null;
        drawerLangSwitchView.setOnClickListener(null);
        drawerLangSwitchView = null;
        drawerLogoutView.setOnClickListener(null);
        drawerLogoutView = null;
        cachedDataView.setOnClickListener(null);
        cachedDataView = null;
    }
}
