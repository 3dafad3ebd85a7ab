/*
 * Binds a ServerBusyActivity's views from a layout root into its fields and sends clicks on the
 * loginAgain view to the activity's onViewClicked through a debouncing listener. The constructor
 * must run before any bound field is read. Unbind clears every bound field and the click listener,
 * and it may run only once, because a second call throws IllegalStateException.
 */
package com.cyrotor.centalineclub.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;
import com.cyrotor.reservation.ui.GifView;

public class ServerBusyActivity_ViewBinding implements Unbinder {
    private ServerBusyActivity target;

    private View view7f0a022d;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set, or the required-view lookups fail.
     */
    public ServerBusyActivity_ViewBinding(ServerBusyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServerBusyActivity_ViewBinding(final ServerBusyActivity target, View source) {
        this.target = target;

        View view;
        target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'tvSeconds'", TextView.class);
        target.busyStatement = Utils.findRequiredViewAsType(source, R.id.busyStatement, "field 'busyStatement'", TextView.class);
        // One lookup serves both the field and the click binding, and the view is kept so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.loginAgain, "field 'tvLoginAgain' and method 'onViewClicked'");
        target.tvLoginAgain = Utils.castView(view, R.id.loginAgain, "field 'tvLoginAgain'", TextView.class);
        view7f0a022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.countDownGroup = Utils.findRequiredViewAsType(source, R.id.countDownGroup, "field 'countDownGroup'", Group.class);
        target.loadingGif = Utils.findRequiredViewAsType(source, R.id.loadingGif, "field 'loadingGif'", GifView.class);
        target.tvServerBusy = Utils.findRequiredViewAsType(source, R.id.serverBusy, "field 'tvServerBusy'", TextView.class);
    }

    @Override
    public void unbind() {
        ServerBusyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSeconds = null;
        target.busyStatement = null;
        target.tvLoginAgain = null;
        target.countDownGroup = null;
        target.loadingGif = null;
        target.tvServerBusy = null;

        // The anonymous listener captured the target, so it is cleared along with the fields.
        view7f0a022d.setOnClickListener(null);
        view7f0a022d = null;
    }
}
