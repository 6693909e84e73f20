/*
 * Shows the contact list with a live search box. Each view creation queues a GET of the contacts
 * as a JSON array, using the session key. The reply goes to ContactsResponseHandler kind 4 with
 * this fragment. The contacts list is handed to ContactAdapter. Add opens showPhoneWithPage(18, 1)
 * and exit calls showPhone(17).
 */
package app.phone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ContactAdapter;
import app.callbacks.ContactsResponseHandler;
import app.net.RequestQueueHolder;
import com.android.volley.toolbox.JsonArrayRequest;
import app.store.RequestErrorLogger;
import app.strings.StringDecoder;

import java.util.ArrayList;

import mobile.morgan.game.SAMP;

public class ContactListFragment extends Fragment {
    public final static int initialState = 0;
    /*--- 通讯录Fragment相关字段 ---*/
    // 根布局控件：关闭按钮、新增按钮、列表RecyclerView
    public TextView exitButton, addButton;
    public RecyclerView contactRecycler;
    //联系人列表
    public ArrayList contacts = new ArrayList<>();
    // 联系人适配器实例
    public ContactAdapter contactAdapter;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_contact, container, false);

        exitButton = view.findViewById(mobile.morgan.game.R.id.phone_contact_exit);
        addButton = view.findViewById(mobile.morgan.game.R.id.phone_contact_add);
        contactRecycler = view.findViewById(mobile.morgan.game.R.id.phone_contact_recycle);


        //搜索框事件
        EditText searchInput  = view.findViewById(mobile.morgan.game.R.id.phone_contact_search);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {

                // The watcher is attached before contactAdapter is assigned. It reads the field on
                // every change, so the adapter made below is the one it uses. Every keystroke
                // builds a new ContactFilter and filters on the whole current text.
                new ContactAdapter.ContactFilter(contactAdapter).filter(s.toString());

            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public final void afterTextChanged(Editable s) {}

        });
        //初始化联系人线性布局
        contactRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        //初始化适配器 - adapters包
        contactAdapter = new ContactAdapter(getActivity(), contacts);
        //设置联系人适配器
        contactRecycler.setAdapter(contactAdapter);
        //新增联系人事件
        addButton.setOnClickListener(new OpenContactsListener());
        //返回按钮事件
        exitButton.setOnClickListener(new ShowCallScreenListener());


        // 发起带会话密钥的请求


        String contactUrl = StringDecoder.decode(-891223741379533947L) + SAMP.getInstance().getSessionKey();

        // The session key is appended directly to the decoded base URL. The
        // two-argument-plus-listener constructor makes this a GET request.
        JsonArrayRequest contactsRequest = new JsonArrayRequest(
                contactUrl,
                new ContactsResponseHandler(4, this),
                new RequestErrorLogger(2)
        );
        // The request is queued only after the adapter is set, so the list can be shown once the
        // reply handler runs.
        RequestQueueHolder.queue.add(contactsRequest);

        return view;
    }


}
