/*
 * Turns the SDK's friend list into ContactItemBeans and passes them to the attached view. The view
 * must be set with setContactListView before the answer arrives, or the loaded list is dropped.
 */
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.ui.view.ContactListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a contact list from the IM SDK into its ContactListView.
 */
public class ContactPresenter {
    private ContactListView contactListView;

    public void setContactListView(ContactListView contactListView) {
        this.contactListView = contactListView;
    }

    public void loadDataSource(int dataSource) {
        // Only the friend list is supported; any other source is logged, nothing is loaded, and
        // the view keeps its old data.
        if (dataSource != ContactListView.FRIEND_LIST) {
            LogUtil.e("ac-->ContactPresenter: unknown data source " + dataSource);
            return;
        }
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<ContactItemBean> list = new ArrayList<>();
                for (V2TIMFriendInfo friend : friends) {
                    ContactItemBean bean = new ContactItemBean();
                    bean.setId(friend.getUserID());
                    // Every entry from getFriendList is a friend, so the flag is set without
                    // checking.
                    bean.setFriend(true);
                    bean.setRemark(friend.getFriendRemark());
                    bean.setNickName(friend.getUserProfile().getNickName());
                    bean.setAvatarUrl(friend.getUserProfile().getFaceUrl());
                    list.add(bean);
                }
                // This replaces the view's whole list; an error leaves the list as it was and only
                // shows a toast.
                if (contactListView != null) contactListView.onDataSourceChanged(list);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
