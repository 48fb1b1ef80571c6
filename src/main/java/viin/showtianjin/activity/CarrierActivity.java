/*
 * Builds a carrier detail screen from two downloads and adds a panel of item buttons that slides
 * in and out. init inflates the layout into the base activity's root layout, shows a loading
 * dialog and starts the cover and list requests with one shared listener. That listener stores
 * each list and sets its flag. Once both flags are set it posts GETCARRIERTEXT to the handler,
 * which closes the dialog, fills the picture and text, builds one button per list entry and arms
 * the toggle arrow. The toggle runs paired animations, and the hidden flag flips only when the
 * panel's animation ends.
 */
package viin.showtianjin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import viin.myLibs.listener.DownDataLister;
import viin.myLibs.util.ActivityUtil;
import viin.myLibs.util.BitmapLoadUtil;
import viin.myLibs.util.DownLoadDataUtil;
import viin.myLibs.util.LogUtil;
import viin.showtianjin.domen.CarrierContentCoverModel;
import viin.showtianjin.domen.CarrierContentListModel;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class CarrierActivity extends BaseActivity {
	
	private Context context = null;
	private LinearLayout allLayout = null;
	private String idStr = null;
	private String nameStr = null;
	
	// Each value tags a download request and comes back as the flag in downDataEnd. GETCARRIERTEXT
	// is also the message that tells the handler both lists are ready.
	private final int GETCARRIERLIST = 1;
	private final int GETCARRIERTEXT = 2;
	
	//显示图片，文本，还有进度
	private ImageView pictureImageView = null;
	private TextView messageTextView = null;
	private ProgressBar bar = null;
	
	//显示更多
	private ImageView imageView = null;
	private LinearLayout layout = null;
	private RelativeLayout relativeLayout = null;
	private TextView[] textViews = null;
	// True while the button panel is off screen. onAnimationEnd flips it, so a tap during a
	// running animation still sees the old state.
	private boolean hidden = true;
	// Slide distance in pixels, equal to the width of the button background drawable. It stays 0
	// until initShowMore runs.
	private int width = 0;
	// Duration in milliseconds of every show and hide animation.
	private long autoTime = 1500;
	
	//加载数据
	private DownLoadDataUtil downLoadDataUtil = null;
	private List<CarrierContentListModel> list = null;
	private List<CarrierContentCoverModel> listMessage = null;
	//判断数据是否下载完成
	private boolean listLoaded = false;
	// Both flags must be true before the UI is filled. A download that returns an empty list sets
	// neither flag.
	private boolean coverLoaded = false;
	
	private MyApp myApp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		// The launching intent must carry extras with "id" and "name". Otherwise getExtras()
		// returns null and this line throws.
		idStr = super.getIntent().getExtras().getString("id");
		nameStr = super.getIntent().getExtras().getString("name");
		
		context = this;
		myApp = (MyApp)context.getApplicationContext();

		titleTextView.setText(nameStr);
		
		//初始化布局
		allLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.carrier, null);
		pictureImageView = (ImageView)allLayout.findViewById(R.id.carrier_imageView_showPicture_font);
		messageTextView = (TextView)allLayout.findViewById(R.id.carrier_textView_message_font);
		bar = (ProgressBar)allLayout.findViewById(R.id.carrier_progressBar_font);
		
		//显示更多
		imageView = (ImageView)allLayout.findViewById(R.id.carrier_imageView_showMore);
		layout = (LinearLayout)allLayout.findViewById(R.id.carrier_linearlayout_more);
		relativeLayout = (RelativeLayout)allLayout.findViewById(R.id.carrier_relativeLayout_all);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// The inflated screen goes below whatever the base activity already placed in rootLayout,
		// such as the title text set just above.
		super.rootLayout.addView(allLayout, params);
		
		//加载网络数据
		downLoadDataUtil = DownLoadDataUtil.getIntance();
		
		// The dialog stays open until the handler receives its first message.
		myApp.showDialog(context, ActivityUtil.getString(context, R.string.downloading));
		// The cover request always asks for lid "1". The list request below uses the id passed in.
		// Both send the client type and the current language, and name the package that holds the
		// model types.
		downLoadDataUtil.downloadData(downDataLister,GETCARRIERTEXT, "http://tjshow.example/Pages/", "CarrierContentCover.php", "viin.showtianjin.domen", 
				"lid","1","client",myApp.ANDROIDINT,"lang",myApp.lan);
		
		downLoadDataUtil.downloadData(downDataLister, GETCARRIERLIST, "http://tjshow.example/Pages/", "CarrierContentList.php", "viin.showtianjin.domen", 
				"lid",idStr,"client",myApp.ANDROIDINT,"lang",myApp.lan);
	}
	
	//初始化显示更多
	private void initShowMore(){
		// Runs only after the list download has filled list. It creates one hidden, weighted
		// button per entry in the panel, in list order.
		textViews = new TextView[list.size()];
		for(int i=0; i<list.size(); i++){
			textViews[i]= new TextView(context);
			// Entry names carry a literal backslash-n, which becomes a real line break on the
			// button. The click handler below removes it instead to build a one-line title.
			textViews[i].setText(list.get(i).getName().replace("\\n", "\n"));
			// The tag holds the list index, so one shared click handler can find which entry was
			// tapped.
			textViews[i].setTag(i);
			textViews[i].setBackgroundResource(R.drawable.hello);
			textViews[i].setGravity(Gravity.CENTER);
			textViews[i].setTextColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 5, 0, 0);
			params.weight = 1.0f;
			
			textViews[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					
					String id = list.get(position).getLid();
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					bundle.putString("flag", "carrier");
					// Each button opens FigureAllActivity with the entry's lid as "id", the fixed
					// flag "carrier" and the fixed name "3d".
					bundle.putString("name", "3d");
					bundle.putString("title", list.get(position).getName().replace("\\n",""));
					Intent intent = new Intent(context, FigureAllActivity.class);
					jumpIntoOtherUI(context, intent, bundle);
				}
			});
				
			textViews[i].setVisibility(View.GONE);
			layout.addView(textViews[i], params);
		}
		
		// The drawable is decoded only to read its width, which becomes the slide distance.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hello);
		width = bitmap.getWidth();
	}
	
	//加载数据成功
	DownDataLister downDataLister = new DownDataLister() {
		
		// synchronized: the two downloads answer on their own threads, and only the later may see both flags
		@Override
		public synchronized void downDataEnd(List jsonList, int flag) {
			//防止空集合
			if(jsonList.size()==0){
				handler.sendEmptyMessage(ERROR);
			}else if(flag == GETCARRIERLIST){
				//判断，哪个集合加载完毕
				list = jsonList;
				listLoaded = true;
			}else if(flag == GETCARRIERTEXT){
				listMessage = jsonList;
				coverLoaded = true;
			}	
			
			//如果两个集合都加载完了，那么更新UI
			if(listLoaded && coverLoaded){
				handler.sendEmptyMessage(GETCARRIERTEXT);
			}
		}

	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message closes the loading dialog, including the empty-data message ERROR.
			myApp.closeDialog();
			switch (msg.what) {
			//数据加载完毕后更新UI
			case GETCARRIERTEXT:
				// Both lists are complete here. Only the first cover entry is used, for the
				// picture (with the launcher icon as placeholder and the progress bar) and the
				// description.
				BitmapLoadUtil bitmapLoadUtil = new BitmapLoadUtil(myApp.fileUtil);
				//显示图片
				bitmapLoadUtil.setImageBitmap(pictureImageView, listMessage.get(0).getImageUrl(), R.drawable.ic_launcher,bar);
				//显示内容
				messageTextView.setText(listMessage.get(0).getDescription());
				initShowMore();
				// The arrow gets its toggle listener only now, because show() needs textViews and
				// width from initShowMore.
				imageView.setOnClickListener(listener);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * control the show more
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(hidden){
				show();				
			}else{
				hidden();
			}
		}
	};
	
	private void show(){
		// The arrow turns half a turn around its centre, and fill-after keeps it turned when the
		// animation ends.
		RotateAnimation animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(autoTime);
		imageView.setAnimation(animation);
		
		// The content area slides left by width with a bounce. Its listener moves the view for
		// real at the end, because a view animation only moves the drawing. Example: with width
		// 120 the view ends 120 px further left.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -width, 0, 0);
		translateAnimation.setAnimationListener(animationListener);
		translateAnimation.setDuration(autoTime);
		translateAnimation.setInterpolator(context, android.R.anim.bounce_interpolator);
		relativeLayout.setAnimation(translateAnimation);
		
		// The panel is made visible first, then slides in from width to 0, so it enters from the
		// right edge as the content moves aside.
		TranslateAnimation translateAnimations = new TranslateAnimation(width, 0, 0, 0);
		translateAnimations.setFillAfter(true);
		translateAnimations.setInterpolator(context, android.R.anim.bounce_interpolator);
		translateAnimations.setDuration(autoTime);
		layout.setVisibility(View.VISIBLE);
		for(int i=0; i<textViews.length; i++){
			textViews[i].setVisibility(View.VISIBLE);
		}
		layout.startAnimation(translateAnimations);
		
	}
	
	private void hidden(){
		RotateAnimation animation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setDuration(autoTime);
		imageView.setAnimation(animation);
		
		// This reverses show(): the content slides right by width, and the panel slides out by the
		// same width and stays there through fill-after.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, width, 0, 0);
		translateAnimation.setAnimationListener(animationListener);
		translateAnimation.setDuration(autoTime);
		relativeLayout.setAnimation(translateAnimation);
		
		TranslateAnimation translateAnimations = new TranslateAnimation(0, width, 0, 0);
		translateAnimations.setFillAfter(true);
		translateAnimations.setDuration(autoTime);
		layout.startAnimation(translateAnimations);
	}
	
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// When hidden is false the hide animation has just finished. The content moves back
			// right by width, and the panel and its buttons are set GONE.
			if(!hidden){
				relativeLayout.clearAnimation();
				relativeLayout.layout(relativeLayout.getLeft()+width, relativeLayout.getTop(), 
						relativeLayout.getRight()+width, relativeLayout.getBottom());
				layout.setVisibility(View.GONE);
				for(int i=0; i<textViews.length; i++){
					textViews[i].setVisibility(View.GONE);
				}
				LogUtil.d("gone");
			}else{
				// When hidden is true the show animation has just finished. clearAnimation comes
				// first so that the manual layout shift of -width is not added on top of the
				// animated offset.
				relativeLayout.clearAnimation();
				relativeLayout.layout(relativeLayout.getLeft()-width, relativeLayout.getTop(), 
						relativeLayout.getRight()-width, relativeLayout.getBottom());
			}
			
			// The toggle state changes only here, after the animation that changed the view.
			hidden = !hidden;
		}
	};
}
