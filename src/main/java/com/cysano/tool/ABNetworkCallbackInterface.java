/*
 * Callbacks ABNetworkAccess invokes with the result text and its access id.
 */
package com.cysano.tool;

public interface ABNetworkCallbackInterface {

	void ABNetworkDataReturned(String data, String accessId);
	
	void ABNetworkFailed(String data, String accessId);
}
