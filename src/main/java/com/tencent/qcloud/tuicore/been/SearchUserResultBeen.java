package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * The user that im/getuserbyid answers with; UserHomeActivity.addFriend reads only the envelope's
 * message, so no field is read here.
 */
public class SearchUserResultBeen implements Serializable {
}
