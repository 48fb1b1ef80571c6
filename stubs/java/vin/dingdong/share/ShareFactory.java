// Stand-in for the maker's share library factory (vin.dingdong.share.ShareFactory): one instance, one
// Weibo share object (so the sign-in lasts), and the SMS share.
package vin.dingdong.share;

public class ShareFactory {
	private static ShareFactory instance;
	private final SinaSocialShare sina = new SinaSocialShare();

	public static synchronized ShareFactory getInstance() {
		if (instance == null) {
			instance = new ShareFactory();
		}
		return instance;
	}

	public IShare getSinaSocialShare() {
		return sina;
	}

	public IShare getSMSShare() {
		return new SMSShare();
	}
}
