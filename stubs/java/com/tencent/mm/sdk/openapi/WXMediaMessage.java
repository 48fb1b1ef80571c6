// Stand-in for the WeChat SDK's message (com.tencent.mm.sdk.openapi.WXMediaMessage): description and
// the media object it carries.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String description;
	public IMediaObject mediaObject;
}
