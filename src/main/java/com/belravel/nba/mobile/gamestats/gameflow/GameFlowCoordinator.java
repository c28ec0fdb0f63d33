package com.belravel.nba.mobile.gamestats.gameflow;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.belravel.nba.mobile.gamestats.gameflow.data.GameFlowData;
import com.belravel.xfl.league.R;

import java.util.ArrayList;

/**
 * Runs a game-flow chart (the NewGameFlowView game_flow_view in root) and the views that follow
 * it: the data goes to the chart and every listener; a touch on the chart selects the moment
 * under the finger, and lifting it clears the selection. compact draws no section markers.
 */
public class GameFlowCoordinator {

    private final View root;
    private final NewGameFlowView flowView;
    private final ArrayList<GameFlowListener> listeners = new ArrayList<>();
    private GameFlowData data;

    public GameFlowCoordinator(Activity activity, View root, boolean compact) {
        this.root = root;
        View view = root.findViewById(R.id.game_flow_view);
        flowView = view instanceof NewGameFlowView ? (NewGameFlowView) view : null;
        if (flowView != null) flowView.showBottomSectionMarkers(!compact);
    }

    public void addListener(GameFlowListener listener) {
        listeners.add(listener);
    }

    public void setData(GameFlowData data) {
        this.data = data;
        if (flowView != null) flowView.setData(data);
        for (GameFlowListener listener : listeners) listener.onDataSet(data);
    }

    public void showView() {
        root.setVisibility(View.VISIBLE);
    }

    public void hideView() {
        root.setVisibility(View.GONE);
    }

    /** The moment under the touch is selected while the finger is down. */
    public void handleTouchEvent(MotionEvent event) {
        if (data == null || data.points.isEmpty() || flowView == null || flowView.getWidth() == 0) return;
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        int last = data.points.size() - 1;
        int index = Math.round(Math.max(0f, Math.min(1f, event.getX() / flowView.getWidth())) * last);
        for (GameFlowListener listener : listeners) listener.onPointSelected(up ? null : data.points.get(index));
    }
}
