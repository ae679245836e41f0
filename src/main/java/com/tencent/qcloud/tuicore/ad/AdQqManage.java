/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.tencent.qcloud.tuicore.ad;

public class AdQqManage {
}
