/*
 * Builds the add-contact form and sends it to the server. The complete button starts disabled.
 * ContactEditorActionListener enables it only after DONE is pressed while both fields hold text.
 * Pressing complete queues a Volley POST on the shared queue, built from the session key and the
 * raw text of both fields. Its reply is mapped by HTTP status before it reaches
 * ContactAddResponseHandler or ProfileErrorHandler. The exit button hides the keyboard and then
 * calls SAMP showPhone(18).
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.ContactAddResponseHandler;
import app.net.RequestQueueHolder;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.store.ProfileErrorHandler;
import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import mobile.morgan.game.SAMP;

public class AddContactFragment extends Fragment {
    public final static int initialState = 0;
    /*--- 新增联系人Fragment相关字段 ---*/
    // 根布局控件：关闭按钮、完成按钮、名字输入框、电话输入框
    public TextView exitButton, completeButton;
    public EditText nameInput, numberInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_contact_add, container, false);

        exitButton = view.findViewById(mobile.morgan.game.R.id.phone_con_add_exit);
        completeButton = view.findViewById(mobile.morgan.game.R.id.phone_con_add_complete);
        nameInput = view.findViewById(mobile.morgan.game.R.id.phone_con_add_name);
        numberInput = view.findViewById(mobile.morgan.game.R.id.phone_con_add_number);

        // 完成按钮初始禁用
        completeButton.setEnabled(false);
        // 输入完成（IME_ACTION_DONE）监听：按钮可用性判断


        ContactEditorActionListener editorListener = new ContactEditorActionListener(this);

        // One listener instance serves both fields and rechecks both of them, so pressing DONE in
        // either field updates the complete button.
        nameInput.setOnEditorActionListener(editorListener);
        numberInput.setOnEditorActionListener(editorListener);


        // 关闭按钮点击：收起键盘并调用 showPhone(18)
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A window token is needed to hide the keyboard. With no focused view there is
                // none, so hiding is skipped.
                if (getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(StringDecoder.decode(-891224054912146555L));
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                // Runs whether or not the keyboard was hidden, so exit always leaves through
                // showPhone(18).
                SAMP.getInstance().showPhone(18);

            }
        });


        // 完成按钮点击：提交添加联系人请求
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自定义发起请求

                RequestQueueHolder.queue.add(new StringRequest(
                        Request.Method.POST,
                        StringDecoder.decode(-891224381329661051L),
                        new ContactAddResponseHandler(3, this),
                        new ProfileErrorHandler(3)
                ) {
                    @Override
                    public final Response<String> parseNetworkResponse(NetworkResponse response) {
                        // Only status 200 is parsed as a string reply. A 403 becomes an error with
                        // a fixed message. Any other status, for example 201 or 500, becomes an
                        // error whose message ends with that code, so a 500 ends in "500".
                        int statusCode = response.statusCode;
                        if (statusCode == 200) {
                            return super.parseNetworkResponse(response);
                        } else if (statusCode == 403) {
                            return Response.error(new VolleyError(StringDecoder.decode(-891224231005805691L)));
                        } else {
                            return Response.error(new VolleyError(StringDecoder.decode(-891224273955478651L) + statusCode));
                        }
                    }

                    @Override
                    public final Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // Volley calls getParams when the request is sent and form-encodes the map
                        // as the POST body. The field text is read at that moment and is not
                        // trimmed, unlike in the DONE check.
                        params.put(StringDecoder.decode(-891224110746721403L), SAMP.getInstance().getSessionKey());
                        params.put(StringDecoder.decode(-891224157991361659L), nameInput.getText().toString());
                        params.put(StringDecoder.decode(-891224179466198139L), numberInput.getText().toString());
                        return params;
                    }
                });
            }
        });
        return view;
    }
}
