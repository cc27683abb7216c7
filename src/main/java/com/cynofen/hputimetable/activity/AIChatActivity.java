/*
 * Runs a chat screen that streams replies for the prompt passed in the "model" intent extra.
 * onCreate stores the activity in context and then calls initViews. initViews builds the message
 * list, wires the buttons, adds the welcome message and fills the title and cost labels. A send
 * goes through addUserMessage and then startStreamChat. startStreamChat appends a thinking node
 * and calls ChatApi.sendChat, whose callbacks rewrite that same node as text arrives, when the
 * reply ends or when an error comes back. The replying flag blocks a second send while a reply is
 * open, and currentCall is kept so the stop button and onDestroy can cancel it.
 */
package com.cynofen.hputimetable.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.ChatBeanModel;
import com.cynofen.hputimetable.api.model.ChatPromptReturnModel;
import com.cynofen.hputimetable.api.model.RecyclerNode;

import app.core.shell.util.KeyboardHelper;
import app.chat.ChatApi;
import app.chat.ChatCallback;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.MainThreadHandler;
import app.main.ThemeHelper;
import app.timetable.adapter.ChatAdapter;
import app.util.Navigator;
import app.util.Toaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.Call;

public class AIChatActivity extends AppCompatActivity {
    public LinearLayout sendButton;
    public ImageView stopButton;
    public EditText inputEdit;
    public RecyclerView chatList;
    public ChatAdapter chatAdapter;
    /**
     * Backing list shared with chatAdapter. Node type 0 is the welcome message, 1 is a reply or
     * error, and 2 is a user message.
     */
    public List<RecyclerNode> messageNodes;
    public TextView titleText;
    public TextView costText;
    public Context context;

    public ChatPromptReturnModel.PromptsBean promptBean;

    /**
     * True from startStreamChat until onFinished, onError or a stop. Both send paths check it.
     */
    public boolean replying = false;
    /**
     * The most recent call returned by sendChat. It is replaced on each send and never cleared, so
     * stop and onDestroy cancel whatever call was last started.
     */
    public Call currentCall;

