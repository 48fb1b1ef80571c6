/*
 * Shows a placeholder image with a foreground overlay and a centred percentage label while an
 * image loads, then hands the real picture to an ImageLoaderUtil. start picks one of two paths. On
 * the first, the progress listener goes to the loader, and each report is posted through the
 * handler to the UI thread, where the label updates and the overlay shrinks upward in steps of one
 * tenth of the placeholder height. On the second, the overlay slides away in one animation before
 * the image is displayed. The overlay height in param_font and the step size item are shared state
 * used by the handler and both animation listeners.
 */
package viin.myLibs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viin.myLibs.activity.R;
import viin.myLibs.listener.DownLoadBarLister;
import viin.myLibs.util.ImageLoaderUtil;

public class MyImageView extends RelativeLayout {

	/**
	 * Placeholder drawable; its decoded pixel height sets the overlay height and the step size in
	 * calculatorImageHeight.
	 */
	private int imageBackgroud = R.drawable.vi_wait;
	private int imageFont = R.drawable.vi_font;
	private final int imageBackId = 8621;
	private int size = 20;
	private int color = Color.WHITE;

	private ImageView imageViewBack;
	private ImageView imageViewFont;
	private TextView textView;
	private LayoutParams param_font;

	/**
	 * Text part of the label; it is only updated while progress is below 100.
	 */
	private String num = "0";
	private int percent = 0;
	private int height;
	private final String suffix = "%";
	private boolean flag;

	private ImageLoaderUtil imageLoaderUtil;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		// Must run before the overlay's LayoutParams are built, since they take their height from
		// it.
		calculatorImageHeight(context);

		imageViewBack = new ImageView(context);
		imageViewBack.setId(imageBackId);
		imageViewBack.setImageResource(imageBackgroud);
		imageViewBack.setBackgroundColor(Color.BLACK);
		LayoutParams param_back = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param_back.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		param_back.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		addView(imageViewBack, param_back);

		imageViewFont = new ImageView(context);
		imageViewFont.setImageResource(imageFont);
		imageViewFont.setScaleType(ScaleType.FIT_XY);
		// With no position rules the overlay sits at the top left, covering the placeholder's full
		// computed height.
		param_font = new LayoutParams(LayoutParams.FILL_PARENT, height);
		addView(imageViewFont, param_font);

		textView = new TextView(context);
		textView.setTextSize(size);// 设置字体大小
		textView.setTextColor(color);// 设置字体颜色
		textView.setText(num + suffix);
		LayoutParams param_text = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param_text.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		param_text.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(textView, param_text);
	}

	// 移动字体背景
	private int move = 0;
	/**
	 * Last multiple of ten at which the overlay was moved; item is the number of pixels moved per
	 * ten percent.
	 */
	private int moveBefore = 0;
	private int item = 0;
	/**
	 * Receives download progress, possibly off the UI thread, so it only computes values and posts
	 * messages: what 0 for a new percentage, and 1 once now reaches all. Example: now 37 of all
	 * 150 gives 3700 / 150 = 24 with integer division.
	 */
	DownLoadBarLister barLister = new DownLoadBarLister() {
		@Override
		public void bar(int now, int all) {
			if (now < all) {
				percent = now * 100 / all;
				num = String.valueOf(percent);
				handler.sendEmptyMessage(0);
			} else {
				percent = 100;
				handler.sendEmptyMessage(1);
			}
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				textView.setText(num + suffix);

				// 每前进10%移动一次
				if (percent % 10 == 0 && percent != moveBefore ) {
					
					// Reached only when percent lands exactly on a multiple of ten not yet
					// handled, so a skipped multiple is made up at the next one; speed is the
					// distance in percent since the last move.
					int speed = percent - moveBefore;
					
					// A jump of more than one step is applied at once, without animation. Example:
					// with item 20, going from 20 to 50 percent gives speed 30 and cuts the height
					// by 3 * 20 = 60.
					if (speed > 10) {
						param_font.height = param_font.height - speed / 10 * item;
						imageViewFont.setLayoutParams(param_font);
						moveBefore = percent;
					} else {
						moveBefore = percent;
						// A single step of ten percent animates the overlay up by item pixels; the
						// height itself changes only when the animation ends.
						move = speed / 10 * item;
						move(move);
					}
				}
				break;

			case 1:
				try {
					// Drops any held translation before the overlay is hidden at 100 percent.
					imageViewFont.clearAnimation();
				} catch (Exception e) {
				}
				textView.setVisibility(GONE);
				imageViewFont.setVisibility(GONE);
				break;

			default:
				break;
			}

		}
	};

	private void move(int move) {
		// Reapplies the current height so the layout matches it before the next translation
		// starts.
		imageViewFont.setLayoutParams(param_font);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				0, -move);
		translateAnimation.setDuration(500);
		// fillAfter holds the overlay at its shifted position until onAnimationEnd shrinks its
		// height by the same amount.
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(animationListener);
		imageViewFont.startAnimation(translateAnimation);
	}

	AnimationListener animationListener = new AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Reads the field move set by the handler, not the parameter of move().
			param_font.height = param_font.height - move;
			imageViewFont.setLayoutParams(param_font);
		}
	};

	/**
	 * 开始图文处理
	 * 
	 * @param url
	 * @param imageLoaderUtil
	 *            判断本地是否存在
	 * @param flag
	 */
	public void start(String url, ImageLoaderUtil imageLoaderUtil, boolean flag) {
		// With a null loader nothing happens and the label keeps its current value.
		this.flag = flag;
		if (imageLoaderUtil != null) {
			this.imageLoaderUtil = imageLoaderUtil;
			// When judge returns true, the progress listener is handed over as the back image's
			// tag. Otherwise the url is stored there, because the end listener casts the tag back
			// to a String, so the tag must be set before end runs.
			if (imageLoaderUtil.judge(url)) {
				imageViewBack.setTag(barLister);// 下载进度回调
				imageLoaderUtil.disPlayImage(url, imageViewBack, flag);
			} else {
				imageViewBack.setTag(url);
				end();
			}
		}
	}

	private void end() {
		textView.setVisibility(GONE);
		// Slides the overlay up by its full height over one second; there is no fillAfter, so the
		// end listener hides the overlay instead.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				0, -height);
		translateAnimation.setDuration(1000);
		translateAnimation.setAnimationListener(animationListenerEnd);
		imageViewFont.startAnimation(translateAnimation);
	}

	AnimationListener animationListenerEnd = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			imageViewFont.setVisibility(GONE);// 不可见
			imageViewFont.clearAnimation();
			String url = (String) imageViewBack.getTag();
			// Display starts only after the slide finishes, using the url and flag saved by start.
			imageLoaderUtil.disPlayImage(url, imageViewBack, flag);
		}
	};

	/**
	 * 图片等比例高
	 */
	private void calculatorImageHeight(Context context) {
		TypedValue value = new TypedValue();

		Options opts = new Options();
		opts.inTargetDensity = value.density;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				imageBackgroud, opts);
		// Example: a 205 pixel placeholder gives item 20, so ten steps remove 200 pixels and the
		// last 5 stay covered until the overlay is hidden at 100 percent.
		height = bitmap.getHeight();
		item = height / 10;
	}

	/**
	 * The setters only store values; init and calculatorImageHeight read these fields during
	 * construction.
	 */
	public void setImageBackgroud(int imageBackgroud) {
		this.imageBackgroud = imageBackgroud;
	}

	public void setImageFont(int imageFont) {
		this.imageFont = imageFont;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
