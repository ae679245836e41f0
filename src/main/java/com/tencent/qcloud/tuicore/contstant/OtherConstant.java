/*
 * An empty class in the constants package, with no fields or methods.
 */
package com.tencent.qcloud.tuicore.contstant;

public class OtherConstant {
}
