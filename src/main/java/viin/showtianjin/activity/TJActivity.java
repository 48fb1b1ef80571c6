/*
 * Shows one of four sections chosen by the "flag" extra. init sets the title, adds a ListView or,
 * for contacts, an ExpandableListView, shows a progress dialog and starts the download.
 * downDataLister passes the result to handler, which closes the dialog and fills the view. list
 * and childList are filled there and then read by the click listeners, so taps rely on the
 * positions of the adapters built from them.
 */
package viin.showtianjin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import viin.myLibs.listener.DownDataLister;
import viin.myLibs.util.ActivityUtil;
import viin.myLibs.util.DownLoadDataUtil;
import viin.showtianjin.adapter.CarrierListAdapter;
import viin.showtianjin.adapter.OurServiceAdapter;
import viin.showtianjin.domen.CarrierContentListModel;
import viin.showtianjin.domen.PhoneListModel;
import viin.showtianjin.domen.ServiceListModel;

/**
 * 首页四个图标后的栏目：我们的产业、我们的优势、我们的服务、联系我们，由 extra "flag" 决定
 */
@SuppressLint("HandlerLeak")
public class TJActivity extends BaseActivity {
	private Context context;
	private MyApp myApp;
	private String flagStr;

	/**
	 * These constants are compared with the "flag" extra to pick the title, the server script, the
	 * view type and the tap action.
	 */
	private final String INDUSTRY = "ourIndustry";
	private final String ADVANTAGE = "ourAdvantage";
	private final String SERVICER = "ourServicer";
	private final String PHONE = "ourPhone";
	/**
	 * Passed as the request flag to the download and also used as the message code for a
	 * successful result.
	 */
	private final int LISTINT = 1;
	/**
	 * Holds the downloaded models. Their type depends on the section: PhoneListModel,
	 * ServiceListModel or CarrierContentListModel.
	 */
	private List list;
	private ListView listView;
	private ExpandableListView expandableListView;
	// 联系我们：按部门分组的联系人
	private List<List<Map<String, String>>> childList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		context = this;
		myApp = (MyApp) context.getApplicationContext();
		flagStr = getIntent().getExtras().getString("flag");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		int titleId;
		String phpName;
		// Any flag that matches none of the first three gets the contact title and PhoneList.php.
		if (INDUSTRY.equals(flagStr)) {
			titleId = R.array.ourIndustry;
			phpName = "IndustryList.php";
		} else if (ADVANTAGE.equals(flagStr)) {
			titleId = R.array.ourAdvantage;
			phpName = "AdvantageList.php";
		} else if (SERVICER.equals(flagStr)) {
			titleId = R.array.ourServicer;
			phpName = "ServiceList.php";
		} else {
			titleId = R.array.ourPhone;
			phpName = "PhoneList.php";
		}
		titleTextView.setText(myApp.getResourceString(titleId, context));
		if (PHONE.equals(flagStr)) {
			expandableListView = new ExpandableListView(context);
			expandableListView.setOnChildClickListener(childClickListener);
			expandableListView.setCacheColorHint(0);
			expandableListView.setGroupIndicator(null);
			expandableListView.setBackgroundResource(R.drawable.listbk);
			rootLayout.addView(expandableListView, params);
			// 右上角的按钮进入在线提问
			doImageView.setVisibility(View.VISIBLE);
			doImageView.setImageResource(R.drawable.icon_ask);
		} else {
			listView = new ListView(context);
			listView.setOnItemClickListener(listener);
			listView.setCacheColorHint(0);
			listView.setDividerHeight(0);
			rootLayout.addView(listView, params);
		}
		// The dialog opened here is closed by handler for every message, whether the download
		// succeeded or failed.
		myApp.showDialog(context, myApp.getResourceString(R.array.downloading, context));
		// The result comes back through downDataLister, which only posts to handler, so the views
		// are touched in handleMessage on the thread that created the activity.
		DownLoadDataUtil.getIntance().downloadData(downDataLister, LISTINT,
				myApp.url, phpName, myApp.PACKAGENAME, new String[] {
						myApp.CLIENT, myApp.ANDROIDINT, myApp.LAN, myApp.lan });
	}

	DownDataLister downDataLister = new DownDataLister() {

		@Override
		public void downDataEnd(List jsonList, int flag) {
			// A null or empty result counts as a failure and leaves list unchanged.
			if (jsonList == null || jsonList.size() == 0) {
				handler.sendEmptyMessage(ERROR);
			} else {
				list = jsonList;
				handler.sendEmptyMessage(LISTINT);
			}
		}
	};

	/**
	 * The page is chosen by flagStr, not by the message, so a success message always uses the view
	 * that init created for the same flag.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			myApp.closeDialog();
			if (msg.what == ERROR) {
				Toast.makeText(context, myApp.getResourceString(R.array.nodownload,
						context), Toast.LENGTH_LONG).show();
			} else if (PHONE.equals(flagStr)) {
				phone();
			} else if (SERVICER.equals(flagStr)) {
				listView.setAdapter(new OurServiceAdapter(list, context, myApp.fileUtil, myApp));
			} else {
				listView.setAdapter(new CarrierListAdapter(list, context, myApp.fileUtil, myApp));
			}
		}
	};

	/**
	 * 联系人按 category（部门）分组，组的顺序为部门第一次出现的顺序
	 */
	private void phone() {
		List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
		childList = new ArrayList<List<Map<String, String>>>();
		List<String> categories = new ArrayList<String>();
		// For categories A, B, A, the groups are [A, B] and group A gets the first and third
		// contacts; categories and groupList grow together, so indexOf on categories gives the
		// matching childList slot.
		for (int i = 0; i < list.size(); ++i) {
			PhoneListModel model = (PhoneListModel) list.get(i);
			if (!categories.contains(model.getCategory())) {
				categories.add(model.getCategory());
				Map<String, String> group = new HashMap<String, String>();
				group.put("title", model.getCategory());
				groupList.add(group);
				childList.add(new ArrayList<Map<String, String>>());
			}
			Map<String, String> child = new HashMap<String, String>();
			child.put("name", model.getName());
			child.put("phone", model.getPhone());
			childList.get(categories.indexOf(model.getCategory())).add(child);
		}
		expandableListView.setAdapter(new SimpleExpandableListAdapter(context,
				groupList, R.layout.phone, new String[] { "title" },
				new int[] { R.id.phone_textView_title }, childList,
				R.layout.phonechild, new String[] { "name", "phone" },
				new int[] { R.id.phonechlid_textView_name, R.id.phonechlid_textView_phone }));
	}

	/**
	 * Dials the phone of the tapped child; returning true marks the click as handled.
	 */
	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			ActivityUtil.callNumber(childList.get(groupPosition).get(childPosition)
					.get("phone"), TJActivity.this);
			return true;
		}
	};

	/**
	 * Service rows open ServiceActivity with name, lid as id, and flag. All other rows open
	 * FigureAllActivity with flag "carrier", the name "industry" for the industry section and
	 * "advantage" otherwise, and the model's lid and name as id and title.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Bundle bundle = new Bundle();
			Intent intent;
			if (SERVICER.equals(flagStr)) {
				ServiceListModel model = (ServiceListModel) list.get(position);
				bundle.putString("name", model.getName());
				bundle.putString("id", model.getLid());
				bundle.putString("flag", model.getFlag());
				intent = new Intent(context, ServiceActivity.class);
			} else {
				CarrierContentListModel model = (CarrierContentListModel) list.get(position);
				bundle.putString("flag", "carrier");
				bundle.putString("name", INDUSTRY.equals(flagStr) ? "industry" : "advantage");
				bundle.putString("id", model.getLid());
				bundle.putString("title", model.getName());
				intent = new Intent(context, FigureAllActivity.class);
			}
			jumpIntoOtherUI(context, intent, bundle);
		}
	};

	/**
	 * Opens AskActivity with an empty bundle; the button is made visible only on the contact page.
	 */
	@Override
	protected void doOnClick(View view) {
		jumpIntoOtherUI(context, new Intent(context, AskActivity.class), new Bundle());
	}
}
