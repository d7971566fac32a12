/*
 * Holds a request command together with its remaining timeout and the number of retries made so
 * far.
 */
package cn.jpush.android.service;

import cn.jpush.proto.common.commands.RequestCommand;

final class PendingRequest {

	RequestCommand request;
	
	int timeout;
	
	int times = 0;
	
	public PendingRequest(RequestCommand request, int timeout)
	{
		this.request = request;
		this.timeout = timeout;
	}
	
	public final void markRetry()
	{
		// Each retry uses up 10000 of the timeout, so 30000 becomes 20000 and times becomes 1.
		this.timeout -= 10000;
		this.times++;
	}
	
	@Override
	public final String toString()
	{
		return "[Requesting] - timeout:" + timeout + ", times:" + times + ", request:" + request.toString();
	}
}
