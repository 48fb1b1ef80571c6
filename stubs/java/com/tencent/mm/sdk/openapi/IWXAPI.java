// Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI): the calls the share
// screen makes; WXAPIFactory gives the working object.
package com.tencent.mm.sdk.openapi;

/**
 * Has fewer methods than the library's interface; handleIntent and sendResp are absent.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
