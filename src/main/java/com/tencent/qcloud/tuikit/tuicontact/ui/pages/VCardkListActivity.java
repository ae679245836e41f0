/*
 * Lists the user's friends so one can be picked and sent as a contact card to any EventBus
 * subscriber of VCardEvent. init sets up the title bar and the item click, which asks for
 * confirmation in an AlertDialog before sendCard runs. sendCard packs the nickname, avatar URL and
 * user ID into JSON, posts it and closes the screen. The list is loaded in onResume, so it is
 * reloaded each time the screen returns to the front.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.event.VCardEvent;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VCardkListActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;
    private ContactListView mListView;
    private ContactPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The blacklist layout is reused here, with the vcard string as its title.
        setContentView(R.layout.contact_blacklist_activity);
        init();
    }

    private void init() {
        mTitleBar = findViewById(R.id.black_list_titlebar);
        mTitleBar.setTitle(this.getResources().getString(R.string.vcard), ITitleBarLayout.Position.LEFT);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);
        mListView = findViewById(R.id.black_list);
        mListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                /*是否发送当前好友名片*/
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(VCardkListActivity.this);
                alertDialog.setMessage("是否发送 "+contact.getNickName()+" 的名片");
                //设置按钮的名称和监听器
                alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sendCard(contact);
                    }
                });
                alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();

            }

        });

    }

    private void sendCard(ContactItemBean contact) {
        // Example: nick Ann, avatar a and id u1 become a JSON object with keys nick, avatar and
        // userID, whose key order follows HashMap iteration.
        Map<String,String> maps = new HashMap<>();
        maps.put("nick",contact.getNickName());
        maps.put("avatar",contact.getAvatarUrl());
        maps.put("userID",contact.getId());
        Gson gson = new Gson() ;
        String json = gson.toJson(maps);
        VCardEvent messageEvent = new VCardEvent(json);
        EventBus.getDefault().post(messageEvent); // 发送EventBus
        System.out.println("-------------------名片发送---------------------"+messageEvent.getUuid());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDataSource();
    }

    public void loadDataSource() {
        // Each resume creates a new ContactPresenter and links it both ways with the list view
        // before FRIEND_LIST is requested.
        presenter = new ContactPresenter();
        mListView.setPresenter(presenter);
        presenter.setContactListView(mListView);
        mListView.loadDataSource(ContactListView.FRIEND_LIST);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
