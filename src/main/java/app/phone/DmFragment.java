/*
 * Shows a list backed by dms and DmAdapter. loadDms fetches a JSON array using the session key,
 * and the fetch repeats every five seconds while the fragment is resumed. A touch listener on the
 * list clears the adapter's selected row when a press starts outside every visible row, and the
 * exit view uses DmExitClickListener.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.morgan.game.SAMP;

import app.adapters.DmAdapter;
import app.errors.IndexedErrorListener;
import app.listeners.IndexedListener;
import com.android.volley.toolbox.JsonArrayRequest;
import app.strings.StringDecoder;
import app.util.PollRunnable;
import app.util.PollTimer;
import app.net.RequestQueueHolder;

public class DmFragment
extends Fragment {
    /**
     * The list passed to DmAdapter in onCreateView.
     */
    public ArrayList dms = new ArrayList();
    public DmAdapter dmAdapter;
    public RecyclerView dmList;
    public TextView exitView;
    /**
     * Driven by onResume and onPause, and runs loadDms on each tick.
     */
    public PollTimer refresher = new PollTimer();
    public static final int START_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(mobile.morgan.game.R.layout.phone_twitter_dms, viewGroup, false);
        this.exitView = view.findViewById(mobile.morgan.game.R.id.tw_dms_exit);
        this.dmList = view.findViewById(mobile.morgan.game.R.id.tw_dms_recycle);
        this.dmList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.dmAdapter = new DmAdapter(this.getActivity(), this.dms);
        this.dmList.setAdapter(this.dmAdapter);
        this.exitView.setOnClickListener(new DmExitClickListener());
        // Clears the selected row when a touch lands outside every row.
        RecyclerView.SimpleOnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener(){

            @Override
            public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                // Only the first touch of a gesture is checked.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    View touched = null;
                    // Children are checked from last to first, so the child drawn on top wins
                    // where rows overlap.
                    for (int i = recyclerView.getChildCount() - 1; i >= 0; --i) {
                        View child = recyclerView.getChildAt(i);
                        float translationX = child.getTranslationX();
                        float translationY = child.getTranslationY();
                        // Bounds include the translation, so a row in mid-animation is hit where
                        // it is drawn. For example, a child with left 0, right 300 and
                        // translationX 50 covers x from 50 to 350.
                        if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX
                                && y >= child.getTop() + translationY && y <= child.getBottom() + translationY) {
                            touched = child;
                            break;
                        }
                    }
                    if (touched == null) {
                        DmAdapter adapter = DmFragment.this.dmAdapter;
                        // The old position is read before the reset, so notifyItemChanged redraws
                        // the row that lost its selection.
                        int selected = adapter.selectedPosition;
                        adapter.selectedPosition = -1;
                        adapter.notifyItemChanged(selected);
                    }
                    // Never intercepts, so rows and scrolling still receive the whole gesture.
                    return false;
                }
                return false;
            }
        };
        this.dmList.addOnItemTouchListener(touchListener);
        this.loadDms();
        return view;
    }

    /**
     * Each call requests the whole list in one GET, without paging. IndexedListener receives the
     * array and IndexedErrorListener handles failures.
     */
    public final void loadDms() {
        String url = String.format(StringDecoder.decode(-891230570377534587L), SAMP.getInstance().getSessionKey());
        JsonArrayRequest request = new JsonArrayRequest(url, new IndexedListener(4, this), new IndexedErrorListener(3));
        RequestQueueHolder.queue.add(request);
    }

    // Stops the periodic refresh.
    @Override
    public final void onPause() {
        super.onPause();
        PollTimer pollTimer = this.refresher;
        // Only cancels the pending task and posts nothing, so polling stays stopped until
        // onResume.
        pollTimer.running = false;
        PollRunnable pending = pollTimer.task;
        if (pending != null) {
            pollTimer.handler.removeCallbacks(pending);
        }
    }

    // Restarts the periodic refresh, every five seconds.
    @Override
    public final void onResume() {
        super.onResume();
        PollTimer pollTimer = this.refresher;
        // Each tick refetches the full list through loadDms.
        Runnable refreshTask = this::loadDms;
        // Clears any earlier task first, as ChatFragment.onResume does, so the handler never holds
        // two of these runnables.
        pollTimer.running = false;
        PollRunnable pending = pollTimer.task;
        if (pending != null) {
            pollTimer.handler.removeCallbacks(pending);
        }
        pollTimer.running = true;
        PollRunnable runnable = pollTimer.task = new PollRunnable(pollTimer, refreshTask, 5000L);
        pollTimer.handler.post(runnable);
    }

}
