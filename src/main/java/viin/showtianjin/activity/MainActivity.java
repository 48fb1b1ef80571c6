/*
 * Shows a home screen with two image carousels, each filled by its own download. init starts both
 * downloads with one listener. Each answer stores its list and sets a flag. Once both flags are
 * set, the handler calls buildPage, which inflates the layout, fills each ViewFlipper with one
 * page per item, draws indicator dots and starts MyThread. MyThread posts GORIGHT or GOLEFT every
 * stayTime milliseconds, so the upper carousel bounces between its first and last pages. Touches
 * are sorted into three horizontal bands of height betweenInt: flings page the carousels or open
 * search, and taps open a screen chosen from the current page's tag.
 */
package viin.showtianjin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.List;

import viin.myLibs.listener.DownDataLister;
import viin.myLibs.util.ActivityUtil;
import viin.myLibs.util.BitmapLoadUtil;
import viin.myLibs.util.DownLoadDataUtil;
import viin.myLibs.util.LogUtil;
import viin.showtianjin.domen.CarrierListModel;
import viin.showtianjin.domen.FigureListModel;

/**
 *@category 首页
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class MainActivity extends BaseActivity implements GestureDetector.OnGestureListener{
	
	// Upper carousel, with one page per FigureListModel; the page shown is tracked by counter.
	private ViewFlipper figureFlipper;  // 滚动条
	// Middle carousel, with one page per CarrierListModel; the page shown is tracked by
	// counter_two.
	private ViewFlipper carrierFlipper; // 滚动条
	// Holds one dot per figure item and is rebuilt by generatePageControl on every page change.
	private LinearLayout figurePageControl;  // 小图标，滚动条指示
	private LinearLayout carrierPageControl;  // 小图标, 滚动条指示
	// The four animations are loaded again on every right() or left() call.
	private Animation lInAnim;  // 动画
	private Animation lOutAnim; // 动画
	private Animation rInAnim;  // 动画
	private Animation rOutAnim; // 动画
	
	private Context context;    //上下文
	private LinearLayout mapLayout;  // 地图
	private int width;  // 屏幕宽度
	private int betweens; // 屏幕宽度除以4
	private RelativeLayout ourIndustryRelativeLayout; // 我们的产业
	private RelativeLayout ourAdvantageRelativeLayout; // 我们的优势
	private RelativeLayout ourServicerRelativeLayout; // 我们的服务
	private RelativeLayout ourPhoneRelativeLayout; // 我们的手机
	private ImageView firstShowImageView; // 界面显示图片
	// Subtracted from the screen height in pixels before the height is split into three bands.
	private final int TITLEHEIGHT = 37; // 顶头条的高度
	private MyApp myApp; // 程序入口
	// Passed to downloadData and handed back in downDataEnd, so the shared listener can tell which
	// list arrived.
	private final int GETSHOWPICTURE = 1;  // 下载图片标志一
	private final int GETTYPEPICTURE = 2;  // 下载图片标志二
	// Set true even when the answer is null or empty, so it means "answered", not "succeeded".
	private boolean showBln = false;   // 是否下载完成
	private boolean typeBln = false;   // 是否下载完成
	// Direction of the auto-scroll: true posts GORIGHT. MyThread sets it false at the last page
	// and true at page 1, so the carousel bounces between its ends.
	private boolean autoBln = true;	   // 是否自动滚动标志图片
	// 1-based index of the figure page shown; generatePageControl highlights dot counter - 1.
	private int counter = 1; // 滚动图片标志
	private long stayTime = 4000;   // 动画的停留时间
	private final int GORIGHT = 3;  // 向右滚动的标志
	private final int GOLEFT = 4;   // 向左滚动的标志
	// Loop condition of MyThread. onDestroy clears it, and so does any touch in the top band, and
	// nothing in this file sets it true again.
	private boolean run = true;   // 是否继续运行标志
	// 1-based index of the carrier page shown; only flings change it.
	private int counter_two = 1; // 滚动图片标志
	// Number of carrier items, set in viewFlipperScroll and only logged.
	private int sizeInt;
	private LayoutInflater inflater; // 代码创建布局
	private List<CarrierListModel> typePictureList;  // 图片指向列表
	private List<FigureListModel> showPictureList; // 图片指向列表
	// Cleared when a bottom-band fling opens search, so that dispatchTouchEvent swallows that
	// event; reset right after.
	private boolean isCommonClick = true; // 是否是一般点击事件
	// Both dispatchTouchEvent and onTouchEvent can feed one event to gestureDetector, so a tap may
	// be reported twice; onSingleTapUp acts only on odd counts.
	private int clickTime = 0;  // 标志点击次数
	// Height of one touch band. Example: a height of 800 gives (800 - 37) / 3 = 254, so the bands
	// are 0–254, 254–508 and 508–762. It stays 0 before buildPage, so no band matches until then.
	private int betweenInt; // 记录屏幕高度除以3的值
	private GestureDetector gestureDetector; // 手势识别
	// True until the first buildPage builds the layout; later calls only refill the flippers.
	private boolean isShow = true; // 是否显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	/**
	 * @category 初始化程序
	 */
	private void init() {

		context = MainActivity.this;
		myApp = (MyApp) context.getApplicationContext();
		headRelativeLayout.setVisibility(View.GONE);
		// Made before the downloads, since a touch can come before both have answered.
		gestureDetector = new GestureDetector(this);
		//下载所有数据文件
		DownLoadDataUtil downLoadDataUtil = DownLoadDataUtil.getIntance();
		// A static field, so this file helper applies to every user of DownLoadDataUtil, and it
		// must be set before the downloads start.
		DownLoadDataUtil.fileUtil = myApp.fileUtil;
		
		// The dialog stays up until the handler gets message 1 or ERROR.
		myApp.showDialog(context, myApp.getResourceString(R.array.downloading,
				context));
		// The array alternates the parameter names CLIENT and LAN with the values ANDROIDINT and
		// lan. Either of the two downloads may answer first.
		downLoadDataUtil.downloadData(downDataLister, GETSHOWPICTURE, myApp.url,
				"FigureList.php", myApp.PACKAGENAME, new String[] {
						myApp.CLIENT, myApp.ANDROIDINT, myApp.LAN, myApp.lan });
		
		downLoadDataUtil.downloadData(downDataLister, GETTYPEPICTURE, myApp.url,
				"CarrierList.php", myApp.PACKAGENAME, new String[] {
						myApp.CLIENT, myApp.ANDROIDINT, myApp.LAN, myApp.lan });
	}
	
	/**
	 * @category 重新伸缩
	 */
	private void refresh() {
		// Clears the old pages first, since viewFlipperScroll only adds pages and would otherwise
		// double them.
		figureFlipper.removeAllViews();
		carrierFlipper.removeAllViews();
		viewFlipperScroll();
	}
	
	
	/**
	 * @category 下载图片成功后
	 */
	private void buildPage() {
		
		if(!isShow) {
			refresh();
		} else {
			inflater = getLayoutInflater();
			RelativeLayout view = (RelativeLayout) inflater.inflate(
					R.layout.main, null);

			firstShowImageView = (ImageView) view
					.findViewById(R.id.main_imageview_first);
			// Defaults to true, so the overlay image shows on the first run.
			boolean isFirst = ActivityUtil.getSharedPreferences(context,
					myApp.PREF).getBoolean("firstTime", true);

			if (isFirst) {
				// The overlay stays until tapped; the tap hides it and stores false, so later runs
				// hide it at once.
				firstShowImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						firstShowImageView.setVisibility(View.GONE);
						SharedPreferences sharedPreferences = ActivityUtil
								.getSharedPreferences(context, myApp.PREF);

						ActivityUtil.dataIntoXML(sharedPreferences, "firstTime", false);
					}
				});
			} else {
				firstShowImageView.setVisibility(View.GONE);
			}

			figureFlipper = (ViewFlipper) view
					.findViewById(R.id.main_viewFlipper_figure);
			carrierFlipper = (ViewFlipper) view
					.findViewById(R.id.main_viewFlipper_carrier);
			ourIndustryRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.main_relativelayout_ourIndustry);
			ourAdvantageRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.main_relativelayout_ourAdvantage);
			ourServicerRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.main_relativelayout_outServicer);
			ourPhoneRelativeLayout = (RelativeLayout) view
					.findViewById(R.id.main_relativelayout_outPhone);
			figurePageControl = (LinearLayout) view.findViewById(R.id.main_linearLayout_figure);
			carrierPageControl = (LinearLayout) view.findViewById(R.id.main_linearLayout_carrier);
			// All four layouts share one listener, which tells them apart by identity.
			ourIndustryRelativeLayout.setOnClickListener(listener);
			ourAdvantageRelativeLayout.setOnClickListener(listener);
			ourServicerRelativeLayout.setOnClickListener(listener);
			ourPhoneRelativeLayout.setOnClickListener(listener);
			
			// 增加的一层
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			
			RelativeLayout layout = new RelativeLayout(MainActivity.this);
			mapLayout = new LinearLayout(MainActivity.this);
			mapLayout.setBackgroundColor(Color.RED);
			
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels;
			betweens = width / 4;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					width - betweens, RelativeLayout.LayoutParams.FILL_PARENT);
			
			layout.addView(mapLayout, layoutParams);
			rootLayout.addView(view, params);
			
			// Must come after inflater is set above, because viewFlipperScroll inflates each page
			// with it.
			viewFlipperScroll();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			int height = dm.heightPixels - TITLEHEIGHT;
			betweenInt = height / 3;
			isShow = false;
		}
	}
	
	/**
	 * @category 一级目录的控制器
	 */
	private void generatePageControl() {
		
		// Rebuilds every dot. Example: with 3 items and counter 2, the dots are page01, page00,
		// page01.
		figurePageControl.removeAllViews();
		for (int i = 0; i < showPictureList.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setPadding(0, 0, 6, 0);
			if (counter - 1 == i) {
				imageView.setImageResource(R.drawable.page00);
			} else {
				imageView.setImageResource(R.drawable.page01);
			}
			figurePageControl.addView(imageView);
		}
	}
	
	/**
	 * @category 二级目录的控制器
	 */
	private void generatePageControlTwo() {
		
		carrierPageControl.removeAllViews();
		// This list can be null or empty here, so it is checked before the loop.
		if (typePictureList != null && typePictureList.size() != 0) {
			for (int i = 0; i < typePictureList.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setPadding(0, 0, 6, 0);
				if (counter_two - 1 == i) {
					imageView.setImageResource(R.drawable.page00);
				} else {
					imageView.setImageResource(R.drawable.page01);
				}
				
				carrierPageControl.addView(imageView);
			}
		}
	}
	
	// Returns before adding anything if either list is null or empty. In that case there are no
	// pages, no dots and no MyThread.
	private void viewFlipperScroll() {

		// One loader serves every page; each image shows ic_launcher and its progress bar until
		// the image has loaded.
		BitmapLoadUtil bitmapLoadUtil = new BitmapLoadUtil(myApp.fileUtil);
		
		if (showPictureList == null || showPictureList.size() == 0
				|| typePictureList == null || typePictureList.size() == 0) {
			return;
		}
		
		for (int i = 0; i < showPictureList.size(); i++) {
			View view = inflater.inflate(R.layout.mainfigure, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.mainfigure_imageView_showPicture);
			ProgressBar bar = (ProgressBar) view
					.findViewById(R.id.mainfigure_progressBar1);
			bitmapLoadUtil.setImageBitmap(imageView, showPictureList.get(i)
					.getImageUrl(), R.drawable.ic_launcher, bar);
			
			// Tag format "lid@name@video"; onSingleTapUp splits it on "@" and reads the video from
			// field 2.
			view.setTag(showPictureList.get(i).getLid() + "@"
					+ showPictureList.get(i).getName() + "@"
					+ showPictureList.get(i).getVideo());
			
			figureFlipper.addView(view);
		}
		
		sizeInt = typePictureList.size();
		LogUtil.d("sizeInt:" + sizeInt);
		for (int i = 0; i < sizeInt; i++) {
			View view = inflater.inflate(R.layout.maincarrier, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.maincarrier_imageView_showPicture);
			ProgressBar bar = (ProgressBar) view
					.findViewById(R.id.maincarrier_progressBar1);
			
			bitmapLoadUtil.setImageBitmap(imageView, typePictureList.get(i)
					.getImageUrl(), R.drawable.ic_launcher, bar);
			
			// Tag format "lid@type@name"; onSingleTapUp reads the type from field 1 and picks the
			// target screen from it.
			view.setTag(typePictureList.get(i).getLid() + "@"
					+ typePictureList.get(i).getType() + "@"
					+ typePictureList.get(i).getName());
			
			carrierFlipper.addView(view);
		}
		
		generatePageControl();
		generatePageControlTwo();
		// Starts the auto-scroll only after pages exist. Each call starts one more thread.
		new Thread(new MyThread()).start();
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MyThread sees this only after its current sleep, so one more step may be posted up to
		// stayTime later.
		run = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void doOnClick(View v) {
		super.doOnClick(v);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	// 3 and 4 come from MyThread. 1 means both downloads have answered. ERROR means a download came
	// back null or empty. Every message other than 3 or 4 closes the progress dialog.
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == GORIGHT) {
				right();
			} else if (msg.what == GOLEFT) {
				left();
			} else {
				myApp.closeDialog();
				if(msg.what == ERROR) {
					Toast.makeText(context, myApp.getResourceString(R.array.nodownload,
							context), Toast.LENGTH_LONG).show();
				}
				// The build waits for both flags, so an ERROR from the first answer only closes
				// the dialog and shows the toast while the other download runs on.
				if (showBln && typeBln) {
					buildPage();
				}
			}
		}
	};
	
	/**
	 * @category 动画显示和隐藏
	 */
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		public void onAnimationStart(Animation animation) {
		}
		
		public void onAnimationRepeat(Animation animation) {
		}
		
		public void onAnimationEnd(Animation animation) {
		}
		
	};
	
	// Callers move right only while counter is below the list size, which keeps counter and the
	// flipper in step. The clamp keeps counter within 1..size.
	private void right() {
		lInAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		lOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		figureFlipper.setInAnimation(lInAnim);
		figureFlipper.setOutAnimation(lOutAnim);
		figureFlipper.showNext();
		counter++;
		if (counter < 1) {
			counter = 1;
		}
		if (counter > showPictureList.size()) {
			counter = showPictureList.size();
		}
		generatePageControl();
	}
	
	// Mirror of right(): callers move left only while counter is above 1.
	private void left() {
		rInAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		rOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
		figureFlipper.setInAnimation(rInAnim);
		figureFlipper.setOutAnimation(rOutAnim);
		figureFlipper.showPrevious();
		counter--;
		if (counter < 1) {
			counter = 1;
		}
		if (counter > showPictureList.size()) {
			counter = showPictureList.size();
		}
		generatePageControl();
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	// The band is chosen by the start point e1, and a point exactly on a border falls in no band.
	// A horizontal move over 120 px pages a carousel. Example: x moving from 300 to 100 gives
	// -200, which shows the next page unless the carousel is already on its last one.
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Reset on every fling, so only a fling that opens search leaves it false.
		isCommonClick = true;
		if (e1.getY() > 0 && e1.getY() < betweenInt) {
			if (e2.getX() - e1.getX() > 120) {
				if (counter != 1) {
					left();
				}
			} else if (e2.getX() - e1.getX() < -120) {
				if (counter != showPictureList.size()) {
					right();
				}
			}
		} else if (e1.getY() > betweenInt && e1.getY() < betweenInt * 2) {
			if (e2.getX() - e1.getX() > 120) {
				// 向左
				if (counter_two != 1) {
					Animation rInAnim = AnimationUtils.loadAnimation(context,
							R.anim.push_right_in);
					Animation rOutAnim = AnimationUtils.loadAnimation(context,
							R.anim.push_right_out);
					carrierFlipper.setInAnimation(rInAnim);
					carrierFlipper.setOutAnimation(rOutAnim);
					carrierFlipper.showPrevious();
					counter_two--;
					generatePageControlTwo();
				}
			} else if (e2.getX() - e1.getX() < -120) {
				// 向右
				if (counter_two != typePictureList.size()) {
					Animation lInAnim = AnimationUtils.loadAnimation(context,
							R.anim.push_left_in);
					Animation lOutAnim = AnimationUtils.loadAnimation(context,
							R.anim.push_left_out);
					carrierFlipper.setInAnimation(lInAnim);
					carrierFlipper.setOutAnimation(lOutAnim);
					carrierFlipper.showNext();
					counter_two++;
					generatePageControlTwo();
				}
			}
		} else if (e1.getY() > betweenInt * 2 && e1.getY() < betweenInt * 3) {
			// In the bottom band only a left fling of more than 120 px acts; every other fling
			// there does nothing.
			if (e2.getX() - e1.getX() > 30) {
				return false;
			} else if (e2.getX() - e1.getX() < -120) {
				// 跳转到查询界面
				isCommonClick = false;
				Intent intent = new Intent(context, SearchActivity.class);
				Bundle bundle = new Bundle();
				jumpIntoOtherUI(context, intent, bundle);
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		clickTime++;
		// Acts on odd counts only, so the second report of a doubled tap is ignored.
		if (clickTime % 2 != 0) {
			// With an empty list the flippers have no pages and getCurrentView has nothing to
			// return.
			if (showPictureList == null || showPictureList.size() == 0
					|| typePictureList == null || typePictureList.size() == 0) {
				return false;
			}
			if (e.getY() > 0 && e.getY() < betweenInt) {
				String[] fields = ((String) figureFlipper.getCurrentView()
						.getTag()).split("@");
				// A video of "none" ignores the tap, "null" opens FigureAllActivity with id and
				// title, and any other value is passed to VideoActivity as the url.
				if ("none".equals(fields[2])) {
					return false;
				}
				if ("null".equals(fields[2])) {
					Bundle bundle = new Bundle();
					bundle.putString("id", fields[0]);
					bundle.putString("flag", "figure");
					bundle.putString("title", fields[1]);
					Intent intent = new Intent(context, FigureAllActivity.class);
					jumpIntoOtherUI(context, intent, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("url", fields[2]);
					Intent intent = new Intent(context, VideoActivity.class);
					jumpIntoOtherUI(context, intent, bundle);
				}
			} else if (e.getY() > betweenInt && e.getY() < betweenInt * 2) {
				String[] fields = ((String) carrierFlipper.getCurrentView()
						.getTag()).split("@");
				String id = fields[0];
				String type = fields[1];
				String name = fields[2];
				Intent intent;
				Bundle bundle = new Bundle();
				// Type "2" opens AdsActivity and any other type opens CarrierActivity; both get
				// the id and the name.
				if ("2".equals(type)) {
					intent = new Intent(context, AdsActivity.class);
				} else {
					intent = new Intent(context, CarrierActivity.class);
				}

				bundle.putString("id", id);
				bundle.putString("name", name);
				jumpIntoOtherUI(context, intent, bundle);
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Touching the top band stops the auto-scroll for good by clearing run.
		if (event.getY() > 0 && event.getY() < betweenInt) {
			run = false;
		} else if (event.getY() > betweenInt && event.getY() < betweenInt * 2) {
			carrierFlipper.stopFlipping();
			carrierFlipper.setAutoStart(false);
		}
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	
	// Each pass sleeps stayTime, then sets the direction and posts it. Example with 3 pages:
	// counter goes 1→2→3 by GORIGHT, then 3→2→1 by GOLEFT. With one page both checks hold and the
	// later one wins, so it posts GOLEFT.
	class MyThread implements Runnable {
		
		public void run() {
			while (run) {
				try {
					Thread.sleep(stayTime);
				} catch (InterruptedException e) {
					// An interrupt is printed and the loop goes on; only run ends it.
					e.printStackTrace();
				}
				if (counter == 1) {
					autoBln = true;
				}
				if (counter == showPictureList.size()) {
					autoBln = false;
				}
				if (autoBln) {
					handler.sendEmptyMessage(GORIGHT);
				} else {
					handler.sendEmptyMessage(GOLEFT);
				}
			}
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Every event reaches the detector here first, so onFling can clear isCommonClick before
		// this method decides.
		gestureDetector.onTouchEvent(ev);
		if (!isCommonClick) {
			isCommonClick = true;
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
	DownDataLister downDataLister = new DownDataLister() {
		// synchronized: the two downloads answer on their own threads, and only the later may see both flags
		@SuppressWarnings("rawtypes")
		public synchronized void downDataEnd(List jsonList, int flag) {
			// A null or empty answer still sets the flag and stores the list, so the build goes
			// ahead; viewFlipperScroll then adds nothing.
			if (jsonList == null || jsonList.size() == 0) {
				handler.sendEmptyMessage(ERROR);
			} 
			if (flag == GETSHOWPICTURE) {
				showBln = true;
				showPictureList = jsonList;
			} else if (flag == GETTYPEPICTURE) {
				typeBln = true;
				typePictureList = jsonList;
			}
			
			if (showBln && typeBln) {
				// Only the later of the two answers sees both flags set and sends message 1.
				handler.sendEmptyMessage(1);
			}
			
		}
	};
	
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A click from any view other than the four layouts leaves flag null, and TJActivity
			// still opens.
			String flag = null;
			if (v == ourIndustryRelativeLayout) {
				flag = "ourIndustry";
			} else if (v == ourAdvantageRelativeLayout) {
				flag = "ourAdvantage";
			} else if (v == ourServicerRelativeLayout) {
				flag = "ourServicer";
			} else if (v == ourPhoneRelativeLayout) {
				flag = "ourPhone";
			}

			Bundle bundle = new Bundle();
			bundle.putString("flag", flag);
			Intent intent = new Intent(context, TJActivity.class);
			jumpIntoOtherUI(context, intent, bundle);
		}
	};

}
