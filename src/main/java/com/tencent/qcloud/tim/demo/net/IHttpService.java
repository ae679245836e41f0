/*
 * Empty marker interface that HttpService extends.
 */
package com.tencent.qcloud.tim.demo.net;

public interface IHttpService {

}
