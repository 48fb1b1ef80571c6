/*
 * Builds a service screen whose layout is chosen by the "flag" intent extra: a plain list
 * ("invest"), a detail page with a web view ("data"), an expandable list of questions grouped by
 * category ("question"), or a checkable list whose entries can be mailed ("download"). init adds
 * the matching view, shows a progress dialog and asks DownLoadDataUtil for the content list of the
 * given id, tagging the request with the mode code. downDataLister keeps each reply in list or
 * parentList and posts its tag to handler, which closes the dialog and fills the view for that
 * mode. The callbacks share list, parentList, view, inflater, mapList and chooseAll.
 */
package viin.showtianjin.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import viin.myLibs.listener.DownDataLister;
import viin.myLibs.util.DownLoadDataUtil;
import viin.myLibs.util.LogUtil;
import viin.showtianjin.adapter.DownLoadAdapter;
import viin.showtianjin.adapter.QuestionAdapter;
import viin.showtianjin.domen.ProblemListModel;
import viin.showtianjin.domen.ServiceContentListModel;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class ServiceActivity extends BaseActivity {
	private Context context;
	private MyApp myApp;
	private String nameStr;
	private String flagStr;
	private String idStr;

	// Mode codes double as request tags for downloadData and as message codes for handler;
	// QUESTIONLIST tags only the category request and is turned into QUESTIONINT by
	// downDataLister.
	private final int INVESTINT = 0;
	private final String INVEST = "invest";
	private final String DATA = "data";
	private final String QUESTION = "question";
	private final String DOWNLOAD = "download";
	private final int DATAINT = 1;
	private final int QUESTIONINT = 2;
	private final int DOWNLOADINT = 3;
	private final int QUESTIONLIST = 4;
	private ListView listView;
	private View view;
	private RelativeLayout waitingLayout;
	// Latest item list from a ServiceContentList.php reply, read by getList, getDownloadList,
	// data, getChildList and the item listener.
	private List<ServiceContentListModel> list;
	private LayoutInflater inflater;
	private ExpandableListView expandableListView;
	// Categories from Problemlist.php; childList groups list under them and is built by
	// getChildList.
	private List<ProblemListModel> parentList;
	private List<List<ServiceContentListModel>> childList;
	private DownLoadAdapter adapter;
	// Download rows, each a map with name, id and a Boolean flag holding its check state.
	private List<Map<String, Object>> mapList;
	// When true, the next tap on changeImageView checks every row; each tap flips it.
	private boolean chooseAll = true;

	private ImageView downloadImageView;
	private ImageView changeImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		context = this;
		myApp = (MyApp) context.getApplicationContext();
		// The starting intent must carry extras: name for the title, flag for the mode and id,
		// which is sent as lid.
		nameStr = getIntent().getExtras().getString("name");
		flagStr = getIntent().getExtras().getString("flag");
		idStr = getIntent().getExtras().getString("id");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		titleTextView.setText(nameStr);
		// Stays INVESTINT when flagStr matches none of the four mode strings.
		int flag = INVESTINT;
		DownLoadDataUtil downLoadDataUtil = DownLoadDataUtil.getIntance();
		if (INVEST.equals(flagStr)) {
			listView = new ListView(context);
			listView.setOnItemClickListener(listener);
			listView.setCacheColorHint(0);
			listView.setDividerHeight(0);
			rootLayout.addView(listView, params);
			flag = INVESTINT;
		} else {
			if (DATA.equals(flagStr)) {
				flag = DATAINT;
				view = getLayoutInflater().inflate(R.layout.data, null);
				rootLayout.addView(view, params);
			} else if (QUESTION.equals(flagStr)) {
				flag = QUESTIONINT;
				expandableListView = new ExpandableListView(context);
				expandableListView.setOnChildClickListener(childClickListener);
				expandableListView.setDividerHeight(0);
				expandableListView.setCacheColorHint(0);
				expandableListView.setGroupIndicator(null);
				expandableListView.setBackgroundResource(R.drawable.listbk);
				rootLayout.addView(expandableListView, params);
				// Question mode sends a second request for the categories; both replies post
				// QUESTIONINT, and the handler fills the view only once both lists are non-empty,
				// so either reply may arrive first.
				downLoadDataUtil.downloadData(this.downDataLister,
						QUESTIONLIST, "http://tjshow.example/Pages/", "Problemlist.php",
						"viin.showtianjin.domen", new String[] { "client",
								myApp.ANDROIDINT, "lang", myApp.lan });
			} else if (DOWNLOAD.equals(flagStr)) {
				flag = DOWNLOADINT;
				inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.download, null);
				rootLayout.addView(view, params);
			}
		}
		// The dialog stays up until the handler receives its first message, whichever request
		// produced it.
		myApp.showDialog(context, myApp.getString(R.string.downloading));
		downLoadDataUtil.downloadData(this.downDataLister, flag, "http://tjshow.example/Pages/",
				"ServiceContentList.php", "viin.showtianjin.domen", new String[] {
						"lid", idStr, "client", myApp.ANDROIDINT,
						"lang", myApp.lan });
	}

	DownDataLister downDataLister = new DownDataLister() {

		// Replies are handed to handler rather than applied here, so views are only touched in
		// handleMessage.
		@Override
		public void downDataEnd(List jsonList, int flag) {
			if (jsonList == null) {
				// ERROR matches no case in handler, so a failed load only closes the dialog.
				handler.sendEmptyMessage(ERROR);
				return;
			}
			if (flag == QUESTIONLIST) {
				parentList = jsonList;
				handler.sendEmptyMessage(QUESTIONINT);
			} else {
				list = jsonList;
				handler.sendEmptyMessage(flag);
			}
		}
	};

	ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			LogUtil.d("onChildClick");
			Bundle bundle = new Bundle();
			bundle.putString("name", nameStr);
			// Indexes childList, in which getChildList leaves out categories that have no items.
			bundle.putString("message", childList.get(groupPosition).get(
					childPosition).getName());
			bundle.putString("imageUrl", childList.get(groupPosition).get(
					childPosition).getImageUrl());
			Intent intent = new Intent(context, ServiceQuestionActivity.class);
			jumpIntoOtherUI(context, intent, bundle);
			// Returning false leaves the click not marked as handled.
			return false;
		}
	};

	// For each category, collects the items whose category equals its sid, and keeps only
	// non-empty groups: sids A, B, C with items of categories A, A, C give [[A1, A2], [C1]].
	private List<List<ServiceContentListModel>> getChildList() {
		List<List<ServiceContentListModel>> groups = new ArrayList<List<ServiceContentListModel>>();
		for (int i = 0; i < parentList.size(); ++i) {
			List<ServiceContentListModel> group = new ArrayList<ServiceContentListModel>();
			for (int j = 0; j < list.size(); ++j) {
				if (parentList.get(i).getSid()
						.equals(list.get(j).getCategory()))
					group.add(list.get(j));
			}
			if (group.size() != 0)
				groups.add(group);
		}
		return groups;
	}

	@SuppressLint("SetJavaScriptEnabled")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, including ERROR and tag 8, closes the progress dialog before the
			// switch.
			myApp.closeDialog();
			switch (msg.what) {
			case INVESTINT:
				SimpleAdapter adapters = new SimpleAdapter(context, getList(),
						R.layout.servicers, new String[] { "name" },
						new int[] { R.id.tj_textView_title });
				listView.setAdapter(adapters);
				break;
			case DATAINT:
				data();
				break;
			case QUESTIONINT:
				// The first of the two question replies finds one list still missing and does
				// nothing; the second builds the adapter.
				if (parentList != null && parentList.size() > 0) {
					if (list != null && list.size() > 0) {
						childList = getChildList();
						QuestionAdapter adapter = new QuestionAdapter(context,
								parentList, childList);
						expandableListView.setAdapter(adapter);
					}
				}
				break;
			case DOWNLOADINT:
				download();
				break;
			}
		}
	};

	// Passed to DownLoadAdapter; when the adapter calls onClick, the send icon switches to
	// download2.
	MyDownListener downListener = new MyDownListener() {

		@Override
		public void onClick() {
			downloadImageView.setImageResource(R.drawable.download2);
		}
	};

	// Runs once the content list arrives: it binds the inflated download layout, turns list into
	// mapList rows with every flag false, and wires the send and select-all buttons.
	private void download() {
		listView = (ListView) view.findViewById(R.id.download_listView1);
		listView.setCacheColorHint(0);
		listView.setDividerHeight(0);
		downloadImageView = (ImageView) view
				.findViewById(R.id.download_imageView_download);
		changeImageView = (ImageView) view
				.findViewById(R.id.download_imageView_change);
		mapList = getDownloadList();
		adapter = new DownLoadAdapter(inflater, mapList, downListener);
		listView.setAdapter(adapter);
		downloadImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Map<String, Object>> tempMapList = adapter.getMapList();
				// ids of the checked entries, joined with '*'
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < tempMapList.size(); ++i) {
					boolean flag = ((Boolean) tempMapList.get(i).get("flag"))
							.booleanValue();
					if (flag) {
						sb.append(tempMapList.get(i).get("id")).append("*");
					}
				}
				String message = sb.toString();
				// Drops the trailing '*': checked ids 3 and 7 give "3*7*" and then "3*7"; with
				// nothing checked the text stays empty.
				if (message != null && message.length() > 1)
					message = message.substring(0, message.length() - 1);
				else
					message = "";
				final String ids = message;
				final EditText editText = new EditText(context);
				// Asks for a mail address; the positive button sends the joined ids as lid
				// together with that address.
				new AlertDialog.Builder(context)
						.setTitle(
								myApp.getResourceString(R.array.mail, context))
						.setView(editText)
						.setPositiveButton(
								myApp.getResourceString(R.array.sure, context),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										String mail = editText.getText().toString();
										DownLoadDataUtil downLoadDataUtil = DownLoadDataUtil
												.getIntance();
										// Tag 8 matches no handler case, so its reply only closes
										// the dialog, although downDataEnd still stores it in
										// list.
										downLoadDataUtil.downloadData(
												downDataLister, 8,
												"http://tjshow.example/Pages/",
												"ServiceContentList.php",
												"viin.showtianjin.domen", new String[] {
														"lid", ids,
														"mail", mail,
														"client",
														myApp.ANDROIDINT,
														"lang", myApp.lan });
										// The toast appears as soon as the request is started, not
										// when a reply arrives.
										Toast
												.makeText(
														context,
														myApp
																.getResourceString(
																		R.array.send,
																		context),
														Toast.LENGTH_SHORT)
												.show();
									}
								})
						.setNegativeButton(
								myApp.getResourceString(R.array.cancel, context),
								null).show();
			}
		});
		changeImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets every flag to chooseAll and then flips it, so the first tap checks all rows
				// and shows the alreadychang icon, and the next tap unchecks them.
				for (int i = 0; i < mapList.size(); ++i) {
					if (chooseAll) {
						mapList.get(i).put("flag", true);
					} else {
						mapList.get(i).put("flag", false);
					}
				}
				chooseAll = !chooseAll;
				if (chooseAll) {
					downloadImageView.setImageResource(R.drawable.download);
					changeImageView.setImageResource(R.drawable.change);
				} else {
					downloadImageView.setImageResource(R.drawable.download2);
					changeImageView
							.setImageResource(R.drawable.alreadychang);
				}
				// A fresh adapter over the same mapList makes the list redraw with the new flags.
				adapter = new DownLoadAdapter(inflater, mapList, downListener);
				listView.setAdapter(adapter);
			}
		});
	}

	// Shows only the first item, so list must be non-empty or get(0) throws.
	private void data() {
		waitingLayout = (RelativeLayout) view
				.findViewById(R.id.data_linearlayout_waiting);
		TextView nameTextView = (TextView) view.findViewById(R.id.data_textView_name);
		TextView desTextView = (TextView) view.findViewById(R.id.data_textView_des);
		nameTextView.setText(list.get(0).getName());
		desTextView.setText(list.get(0).getDescription());
		WebView webView = (WebView) view.findViewById(R.id.data_webView1);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(false);
		ws.setTextSize(WebSettings.TextSize.SMALLEST);
		// The waiting overlay stays visible until the page finishes loading.
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				waitingLayout.setVisibility(View.GONE);
			}
		});
		String url = list.get(0).getImageUrl();
		LogUtil.d("url:" + url);
		webView.loadUrl(url);
	}

	// Builds one row map per item, holding only name, the key bound to tj_textView_title by the
	// INVESTINT adapter.
	private List<Map<String, Object>> getList() {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); ++i) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", list.get(i).getName());
			lists.add(map);
		}
		return lists;
	}

	private List<Map<String, Object>> getDownloadList() {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < list.size(); ++i) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", list.get(i).getName());
			map.put("id", list.get(i).getLid());
			map.put("flag", false);
			lists.add(map);
		}
		return lists;
	}

	// Set on the ListView in invest mode; it passes the tapped item's name, description and
	// imageUrl as the name, message and imageUrl extras that ServiceInvestActivity reads.
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Bundle bundle = new Bundle();
			if (INVEST.equals(flagStr)) {
				// One row per list element (see getList), so the row position indexes list
				// directly.
				bundle.putString("name", list.get(position).getName());
				bundle.putString("message", list.get(position).getDescription());
				bundle.putString("imageUrl", list.get(position).getImageUrl());
				Intent intent = new Intent(context,
						ServiceInvestActivity.class);
				jumpIntoOtherUI(context, intent, bundle);
			} else if (QUESTION.equals(flagStr)) {
				bundle.putString("name", nameStr);
				bundle.putString("message", list.get(position).getName());
				bundle.putString("imageUrl", list.get(position).getImageUrl());
				Intent intent = new Intent(context, ServiceQuestionActivity.class);
				jumpIntoOtherUI(context, intent, bundle);
			}
		}
	};

}
