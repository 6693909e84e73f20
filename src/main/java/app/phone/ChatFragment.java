/*
 * Shows one conversation. onCreateView binds the views, fills the title and avatar from
 * ChatSettings and fetches history through loadChats, whose ChatHistoryCallback adds rows to
 * messages. Scrolling to the top raises page and loads an older page to prepend, while loading and
 * reachedEnd hold back extra requests. The send view, revealed by ChatEditorActionListener, posts
 * the trimmed text with the session key and conversationId. onResume and onPause start and stop a
 * PollTimer refresh.
 */
package app.phone;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.UiHelpers;

import org.json.JSONObject;

import app.adapters.ChatAdapter;
import app.anim.TextPressEffect;
import app.settings.ChatSettings;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.store.MessageSentCallback;
import app.store.TaskCallback;
import app.strings.StringDecoder;
import app.tasks.IndexedRunnable;
import app.util.PollRunnable;
import app.util.PollTimer;
import app.net.RequestQueueHolder;

public class ChatFragment
extends Fragment {
    /**
     * ChatHistoryCallback adds rows to this list and then notifies chatAdapter, which was built
     * from it, so rows must be added to this same list.
     */
    public ArrayList messages = new ArrayList();
    public RecyclerView messageList;
    public EditText inputField;
    public TextView sendView;
    public TextView titleView;
    public ImageView profileView;
    public TextView exitView;
    public ChatAdapter chatAdapter;
    /**
     * Holds the conversation id from ChatSettings.profileId. It is sent with every load and send
     * request.
     */
    public int conversationId = 0;
    /**
     * Starts at 1 and only grows, by one each time the list reaches its top, and goes into the
     * history URL.
     */
    public int page = 1;
    /**
     * True from loadChats until ChatHistoryCallback finishes. While it is set, the scroll listener
     * requests nothing, so a burst of scroll events asks for one page only.
     */
    public boolean loading = false;
    /**
     * Set once a page comes back empty, after which reaching the top loads nothing more.
     */
    public boolean reachedEnd = false;
    public PollTimer refresher = new PollTimer();
    public static final int START_PAGE = 0;
    public String pendingText = null;

    // Restarts the periodic refresh, every two seconds.
    @Override
    public final void onResume() {
        super.onResume();
        PollTimer pollTimer = this.refresher;
        IndexedRunnable refreshTask = new IndexedRunnable(3, this);
        // Cancelling first means a resume without a matching pause does not leave an older
        // runnable queued on the handler beside the new one.
        pollTimer.running = false;
        PollRunnable pending = pollTimer.task;
        if (pending != null) {
            pollTimer.handler.removeCallbacks(pending);
        }
        pollTimer.running = true;
        // The new runnable is stored in task so that onPause and the next onResume can remove it.
        PollRunnable runnable = pollTimer.task = new PollRunnable(pollTimer, refreshTask, 2000L);
        pollTimer.handler.post(runnable);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(mobile.morgan.game.R.layout.phone_twitter_chat, viewGroup, false);
        // Must be set before loadChats below, because conversationId goes into its URL.
        this.conversationId = ChatSettings.profileId;
        this.titleView = view.findViewById(mobile.morgan.game.R.id.tw_chat_name);
        this.profileView = view.findViewById(mobile.morgan.game.R.id.tw_chat_profile);
        this.exitView = view.findViewById(mobile.morgan.game.R.id.tw_chat_exit);
        this.messageList = view.findViewById(mobile.morgan.game.R.id.tw_chat_recycle);
        this.inputField = view.findViewById(mobile.morgan.game.R.id.tw_chat_input);
        this.sendView = view.findViewById(mobile.morgan.game.R.id.tw_chat_send);
        this.titleView.setText(ChatSettings.profileName);
        com.bumptech.glide.Glide.with(this.requireActivity()).load(ChatSettings.profileAvatarUrl).placeholder(mobile.morgan.game.R.drawable.blank_profile).error(mobile.morgan.game.R.drawable.blank_profile).into(this.profileView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
        // Anchors the content to the bottom, so the newest messages are in view when the list
        // first fills.
        layoutManager.setStackFromEnd(true);
        this.messageList.setLayoutManager(layoutManager);
        this.chatAdapter = new ChatAdapter(this.requireActivity(), this.messages);
        this.messageList.setAdapter(this.chatAdapter);
        this.exitView.setOnClickListener(new NavigationClickListener(0, this));
        // The send view stays hidden until the editor's Done action reveals it.
        this.sendView.setVisibility(View.GONE);
        // Runs with page still 1 and prepend false, so the first page is appended and the list
        // scrolls to its last row.
        this.loadChats(false);
        // Loads the next older page once the top of the list is reached.
        this.messageList.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                ChatFragment chatFragment = ChatFragment.this;
                if (chatFragment.loading) return;
                if (chatFragment.reachedEnd) return;
                if (manager == null) return;
                if (manager.findFirstVisibleItemPosition() != 0) return;
                // page goes up before loadChats because loadChats reads it into the URL. For
                // example, after the first load page is 1, and the first scroll to the top
                // requests page 2.
                chatFragment.page = chatFragment.page + 1;
                chatFragment.loadChats(true);
            }
        });
        this.inputField.setOnEditorActionListener(new ChatEditorActionListener(this));
        this.sendView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // isShown also checks the ancestors, so the click does nothing while the send view
                // is hidden.
                if (ChatFragment.this.sendView.isShown()) {
                    // The text is trimmed, so whitespace-only input sends nothing and leaves the
                    // field as it is.
                    String text = ChatFragment.this.inputField.getText().toString().trim();
                    if (!text.isEmpty()) {
                        ChatFragment chatFragment = ChatFragment.this;
                        String url = StringDecoder.decode(-891228332699573371L);
                        JSONObject body = new JSONObject();
                        // A JSON failure breaks out of this block, which skips the request but
                        // still reaches the setText call after it.
                        send: {
                            try {
                                body.put(StringDecoder.decode(-891228538858003579L), text);
                                body.put(StringDecoder.decode(-891228560332840059L), SAMP.getInstance().getSessionKey());
                                body.put(StringDecoder.decode(-891228607577480315L), chatFragment.conversationId);
                            }
                            catch (Exception exception) {
                                Log.e(StringDecoder.decode(-891228624757349499L), StringDecoder.decode(-891228659117087867L) + exception.getMessage());
                                break send;
                            }
                            // MessageSentCallback receives the sent text along with the fragment,
                            // and UiHelpers is Volley's error listener for this POST.
                            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new MessageSentCallback(chatFragment, text), new UiHelpers());
                            RequestQueueHolder.queue.add(request);
                        }
                        // Runs as soon as the request is queued, or after a JSON failure, without
                        // waiting for the server's reply.
                        ChatFragment.this.inputField.setText(StringDecoder.decode(-891228100771339387L));
                    }
                }
            }

        });
        this.profileView.setOnClickListener(new OpenTargetProfileListener());
        TextPressEffect.attachPressEffect(this.sendView);
        return view;
    }

    /**
     * Sets loading before queueing a GET built from the session key, conversationId and page.
     * prepend is passed on to ChatHistoryCallback, which decides whether rows go at the top or the
     * bottom. TaskCallback is Volley's error listener.
     */
    public final void loadChats(boolean prepend) {
        this.loading = true;
        String url = String.format(StringDecoder.decode(-891228714951662715L), SAMP.getInstance().getSessionKey(), Integer.valueOf(this.conversationId), Integer.valueOf(this.page));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new ChatHistoryCallback(this, prepend), new TaskCallback(8, this));
        RequestQueueHolder.queue.add(request);
    }

    // Stops the periodic refresh.
    @Override
    public final void onPause() {
        super.onPause();
        PollTimer pollTimer = this.refresher;
        // Like onResume(), it cancels the pending task, but it posts no new one.
        pollTimer.running = false;
        PollRunnable pending = pollTimer.task;
        if (pending != null) {
            pollTimer.handler.removeCallbacks(pending);
        }
    }

}
