// Stand-in for the SpringView pull-to-refresh library (not served by the registry): only the
// members the app calls, handed on to androidx SwipeRefreshLayout. A pull-down far enough to
// refresh calls the listener's onRefresh() when the finger lifts (not at the end of the spinner's
// animation, which never ends where views are not drawn); no footer / load-more is offered
// (every caller disables it).
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SpringView extends SwipeRefreshLayout {
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean was = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        notifyIfStarted(was);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean was = isRefreshing();
        super.onStopNestedScroll(target);
        notifyIfStarted(was);
    }

    private void notifyIfStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && listener != null) listener.onRefresh();
    }

    /** How the header moves; the spinner here has one look. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnableFooter(boolean enableFooter) {
    }

    /** Ends the refresh (or load) in progress: the indicator goes away. */
    public void onFinishFreshAndLoad() {
        setRefreshing(false);
    }
}
