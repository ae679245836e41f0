// The UI kit shares the app's resources and ids: each kind extends the app R's (see tools/android-prep.sh).
package com.tencent.qcloud.tuikit.tuicontact;

public final class R {
    public static final class color extends com.tencent.qcloud.tim.demo.R.color {}
    public static final class drawable extends com.tencent.qcloud.tim.demo.R.drawable {}
    public static final class id extends com.tencent.qcloud.tim.demo.R.id {}
    public static final class layout extends com.tencent.qcloud.tim.demo.R.layout {}
    public static final class string extends com.tencent.qcloud.tim.demo.R.string {}
}
