// Stand-in for the WeChat SDK's request base type (com.tencent.mm.sdk.openapi.BaseReq): what
// IWXAPI.sendReq takes, with the request's transaction string.
package com.tencent.mm.sdk.openapi;

/**
 * Has only the transaction field, without the library's type and bundle methods.
 */
public abstract class BaseReq {
	public String transaction;
}
