/*
 * Gson-mapped holder for a network state number and an array of base domains.
 * PollAndRetryInterceptor uses domainNameGroup as its list of hosts to probe.
 */
package com.tencent.qcloud.tuicore.httpnew;

public class PinBody {
	 public int getNetworkState() {
		return networkState;
	}
	public void setNetworkState(int networkState) {
		this.networkState = networkState;
	}
    public int networkState ;
    public String[] domainNameGroup;
	public String[] getDomainNameGroup() {
		return domainNameGroup;
	}
	public void setDomainNameGroup(String[] domainNameGroup) {
		this.domainNameGroup = domainNameGroup;
	}
	
}
