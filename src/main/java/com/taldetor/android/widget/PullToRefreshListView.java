package com.taldetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldetor.android.R;

/**
 * A list whose header starts a refresh when tapped; the OnRefreshListener set by the caller
 * reloads the content.
 */
public class PullToRefreshListView extends ListView {

    private static final int TAP_TO_REFRESH = 1;
    static final int REFRESHING = 4;

    /**
     * Starts as TAP_TO_REFRESH; prepareForRefresh sets REFRESHING.
     */
    int refreshState = TAP_TO_REFRESH;

    private OnRefreshListener onRefreshListener = null;
    private View headerView;
    private TextView headerText;
    private View headerProgress;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The list is given as parent only for layout params (false); addHeaderView attaches the
        // header.
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerProgress = headerView.findViewById(R.id.pull_to_refresh_progress);
        headerText.setText(R.string.pull_to_refresh_tap_label);
        // Hidden until prepareForRefresh shows it.
        headerProgress.setVisibility(View.GONE);
        headerView.setOnClickListener(new PullToRefreshClickListener(this));
        // Added in init, before any adapter can be set, which older ListView versions require for
        // header views.
        addHeaderView(headerView);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Enters the refreshing state: the header shows the progress and the refreshing label.
     */
    public void prepareForRefresh() {
        refreshState = REFRESHING;
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.pull_to_refresh_refreshing_label);
    }

    /**
     * Tells the listener, if one is set, to reload the content.
     */
    public void onRefresh() {
        // Only notifies; the header's look is changed by prepareForRefresh, not here.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }
}