    /**
     * Needs context to be set first, because the layout manager, the adapter and the tracking
     * calls all read it through getContext.
     */
    public final void initViews() {
        // Null when the extra is missing. The title, cost and welcome steps below check for that,
        // and a message is then sent with prompt id 0.
        promptBean = (ChatPromptReturnModel.PromptsBean) getIntent().getSerializableExtra("model");
        sendButton = findViewById(R.id.layout_send);
        stopButton = findViewById(R.id.iv_stop);
        titleText = findViewById(R.id.tv_title);
        costText = findViewById(R.id.tv_cost);
        inputEdit = findViewById(R.id.et_input);
        chatList = findViewById(R.id.recycler);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        chatList.setLayoutManager(layoutManager);

        // 消息列表
        messageNodes = new ArrayList<>();
        chatAdapter = new ChatAdapter(getContext(), messageNodes);
        chatList.setAdapter(chatAdapter);

        // Empty input is ignored. While a reply is open, a toast asks the user to wait and the
        // text stays in the box.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message=inputEdit.getText().toString();
                if(TextUtils.isEmpty(message)){
                    return;
                }
                if(replying){
                    Toaster.showToast(context, "正在回答中，请稍候再问我吧！");
                    return;
                }
                addUserMessage(message);
                startStreamChat(message);
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the call and marks the last list node as ended. Normally that node is
                // this reply's thinking node, since nothing else is appended while replying. It
                // then restores the send button itself, without waiting for a callback.
                if(currentCall!=null){
                    try {
                        currentCall.cancel();
                        if(messageNodes.size()>0){
                            RecyclerNode lastNode = messageNodes.get(messageNodes.size() - 1);
                            if(lastNode!=null&&lastNode.data instanceof ChatBeanModel){
                                ChatBeanModel chatBeanModel= (ChatBeanModel) lastNode.data;
                                chatBeanModel.isEnd=true;
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                        replying=false;
                        sendButton.setVisibility(View.VISIBLE);
                        stopButton.setVisibility(View.GONE);
                        Toaster.showToast(AIChatActivity.this, "已停止本次会话！");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        findViewById(R.id.layout_chongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the prompt title, or an empty string when there is no prompt, before
                // opening the recharge screen.
                EventTracker.trackEvent(getContext(), "chat.chongzhi", "title=?",promptBean!=null?promptBean.getTitle():"");
                Navigator.startActivity(AIChatActivity.this, VipChongzhiActivity.class);
            }
        });

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    scrollToBottom();
                }
            }
        });

        // Tapping one of the welcome message's demo actions sends its text just like the send
        // button does, but it also hides the keyboard. While replying it only shows a toast.
        chatAdapter.setListener(new ChatAdapter.ChatActionListener() {
            @Override
            public void onAction(String value) {
                if(replying){
                    Toaster.showToast(context, "正在回答中..");
                }else{
                    KeyboardHelper.hideKeyboard((Activity)context);
                    addUserMessage(value);
                    startStreamChat(value);
                }
            }
        });

        // Scrolls to the newest message whenever the keyboard opens, so the keyboard does not hide
        // it.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    scrollToBottom();
                }
            }
        });

        // 添加欢迎语
        addWelcomeMessage();

        if(promptBean!=null){
            titleText.setText(promptBean.getTitle());
            // Chooses the cost label. For example, needCoin 0 with vipFree gives "会员免费". needCoin
            // 5 without vipFree gives "5币/次". needCoin 5 with vipFree gives "5币/次 | 会员免费".
            if(promptBean.getNeedCoin()==0){
                costText.setText(promptBean.isVipFree() ? "会员免费" : "完全免费");
            }else {
                if(!promptBean.isVipFree()){
                    costText.setText(promptBean.getNeedCoin() + "币/次");
                }else{
                    costText.setText(promptBean.getNeedCoin() + "币/次" + " | " + "会员免费");
                }
            }
        }

    }

    /**
     * The scroll is posted, and the target index is read when the runnable runs, so it lands on
     * whatever node is last at that moment.
     */
    public final void scrollToBottom(){
        if(messageNodes.size()==0)return;
        MainThreadHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(messageNodes.size() - 1);
            }
        });
    }

    /**
     * Clears the input box, appends the text as a type 2 node and scrolls to it. Both send paths
     * call it before startStreamChat.
     */
    public final void addUserMessage(String content){
        EventTracker.trackEvent(getContext(), "chat.send", "title=?,message=?",promptBean!=null?promptBean.getTitle():"",content);
        inputEdit.setText("");
        RecyclerNode userNode = new RecyclerNode();
        ChatBeanModel chatBeanModel = new ChatBeanModel(false, true, true, content);
        userNode.type = 2;
        userNode.data = chatBeanModel;
        messageNodes.add(userNode);
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    // 添加欢迎语
    public final void addWelcomeMessage(){
        if(promptBean!=null&&!TextUtils.isEmpty(promptBean.getWelcomeText())){
            ChatBeanModel chatBeanModel = new ChatBeanModel(false, false, true, promptBean.getWelcomeText());
            if(!TextUtils.isEmpty(promptBean.getWelcomeDemo())){
                String[] actions=promptBean.getWelcomeDemo().split("<br>");
                if(actions.length>0){
                    chatBeanModel.actions=new ArrayList<>();
                    chatBeanModel.actions.addAll(Arrays.asList(actions));
                }
            }
            RecyclerNode node = new RecyclerNode();
            node.type = 0;
            node.data = chatBeanModel;
            messageNodes.add(node);
            chatAdapter.notifyDataSetChanged();
        }

        if(promptBean!=null&&!TextUtils.isEmpty(promptBean.getHintText())){
            inputEdit.setHint(promptBean.getHintText());
        }
    }

    /**
     * Returns the node it added so that the stream callbacks can change its model in place rather
     * than look it up again.
     */
    public final RecyclerNode addThinkingNode(){
        // 等待回复
        RecyclerNode node = new RecyclerNode();
        ChatBeanModel chatBeanModel = new ChatBeanModel(true, false, false, "");
        node.type = 1;
        node.data = chatBeanModel;
        messageNodes.add(node);
        chatAdapter.notifyDataSetChanged();
        return node;
    }

    public Context getContext(){
        return context;
    }

    /**
     * Created on the first send and reused for every later send.
     */
    public ChatApi chatClient=null;
    /**
     * Hides send, shows stop, appends the thinking node and starts the request. A missing prompt
     * is sent as id 0.
     */
    public void startStreamChat(String content) {
        replying = true;
        sendButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        RecyclerNode thinkingNode = addThinkingNode();
        if(chatClient==null){
            chatClient=new ChatApi(getContext());
        }
        this.currentCall = chatClient.sendChat(promptBean!=null?promptBean.getId():0, content, new ChatCallback() {
            @Override
            public void onChunk(String chunk, String accumulate) {
                // Each chunk replaces the result with the accumulated text rather than appending
                // to it. The chunk itself is only logged.
                ChatBeanModel chatBeanModel= (ChatBeanModel) thinkingNode.data;
                chatBeanModel.thinking = false;
                chatBeanModel.result = accumulate;
                chatAdapter.notifyDataSetChanged();
                Log.i("ZFMAN00", "streamChat inputStream.read " + chunk);
            }

            @Override
            public void onFinished() {
                ChatBeanModel chatBeanModel= (ChatBeanModel) thinkingNode.data;
                chatBeanModel.isEnd=true;
                chatAdapter.notifyDataSetChanged();
                replying=false;
                sendButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String errMsg) {
                replying = false;
                sendButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                if(code==410){
                    messageNodes.remove(thinkingNode);
                    RecyclerNode errorNode = new RecyclerNode();
                    ChatBeanModel chatBeanModel = new ChatBeanModel(false, false, true, errMsg);
                    chatBeanModel.displayFull=true;
                    errorNode.type = 1;
                    errorNode.data = chatBeanModel;
                    messageNodes.add(errorNode);
                    chatAdapter.notifyDataSetChanged();
                }else{
                    ChatBeanModel chatBeanModel = (ChatBeanModel) thinkingNode.data;
                    chatBeanModel.thinking = false;
                    chatBeanModel.result = errMsg;
                    chatBeanModel.isEnd = true;
                    chatBeanModel.displayFull = true;
                    chatAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_chat);
        ActivityStyler.applyWindowStyle(this);
        ActivityStyler.applyBarStyle(this);

        context=this;
        initViews();
        EventTracker.trackEvent(context, "chat.load", "title=?",promptBean!=null?promptBean.getTitle():"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply still streaming stops with the screen.
        if(currentCall!=null){
            currentCall.cancel();
        }
    }

}
