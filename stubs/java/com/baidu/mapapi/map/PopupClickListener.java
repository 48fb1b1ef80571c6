// Stand-in for Baidu's PopupClickListener: told when a shown popup is tapped.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup();
}
