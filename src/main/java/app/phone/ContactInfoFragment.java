/*
 * Shows the contact stored in PhoneState.selectedContact and offers actions on it. Labels are
 * filled once when the view is created. Delete, message and call read selectedContact again when
 * tapped. Delete queues a ContactDeleteRequest answered through ConfirmListener kind 6, and
 * message queues a GET keyed by the contact UID answered through TaskCallback kind 6. Call goes
 * through DialContactListener, and exit through ShowContactsListener.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.anim.TextPressEffect;
import app.listeners.ConfirmListener;
import app.net.RequestQueueHolder;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.store.DeleteErrorHandler;
import app.store.TraceErrorListener;
import app.store.TaskCallback;
import app.strings.StringDecoder;

public class ContactInfoFragment extends Fragment {
    public final static int initialState = 0;
    /*--- 联系人信息Fragment相关字段 ---*/
    // 根布局控件：姓名文本、号码文本、关闭按钮、删除按钮、拨打按钮、短信按钮

    public TextView nameText,numberText,exitButton,deleteButton,callButton,messageButton;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_contact_info, container, false);
        nameText = view.findViewById(mobile.morgan.game.R.id.phone_con_info_name);
        numberText = view.findViewById(mobile.morgan.game.R.id.phone_con_tel_text);
        exitButton = view.findViewById(mobile.morgan.game.R.id.phone_con_info_exit);
        deleteButton = view.findViewById(mobile.morgan.game.R.id.phone_con_info_del);
        callButton = view.findViewById(mobile.morgan.game.R.id.phone_con_info_tel);
        messageButton = view.findViewById(mobile.morgan.game.R.id.phone_con_info_dm);

        // 从全局联系人数据填充界面：姓名和号码
        nameText.setText(PhoneState.selectedContact.getName());
        // PhoneState.selectedContact must be set before this view is created, since both labels
        // read it here without a null check.
        numberText.setText(PhoneState.selectedContact.getPhoneNumber());

        // 关闭按钮点击：调用 showPhone(18)

        exitButton.setOnClickListener(new ShowContactsListener());


        // 删除按钮点击：发送删除联系人自定义请求

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                String url = StringDecoder.decode(-891225403531877499L);

                ConfirmListener listener = new ConfirmListener(6, ContactInfoFragment.this);

                DeleteErrorHandler errorHandler = new DeleteErrorHandler(2);



                // The id is taken at tap time, so it always matches the contact currently stored
                // in PhoneState.
                int contactId = PhoneState.selectedContact.getID();

                ContactDeleteRequest request = new ContactDeleteRequest(

                        url,

                        listener,

                        errorHandler,

                        contactId

                );



                // Success goes to ConfirmListener kind 6 with this fragment, and failures go to
                // DeleteErrorHandler kind 2.
                RequestQueueHolder.queue.add(request);

            }

        });

        // 拨打按钮点击：发送拨打号码指令

        callButton.setOnClickListener(new DialContactListener());


        // 短信按钮点击：按联系人UID发起请求

        messageButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The contact UID is formatted into a decoded URL pattern at each tap, so each
                // contact gets its own request URL.
                String url = String.format(StringDecoder.decode(-891224767876717691L), PhoneState.selectedContact.getUID());



                JsonObjectRequest request = new JsonObjectRequest(

                        Request.Method.GET,

                        url,

                        null,

                        new TaskCallback(6, ContactInfoFragment.this),

                        new TraceErrorListener(4)

                );



                // No request body is sent; the reply goes to TaskCallback with this fragment.
                RequestQueueHolder.queue.add(request);

            }

        });


        // 给拨打和短信按钮添加按压效果
        TextPressEffect.attachPressEffect(callButton);
        TextPressEffect.attachPressEffect(messageButton);
        return view;
    }
}
