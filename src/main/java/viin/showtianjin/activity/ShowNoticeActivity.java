/*
 * Shows a pushed message on its own screen. It clears the notification with id 10086, reads the
 * message extra, and puts the text into a large multi-line text view under the base activity's
 * root layout. The title bar's back image and the hardware back key both lead to MainActivity.
 */
package viin.showtianjin.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import viin.myLibs.util.LogUtil;

public class ShowNoticeActivity extends BaseActivity {

         @Override
         protected void onCreate(Bundle savedInstanceState) {
                   super.onCreate(savedInstanceState);               
                   NotificationManager ns = (NotificationManager)this.getSystemService(this.NOTIFICATION_SERVICE);
                   ns.cancel(10086);// 清除通知栏
                   String message = getIntent().getExtras().getString("message");

                  
                   LogUtil.d("show message:"+message);
                   titleTextView.setText("推送内容");
                   
                   TextView textView =new TextView(this);
                   textView.setTextSize(23);
                   textView.setSingleLine(false);
                   textView.setText(message);
                   
                   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
                   rootLayout.addView(textView,params);
                   
                   backImageView.setOnClickListener(new View.OnClickListener() { 
                    
                       @Override 
                       public void onClick(View v) { 
                        exit();
                       } 
                   });
         }

         /**
          * 重写回退事件
          */
         public boolean onKeyDown(int keyCode, KeyEvent event) {
                   switch (keyCode) {
                   case KeyEvent.KEYCODE_BACK:
                            // A repeat count of 0 limits this to the first key event, so holding
                            // back starts MainActivity only once; the key is still passed on to
                            // the default handling.
                            if (event.getRepeatCount()==0) {
                                     Intent intent = new Intent(this,MainActivity.class);
                                     ShowNoticeActivity.this.startActivity(intent);
                            }
                   }
                   return super.onKeyDown(keyCode, event);
         }
         
         /**
          * 返回事件
          */
         private void exit(){
                   // MainActivity is started and this screen is then finished, so it does not stay
                   // on the back stack.
                   Intent intent = new Intent(this,MainActivity.class);
                   ShowNoticeActivity.this.startActivity(intent);
                   ShowNoticeActivity.this.finish();
         }  

}
