/*
 * Shows one downloaded list of items as a swipeable three-page ViewFlipper, in either figure mode
 * or carrier mode. init reads the intent extras and asks DownLoadDataUtil for the list.
 * downDataEnd stores the result, converting industry and advantage lists into carrierList, and
 * posts a message whose code equals the download flag; handleMessage inflates the layout once and
 * fills the page on screen. Swipes reach onFling through dispatchTouchEvent, which moves position
 * and now, flips the flipper with a slide or a two-stage 3D rotation, and lets currentPostion
 * refill the two pages off screen. The fields position, size, now, flagStr and nameStr are shared
 * by all these steps.
 */
package viin.showtianjin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import viin.myLibs.listener.DownDataLister;
import viin.myLibs.util.ActivityUtil;
import viin.myLibs.util.BitmapLoadUtil;
import viin.myLibs.util.DownLoadDataUtil;
import viin.myLibs.util.LogUtil;
import viin.showtianjin.domen.AdvantageContentModel;
import viin.showtianjin.domen.CarrierContentModel;
import viin.showtianjin.domen.ContentModel;
import viin.showtianjin.domen.FigureContentModel;
import viin.showtianjin.domen.IndustryContentModel;

/**
 * 描述：人物展示优秀人才的具体信息
 */
@SuppressLint("HandlerLeak")
public class FigureAllActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {
	private MyApp myApp;
	private Context context;
	private ViewFlipper flipper;
	/**
	 * font, middle and next are the flipper's three children, at indexes 0, 1 and 2. Each child
	 * has its own image, background, text block, title, message and progress bar.
	 */
	private RelativeLayout fontRelativeLayout, middleRelativeLayout,
			nextRelativeLayout;
	private ImageView fontImageView, middleImageView, nextImageView;
	private ImageView fontBGImageView, middleBGImageView, nextBGImageView;
	private LinearLayout fontLinearLayout, middleLinearLayout, nextLinearLayout;
	private TextView fontTextView, middleTextView, nextTextView;
	private TextView fontMesageTextView, middleMesageTextView,
			nextMesageTextView;
	/**
	 * These are intent extras read in init. flagStr picks figure or carrier mode, and nameStr
	 * picks the carrier endpoint and the "3d" and "advantage" display variants.
	 */
	private String idStr, nameStr, flagStr, titleStr;
	private ProgressBar fontBar, middleBar, nextBar;
	private GestureDetector gestureDetector;
	private LayoutInflater inflater;
	/**
	 * figureList feeds figure mode and carrierList feeds every carrier-mode name. industryList and
	 * advantageList only hold raw download results, which changeList copies into carrierList.
	 */
	private List<FigureContentModel> figureList;
	private List<CarrierContentModel> carrierList;
	private List<IndustryContentModel> industryList;
	private List<AdvantageContentModel> advantageList;
	private final String FIGURE = "figure";
	private final String CARRIER = "carrier";
	/**
	 * Each constant is both the flag passed to downloadData and the Message.what the handler
	 * switches on. Industry and advantage results are posted again as GETCARRIERDATAINT after
	 * conversion.
	 */
	private final int GETFIGUREPICTUREINT = 1, GETCARRIERDATAINT = 2,
			GETINDUSTRYINT = 3, GETADVANTAGEINT = 4;
	/**
	 * position is the list index on screen, size is the list length used for wrap-around, and now
	 * is the flipper child showing that item (0 font, 1 middle, 2 next). All start at 0, so the
	 * first loaded item goes into the font child.
	 */
	private int position = 0, size = 0, now = 0;
	/**
	 * Set from the titleFlag extra. When true, the title follows the current carrier item's name
	 * instead of titleStr.
	 */
	private boolean titleChange = false;
	/**
	 * Stays true until the layout is inflated, so a later handled message does not add the layout
	 * to rootLayout a second time.
	 */
	private boolean isShow = true;
	private BitmapLoadUtil bitmapLoadUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only delegates here; the screen content arrives later through the download callback.
		init();
	}

	/**
	 * 方法作用：初始化 参数： 返回值：
	 */
	private void init() {
		LogUtil.d("init");
		context = this;
		myApp = (MyApp) context.getApplicationContext();
		inflater = this.getLayoutInflater();
		doImageView.setVisibility(View.VISIBLE);
		doImageView.setImageResource(R.drawable.share);
		// getExtras() is used without a null check, so the starting intent must carry extras. "id"
		// is sent with both kinds of request.
		idStr = this.getIntent().getExtras().getString("id");
		flagStr = this.getIntent().getExtras().getString("flag");
		nameStr = this.getIntent().getExtras().getString("name");
		titleStr = this.getIntent().getExtras().getString("title");
		// Putting the literal first keeps a missing titleFlag from throwing.
		if ("title".equals(this.getIntent().getExtras().getString("titleFlag")))
			titleChange = true;

		DownLoadDataUtil downLoadDataUtil = DownLoadDataUtil.getIntance();
		bitmapLoadUtil = new BitmapLoadUtil(myApp.fileUtil);
		gestureDetector = new GestureDetector(this);
		// Figure mode always shows titleStr and uses the single FigureContent endpoint.
		if (FIGURE.equals(flagStr)) {
			titleTextView.setText(titleStr);
			myApp.showDialog(context,
					ActivityUtil.getString(context, R.string.downloading));
			downLoadDataUtil.downloadData(downDataLister, GETFIGUREPICTUREINT,
					"http://showcase.example/Pages/", "FigureContent.php",
					"viin.showtianjin.domen", "lid", idStr,
					"client", myApp.ANDROIDINT, "lang",
					myApp.lan);
		} else if (CARRIER.equals(flagStr)) {
			// With titleChange set, the title is left for the handler, which replaces it with item
			// 0's name.
			if (!titleChange) {
				titleTextView.setText(titleStr);
			}
			myApp.showDialog(context,
					ActivityUtil.getString(context, R.string.downloading));
			// "3d" requests the same endpoint and flag as "carrier" and differs only in animation
			// and the page counter. If nameStr matches none of the four names, flag stays 0 and
			// phpName stays null.
			int flag = 0;
			String phpName = null;
			if (CARRIER.equals(nameStr)) {
				flag = GETCARRIERDATAINT;
				phpName = "CarrierContent.php";
			} else if ("industry".equals(nameStr)) {
				flag = GETINDUSTRYINT;
				phpName = "IndustryContent.php";
			} else if ("advantage".equals(nameStr)) {
				flag = GETADVANTAGEINT;
				phpName = "AdvantageContent.php";
			} else if ("3d".equals(nameStr)) {
				flag = GETCARRIERDATAINT;
				phpName = "CarrierContent.php";
			}
			downLoadDataUtil.downloadData(downDataLister, flag,
					"http://showcase.example/Pages/", phpName,
					"viin.showtianjin.domen", "lid", idStr,
					"client", myApp.ANDROIDINT, "lang",
					myApp.lan);
		}
	}

	/**
	 * 方法作用：分享当前显示的条目
	 */
	@Override
	protected void doOnClick(View view) {
		// Every carrier-mode name ends up in carrierList, so that list is shared in all modes
		// except figure mode. The method returns early while the download has not yet filled the
		// list.
		List<? extends ContentModel> list = FIGURE.equals(flagStr) ? figureList : carrierList;
		if (list == null)
			return;
		ContentModel model = list.get(position);
		// The last path segment of the image url is passed as a file name; for example
		// "a/b/p1.jpg" gives "p1.jpg".
		String[] temp = model.getImageUrl().split("/");
		new ShareDialogUtil(context, new Intent(context, ShareActivity.class),
				model.getName(), model.getDescription(), model.getImageUrl(),
				getString(R.string.app_name), temp[temp.length - 1], "").showDialog();
	}

	/**
	 * 
	 * 方法作用：初始化放置textView和imageView的view参数：返回值：
	 */
	private void initViewImageAndText() {
		// Looks up every view field from the carrierall layout for both modes, then adds the
		// inflated view to rootLayout filling it. This must run before any of these fields is
		// used, and the handler guards it with isShow.
		headRelativeLayout.setBackgroundResource(R.drawable.carriertitle);
		View view = inflater.inflate(R.layout.carrierall, null);
		fontBar = (ProgressBar) view
				.findViewById(R.id.carrierall_progressBar_font);
		middleBar = (ProgressBar) view
				.findViewById(R.id.carrierall_progressBar_middle);
		nextBar = (ProgressBar) view
				.findViewById(R.id.carrierall_progressBar_next);
		flipper = (ViewFlipper) view
				.findViewById(R.id.carrierall_viewflipper_figure);
		fontImageView = (ImageView) view
				.findViewById(R.id.carrierall_imageView_showPicture_font);
		fontTextView = (TextView) view
				.findViewById(R.id.carrierall_textView_title_font);
		fontMesageTextView = (TextView) view
				.findViewById(R.id.carrierall_textView_message_font);
		middleImageView = (ImageView) view
				.findViewById(R.id.carrierall_imageView_showPicture_middle);
		middleTextView = (TextView) view
				.findViewById(R.id.carrierall_textView_title_middle);
		middleMesageTextView = (TextView) view
				.findViewById(R.id.carrierall_textView_message_middle);
		nextImageView = (ImageView) view
				.findViewById(R.id.carrierall_imageView_showPicture_next);
		nextTextView = (TextView) view
				.findViewById(R.id.carrierall_textView_title_next);
		nextMesageTextView = (TextView) view
				.findViewById(R.id.carrierall_textView_message_next);
		// 背景
		fontRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.carrierall_relativeLayout_image_font);
		fontBGImageView = (ImageView) view
				.findViewById(R.id.carrierall_imageView_oneBrackgroud_font);
		fontLinearLayout = (LinearLayout) view
				.findViewById(R.id.carrierall_linearlayout_text_font);

		middleRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.carrierall_relativeLayout_image_middle);
		middleBGImageView = (ImageView) view
				.findViewById(R.id.carrierall_imageView_oneBrackgroud_middle);
		middleLinearLayout = (LinearLayout) view
				.findViewById(R.id.carrierall_linearlayout_text_middle);

		nextRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.carrierall_relativeLayout_image_next);
		nextBGImageView = (ImageView) view
				.findViewById(R.id.carrierall_imageView_oneBrackgroud_next);
		nextLinearLayout = (LinearLayout) view
				.findViewById(R.id.carrierall_linearlayout_text_next);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(view, params);

	}

	/**
	 * 方法作用：总列表数，发送处理消息参数：返回值：
	 */
	private void sendMessage() {
		// The field size is set from carrierList before posting, so the wrap-around helpers see
		// the right length when the handler runs.
		size = carrierList.size();
		handler.sendEmptyMessage(GETCARRIERDATAINT);
	}

	/**
	 * 
	 * 方法作用：把其他集合数据转换成carrierList数据 参数：返回值：
	 */
	private void changeList(final int flag) {
		// Replaces carrierList with new CarrierContentModel copies of cid, name, description and
		// imageUrl, so later code reads only one list type. The local size shadows the field,
		// which sendMessage sets afterwards. Any other flag leaves carrierList empty.
		carrierList = new ArrayList<CarrierContentModel>();
		String cid = null, name = null, description = null, imageUrl = null;
		int size = 0;
		if (flag == GETINDUSTRYINT)
			size = industryList.size();
		else if (flag == GETADVANTAGEINT)
			size = advantageList.size();
		for (int i = 0; i < size; i++) {
			CarrierContentModel model = new CarrierContentModel();
			if (flag == GETINDUSTRYINT) {
				cid = industryList.get(i).getCid();
				name = industryList.get(i).getName();
				description = industryList.get(i).getDescription();
				imageUrl = industryList.get(i).getImageUrl();
			} else if (flag == GETADVANTAGEINT) {
				cid = advantageList.get(i).getCid();
				name = advantageList.get(i).getName();
				description = advantageList.get(i).getDescription();
				imageUrl = advantageList.get(i).getImageUrl();
			}
			model.setCid(cid);
			model.setName(name);
			model.setDescription(description);
			model.setImageUrl(imageUrl);
			carrierList.add(model);
		}
	}

	/**
	 * 
	 * 方法作用：显示列表数据 参数：返回值：
	 */
	private void setMyView(final String name, final String url) {
		// Loads the font child's image for the item at position, then lets currentPostion fill its
		// neighbours. When judgeString rejects the url, the image frame is hidden instead.
		if ("3d".equals(nameStr))
			showPages();
		if (myApp.judgeString(url))
			bitmapLoadUtil.setImageBitmap(fontImageView, url,
					R.drawable.ic_launcher, fontBar);
		else {
			fontRelativeLayout.setVisibility(View.GONE);
			fontImageView.setVisibility(View.GONE);
		}
		currentPostion();
	}

	/**
	 * 
	 * 方法作用：获得下一张图片的位置 参数：返回值：
	 */
	private int getMiddleNextPostion() {
		// Wraps forward. With size 5, position 4 gives 0 and position 2 gives 3.
		if (position == size - 1)
			return 0;
		else
			return position + 1;
	}

	/**
	 * 
	 * 方法作用：获得上一张图片的位置 参数：返回值：
	 */
	private int getMiddleFontPostion() {
		// Wraps backward. With size 5, position 0 gives 4; with size 1, both helpers return 0.
		if (position == 0)
			return size - 1;
		else
			return position - 1;
	}

	/**
	 * 方法作用：回收ImageView绘图缓存中的图片并清空图片
	 */
	private void setBitmapNull(ImageView imageView) {
		// The drawing cache is turned on only to reach its bitmap, which is recycled before the
		// image is cleared, and then turned off again. currentPostion calls this before loading a
		// new url into a reused child.
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = imageView.getDrawingCache();
		if (bitmap != null) {
			bitmap.recycle();
		}
		imageView.setImageBitmap(null);
		imageView.setDrawingCacheEnabled(false);
	}

	/**
	 * 方法作用：显示一个位置的全部视图
	 */
	private void show(View... views) {
		// Shows the views again because an earlier fill may have set them GONE for an item that
		// had no description or image.
		for (View view : views)
			view.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 方法作用：布局中移动，区分当前为前、中、后图片位置
	 */
	private void currentPostion() {
		// Keeps position and now in range. position -1 becomes size-1 and position size becomes 0;
		// now -1 becomes 2 and now 3 becomes 0, matching how the flipper wraps when showPrevious
		// or showNext passes child 0 or 2.
		if (position < 0)
			position = size - 1;
		else if (position == size)
			position = 0;
		if (now < 0)
			now = 2;
		else if (now == 3)
			now = 0;
		String fontUrl = null, middleUrl = null, nextUrl = null;
		String fontStr = null, middleStr = null, nextStr = null;
		// `now` is the index of the flipper child on screen (0 font, 1 middle, 2 next). Each
		// branch refills only the two off-screen children, so that showNext lands on item
		// position+1 and showPrevious on position-1. Example: size 5, position 0, now 0 gives
		// middle item 1 and next item 4. A refilled child is shown whole first, then hides what
		// its new item lacks.
		if (now == 0) {
			show(middleBGImageView, middleLinearLayout, middleTextView, middleMesageTextView,
					middleRelativeLayout, middleImageView, nextBGImageView, nextLinearLayout,
					nextTextView, nextMesageTextView, nextRelativeLayout, nextImageView);
			int middle = getMiddleNextPostion();
			int next = getMiddleFontPostion();
			if (FIGURE.equals(flagStr)) {
				middleUrl = figureList.get(middle).getImageUrl();
				middleStr = figureList.get(middle).getName();
				nextUrl = figureList.get(next).getImageUrl();
				nextStr = figureList.get(next).getName();
				if (myApp.judgeString(figureList.get(middle).getDescription()))
					middleMesageTextView.setText(figureList.get(middle)
							.getDescription());
				else {
					middleBGImageView.setVisibility(View.GONE);
					middleLinearLayout.setVisibility(View.GONE);
					middleTextView.setVisibility(View.GONE);
					middleMesageTextView.setVisibility(View.GONE);
				}
				if (myApp.judgeString(figureList.get(next).getDescription()))
					nextMesageTextView.setText(figureList.get(next)
							.getDescription());
				else {
					nextBGImageView.setVisibility(View.GONE);
					nextLinearLayout.setVisibility(View.GONE);
					nextTextView.setVisibility(View.GONE);
					nextMesageTextView.setVisibility(View.GONE);
				}

			} else if (CARRIER.equals(flagStr)) {
				middleUrl = carrierList.get(middle).getImageUrl();
				middleStr = carrierList.get(middle).getName();
				nextUrl = carrierList.get(next).getImageUrl();
				nextStr = carrierList.get(next).getName();
				if (myApp.judgeString(carrierList.get(middle).getDescription()))
					middleMesageTextView.setText(carrierList.get(middle)
							.getDescription());
				else {
					middleBGImageView.setVisibility(View.GONE);
					middleLinearLayout.setVisibility(View.GONE);
					middleTextView.setVisibility(View.GONE);
					middleMesageTextView.setVisibility(View.GONE);
				}
				if (myApp.judgeString(carrierList.get(next).getDescription()))
					nextMesageTextView.setText(carrierList.get(next)
							.getDescription());
				else {
					nextBGImageView.setVisibility(View.GONE);
					nextLinearLayout.setVisibility(View.GONE);
					nextTextView.setVisibility(View.GONE);
					nextMesageTextView.setVisibility(View.GONE);
				}
			}
			// The old bitmap is released before setImageBitmap loads the new url into the same
			// ImageView, with the launcher icon and this child's progress bar. Without a url the
			// whole image frame is hidden.
			if (myApp.judgeString(middleUrl)) {
				setBitmapNull(middleImageView);
				bitmapLoadUtil.setImageBitmap(middleImageView, middleUrl,
						R.drawable.ic_launcher, middleBar);
			} else {
				middleRelativeLayout.setVisibility(View.GONE);
				middleImageView.setVisibility(View.GONE);
			}
			middleTextView.setText(middleStr);
			nextTextView.setText(nextStr);
			if (myApp.judgeString(nextUrl)) {
				setBitmapNull(nextImageView);
				bitmapLoadUtil.setImageBitmap(nextImageView, nextUrl,
						R.drawable.ic_launcher, nextBar);
			} else {
				nextRelativeLayout.setVisibility(View.GONE);
				nextImageView.setVisibility(View.GONE);
			}
			// In advantage mode, titles stay hidden on the refilled children, as handleMessage
			// does for the font child.
			if ("advantage".equals(nameStr)) {
				middleTextView.setVisibility(View.GONE);
				nextTextView.setVisibility(View.GONE);
			}
		} else if (now == 1) {
			// Middle is on screen, so font gets position-1 and next gets position+1. For example,
			// size 5 and position 2 give font 1 and next 3.
			show(fontBGImageView, fontLinearLayout, fontTextView, fontMesageTextView,
					fontRelativeLayout, fontImageView, nextBGImageView, nextLinearLayout,
					nextTextView, nextMesageTextView, nextRelativeLayout, nextImageView);
			int font = getMiddleFontPostion();
			int next = getMiddleNextPostion();
			if (FIGURE.equals(flagStr)) {
				fontUrl = figureList.get(font).getImageUrl();
				fontStr = figureList.get(font).getName();
				nextUrl = figureList.get(next).getImageUrl();
				nextStr = figureList.get(next).getName();
				if (myApp.judgeString(figureList.get(font).getDescription()))
					fontMesageTextView.setText(figureList.get(font)
							.getDescription());
				else {
					fontBGImageView.setVisibility(View.GONE);
					fontLinearLayout.setVisibility(View.GONE);
					fontTextView.setVisibility(View.GONE);
					fontMesageTextView.setVisibility(View.GONE);
				}
				if (myApp.judgeString(figureList.get(next).getDescription()))
					nextMesageTextView.setText(figureList.get(next)
							.getDescription());
				else {
					nextBGImageView.setVisibility(View.GONE);
					nextLinearLayout.setVisibility(View.GONE);
					nextTextView.setVisibility(View.GONE);
					nextMesageTextView.setVisibility(View.GONE);
				}
			} else if (CARRIER.equals(flagStr)) {
				fontUrl = carrierList.get(font).getImageUrl();
				fontStr = carrierList.get(font).getName();
				nextUrl = carrierList.get(next).getImageUrl();
				nextStr = carrierList.get(next).getName();
				if (myApp.judgeString(carrierList.get(font).getDescription()))
					fontMesageTextView.setText(carrierList.get(font)
							.getDescription());
				else {
					fontBGImageView.setVisibility(View.GONE);
					fontLinearLayout.setVisibility(View.GONE);
					fontTextView.setVisibility(View.GONE);
					fontMesageTextView.setVisibility(View.GONE);
				}
				if (myApp.judgeString(carrierList.get(next).getDescription()))
					nextMesageTextView.setText(carrierList.get(next)
							.getDescription());
				else {
					nextBGImageView.setVisibility(View.GONE);
					nextLinearLayout.setVisibility(View.GONE);
					nextTextView.setVisibility(View.GONE);
					nextMesageTextView.setVisibility(View.GONE);
				}
			}
			if (myApp.judgeString(fontUrl)) {
				setBitmapNull(fontImageView);
				bitmapLoadUtil.setImageBitmap(fontImageView, fontUrl,
						R.drawable.ic_launcher, fontBar);
			} else {
				fontRelativeLayout.setVisibility(View.GONE);
				fontImageView.setVisibility(View.GONE);
			}
			fontTextView.setText(fontStr);
			nextTextView.setText(nextStr);
			if (myApp.judgeString(nextUrl)) {
				setBitmapNull(nextImageView);
				bitmapLoadUtil.setImageBitmap(nextImageView, nextUrl,
						R.drawable.ic_launcher, nextBar);
			} else {
				nextRelativeLayout.setVisibility(View.GONE);
				nextImageView.setVisibility(View.GONE);
			}
			if ("advantage".equals(nameStr)) {
				fontTextView.setVisibility(View.GONE);
				nextTextView.setVisibility(View.GONE);
			}
		} else if (now == 2) {
			// Next is on screen and font follows it in the cycle, so font gets position+1 and
			// middle gets position-1. For example, size 5 and position 4 give font 0 and middle 3.
			show(fontBGImageView, fontLinearLayout, fontTextView, fontMesageTextView,
					fontRelativeLayout, fontImageView, middleBGImageView, middleLinearLayout,
					middleTextView, middleMesageTextView, middleRelativeLayout, middleImageView);
			int font = getMiddleNextPostion();
			int middle = getMiddleFontPostion();
			if (FIGURE.equals(flagStr)) {
				fontUrl = figureList.get(font).getImageUrl();
				fontStr = figureList.get(font).getName();
				middleUrl = figureList.get(middle).getImageUrl();
				middleStr = figureList.get(middle).getName();
				if (myApp.judgeString(figureList.get(font).getDescription()))
					fontMesageTextView.setText(figureList.get(font)
							.getDescription());
				else {
					fontBGImageView.setVisibility(View.GONE);
					fontLinearLayout.setVisibility(View.GONE);
					fontTextView.setVisibility(View.GONE);
					fontMesageTextView.setVisibility(View.GONE);
				}
				if (myApp.judgeString(figureList.get(middle).getDescription()))
					middleMesageTextView.setText(figureList.get(middle)
							.getDescription());
				else {
					middleBGImageView.setVisibility(View.GONE);
					middleLinearLayout.setVisibility(View.GONE);
					middleTextView.setVisibility(View.GONE);
					middleMesageTextView.setVisibility(View.GONE);
				}
			} else if (CARRIER.equals(flagStr)) {
				fontUrl = carrierList.get(font).getImageUrl();
				fontStr = carrierList.get(font).getName();
				middleUrl = carrierList.get(middle).getImageUrl();
				middleStr = carrierList.get(middle).getName();
				if (myApp.judgeString(carrierList.get(font).getDescription()))
					fontMesageTextView.setText(carrierList.get(font)
							.getDescription());
				else {
					fontBGImageView.setVisibility(View.GONE);
					fontLinearLayout.setVisibility(View.GONE);
					fontTextView.setVisibility(View.GONE);
					fontMesageTextView.setVisibility(View.GONE);
				}
				if (myApp.judgeString(carrierList.get(middle).getDescription()))
					middleMesageTextView.setText(carrierList.get(middle)
							.getDescription());
				else {
					middleBGImageView.setVisibility(View.GONE);
					middleLinearLayout.setVisibility(View.GONE);
					middleTextView.setVisibility(View.GONE);
					middleMesageTextView.setVisibility(View.GONE);
				}
			}
			fontTextView.setText(fontStr);
			middleTextView.setText(middleStr);
			if (myApp.judgeString(fontUrl)) {
				setBitmapNull(fontImageView);
				bitmapLoadUtil.setImageBitmap(fontImageView, fontUrl,
						R.drawable.ic_launcher, fontBar);
			} else {
				fontRelativeLayout.setVisibility(View.GONE);
				fontImageView.setVisibility(View.GONE);
			}
			if (myApp.judgeString(middleUrl)) {
				setBitmapNull(middleImageView);
				bitmapLoadUtil.setImageBitmap(middleImageView, middleUrl,
						R.drawable.ic_launcher, middleBar);
			} else {
				middleRelativeLayout.setVisibility(View.GONE);
				middleImageView.setVisibility(View.GONE);
			}
			if ("advantage".equals(nameStr)) {
				fontTextView.setVisibility(View.GONE);
				middleTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// dispatchTouchEvent ignores the detector's result, so this return value does not stop
		// gesture tracking.
		return false;
	}

	/**
	 * 
	 * 方法作用：显示第几张图片 参数：返回值：
	 */
	private void showPages() {
		pageTextView.setVisibility(View.VISIBLE);
		// The counter is one-based; for example, position 2 of 7 items shows "3/7".
		pageTextView.setText((position + 1) + "/" + carrierList.size());
	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e2.getX() - e1.getX() > 120) // 当手指滑动距离大于120像素时相应事件
		{
			// A rightward swipe steps back one item. At item 0 it does nothing, so backward swipes
			// never wrap past the start.
			if (position != 0) {
				position--;
				// now moves with position so that the child index keeps naming the page that will
				// be on screen; currentPostion wraps it.
				now--;
				if ("3d".equals(nameStr)) {
					showPages();
					// In 3d mode the flipper does not flip yet. This first half rotates the
					// current page away, and DisplayNextView(1) later calls showPrevious and plays
					// the second half. currentPostion runs now and again after the swap.
					Animation lInAnim = get3DAnimationOut();
					lInAnim.setDuration(500);
					lInAnim.setFillAfter(true);
					lInAnim.setInterpolator(new AccelerateInterpolator());
					lInAnim.setAnimationListener(new DisplayNextView(1));
					flipper.startAnimation(lInAnim);
				} else {
					Animation rInAnim = AnimationUtils.loadAnimation(context,
							R.anim.push_right_in);
					Animation rOutAnim = AnimationUtils.loadAnimation(context,
							R.anim.push_right_out);

					flipper.setInAnimation(rInAnim);
					flipper.setOutAnimation(rOutAnim);
					// The listener goes on the in-animation, so the title update in animListener
					// runs once the new page has slid in.
					flipper.getInAnimation().setAnimationListener(animListener);
					flipper.showPrevious();
				}

				currentPostion();
			}

		} else if (e2.getX() - e1.getX() < -120) // 当手指滑动距离大于120像素时相应事件
		{
			// A forward swipe is blocked with a toast at the last item, so forward swipes never
			// wrap either. Figure mode checks figureList and every other mode checks carrierList.
			if (FIGURE.equals(flagStr)) {
				if (position == figureList.size() - 1) {
					Toast.makeText(context,
							myApp.getResourceString(R.array.lastPage, context),
							Toast.LENGTH_SHORT).show();
					return false;
				}
			} else if (position == carrierList.size() - 1) {
				Toast.makeText(context,
						myApp.getResourceString(R.array.lastPage, context),
						Toast.LENGTH_SHORT).show();
				return false;
			}
			position++;
			now++;
			if ("3d".equals(nameStr)) {
				showPages();
				Animation lInAnim = get3DAnimationIn();
				lInAnim.setDuration(500);
				lInAnim.setFillAfter(true);
				lInAnim.setInterpolator(new AccelerateInterpolator());
				// -1 makes SwapViews call showNext, for the forward direction.
				lInAnim.setAnimationListener(new DisplayNextView(-1));
				flipper.startAnimation(lInAnim);
			} else {
				Animation lInAnim = AnimationUtils.loadAnimation(context,
						R.anim.push_left_in);
				Animation lOutAnim = AnimationUtils.loadAnimation(context,
						R.anim.push_left_out);

				flipper.setInAnimation(lInAnim);
				flipper.setOutAnimation(lOutAnim);
				flipper.getInAnimation().setAnimationListener(animListener);
				flipper.showNext();
			}

			currentPostion();
		}
		return false;
	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Only figure mode reacts to taps. Each single tap switches the header bar between visible
		// and GONE.
		if (FIGURE.equals(flagStr))
			try {
				if (headRelativeLayout.getVisibility() == View.GONE)
					headRelativeLayout.setVisibility(View.VISIBLE);
				else
					headRelativeLayout.setVisibility(View.GONE);

				return false;

			} catch (Exception e2) {

				return false;
			}

		return false;
	}

	/**
	 * 
	 * 方法作用：重写GestureDetector监听的方法 参数：返回值：
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// dispatchTouchEvent has fed the detector already; a second feed toggled the header twice
		return super.onTouchEvent(event);
	}

	/****************************************** 监听 **********************************************/
	private Animation.AnimationListener animListener = new Animation.AnimationListener() {

		public void onAnimationEnd(Animation animation) {
			// When titleChange is set and a slide animation ends, the title shows the name at the
			// new position. The 3d path never attaches this listener, so its title is not updated.
			if (titleChange)
				titleTextView.setText(carrierList.get(position).getName());
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}

	};

	/**
	 * First half of a forward 3D flip, built around the flipper's centre (half its width and
	 * height). SwapViews then starts the matching rotation with 90 and 0 after showNext.
	 */
	private Animation get3DAnimationIn() {
		float centerX = flipper.getWidth() / 2.0f;
		float centerY = flipper.getHeight() / 2.0f;
		return new Rotate3dAnimation(180, 90, centerX, centerY, 0, true);
	}

	private Animation get3DAnimationOut() {
		float centerX = flipper.getWidth() / 2.0f;
		float centerY = flipper.getHeight() / 2.0f;
		return new Rotate3dAnimation(-180, -90, centerX, centerY, 0, false);
	}

	/**
	 * Carries the direction from onFling to SwapViews. A value above -1 means backward
	 * (showPrevious), and -1 means forward (showNext).
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting to the flipper runs the swap after this animation callback returns, instead
			// of changing children inside it.
			flipper.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {

		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		/**
		 * Moves to the neighbouring child and plays the second half of the rotation. It then
		 * refills the off-screen children for the new value of now.
		 */
		public void run() {
			final float centerX = flipper.getWidth() / 2.0f;
			final float centerY = flipper.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			if (mPosition > -1) {
				flipper.showPrevious();
				rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 0,
						false);
			} else {
				flipper.showNext();
				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 0,
						false);
			}
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			flipper.startAnimation(rotation);
			currentPostion();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the detector before normal dispatch, including touches over child
		// views, so swipes work anywhere on the screen. The detector's result is discarded.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/****************************************** 监听 **********************************************/
	DownDataLister downDataLister = new DownDataLister() {
		@SuppressWarnings("unchecked")
		@Override
		public void downDataEnd(List jsonList, int flag) {
			// A null list means the download failed. Message ERROR matches no case, so the handler
			// only closes the dialog.
			if (jsonList == null) {
				handler.sendEmptyMessage(ERROR);
			} else if (GETFIGUREPICTUREINT == flag) {
				// size is set here because figure mode does not go through sendMessage.
				figureList = jsonList;
				size = figureList.size();
				handler.sendEmptyMessage(GETFIGUREPICTUREINT);
			} else if (GETCARRIERDATAINT == flag) {
				carrierList = jsonList;
				sendMessage();
			} else if (GETINDUSTRYINT == flag) {
				// Industry and advantage lists are converted first, so carrierList exists before
				// sendMessage reads its size.
				industryList = jsonList;
				changeList(flag);
				sendMessage();
			} else if (GETADVANTAGEINT == flag) {
				advantageList = jsonList;
				changeList(flag);
				sendMessage();
			}
		}
	};
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak") @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the download dialog, including ERROR, before any branch runs.
			myApp.closeDialog();
			LogUtil.d("size:" + size);
			switch (msg.what) {
			case GETFIGUREPICTUREINT:
				// The layout is inflated only on the first message; later messages reuse the
				// existing views.
				if (isShow) {
					initViewImageAndText();
					isShow = false;
				}
				// position is still 0 on first load, so the font child (now 0) shows the first
				// item. setMyView then loads its image and fills middle and next.
				fontTextView.setText(figureList.get(position).getName());
				fontMesageTextView.setText(figureList.get(position)
						.getDescription());
				setMyView(figureList.get(position).getDescription(), figureList
						.get(position).getImageUrl());
				break;
			case GETCARRIERDATAINT:
				if (titleChange)
					titleTextView.setText(carrierList.get(0).getName());
				if (isShow) {
					initViewImageAndText();
					isShow = false;
				}
				// Advantage items show no title text; the description check below can hide the
				// whole text block as well.
				if ("advantage".equals(nameStr))
					fontTextView.setVisibility(View.GONE);
				fontTextView.setText(carrierList.get(position).getName());
				if (myApp.judgeString(carrierList.get(position).getDescription()))
					fontMesageTextView.setText(carrierList.get(position)
							.getDescription());
				else {
					fontBGImageView.setVisibility(View.GONE);
					fontLinearLayout.setVisibility(View.GONE);
					fontTextView.setVisibility(View.GONE);
					fontMesageTextView.setVisibility(View.GONE);
				}
				setMyView(carrierList.get(position).getName(), carrierList
						.get(position).getImageUrl());
				break;
			default:
				break;
			}
		}
	};

}
