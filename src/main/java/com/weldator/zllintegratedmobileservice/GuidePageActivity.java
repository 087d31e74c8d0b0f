/*
 * Shows a screen with three options and a skip label, and switches to MainActivity automatically
 * when a countdown of about five seconds ends. The inner MyCountDownTimer writes the remaining
 * time into millisLeft and into the skip label on each tick. This lets onRestart start a new timer
 * for the time that was left after onStop cancelled the old one. Tapping an option cancels the
 * timer and opens HotlineServiceActivity with an HSType of "1", "2" or "3". The skip label, the
 * back icon and a double press of the back key all go to MainActivity, and every such exit calls
 * finish.
 */
package com.weldator.zllintegratedmobileservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.HotlineServiceActivity;
import com.weldator.zllintegratedmobileservice.utils.readfileutil.BaseActivity;

/**
 * 类作用：服务热线
 */
public class GuidePageActivity extends BaseActivity implements View.OnClickListener {
    
    private ImageView img_back;
    private RelativeLayout relative_commentity,relative_question,relative_over;
    private Context ctx;
    private TextView page_title;
    private TextView tv_guide_number;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Remaining milliseconds, set by the timer's constructor and by each onTick; onRestart resumes
     * from this value.
     */
    private long millisLeft;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.guide_page_layout);
        page_title = (TextView)this.findViewById(R.id.page_left_title);
        page_title.setVisibility(View.VISIBLE);
        page_title.setText("服务热线");
        img_back = (ImageView)this.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        relative_commentity = (RelativeLayout)this.findViewById(R.id.relative_commentity);
        relative_commentity.setOnClickListener(this);
        relative_question = (RelativeLayout)this.findViewById(R.id.relative_question);
        relative_question.setOnClickListener(this);
        relative_over = (RelativeLayout)this.findViewById(R.id.relative_over);
        relative_over.setOnClickListener(this);
        tv_guide_number = (TextView)this.findViewById(R.id.tv_guide_number);
        tv_guide_number.setOnClickListener(this);
        // The first tick arrives with about 5100 ms left, and integer division shows it as "跳过5s"
        // (5100 / 1000 = 5).
        myCountDownTimer = new MyCountDownTimer(5100, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The constructor copies millisInFuture into millisLeft, so a timer stopped with 3200 ms
        // left restarts from 3200 ms.
        myCountDownTimer = new MyCountDownTimer(millisLeft, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void onStop() {
        // Cancelling here keeps onFinish from launching MainActivity while the screen is hidden.
        myCountDownTimer.cancel();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The timer is cancelled before any branch, so a pending onFinish cannot navigate a second
        // time after this click.
        myCountDownTimer.cancel();
        switch (v.getId()){
            case R.id.relative_commentity:
                IntentToShowActivity("1");
                break;
            case R.id.relative_question:
                IntentToShowActivity("2");
                break;
            case R.id.relative_over:
                IntentToShowActivity("3");
                break;
            case R.id.tv_guide_number:
                Intent returnIntent = new Intent(ctx,MainActivity.class);
                startActivity(returnIntent);
                finish();
                break;
            case R.id.img_back:
                Intent intent = new Intent(ctx,MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 跳转到详情页
     * @param type
     */
    private void IntentToShowActivity(String type){
        // The HSType extra carries the chosen option, "1" to "3", to the detail screen.
        Intent intent = new Intent(ctx,HotlineServiceActivity.class);
        intent.putExtra("HSType",type);
        startActivity(intent);
        finish();
    }

    /**
     * secondTime starts at 0, so the first back press always has a gap equal to the current time
     * and shows the toast.
     */
    private long firstTime = 0;   // 第一次按下的时间
    private long secondTime = 0;    // 第二次按下的时间
    private long spaceTime = 0; // 两次按下的间隔

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            firstTime = System.currentTimeMillis();
            spaceTime = firstTime - secondTime;
            secondTime = firstTime;
            // Example: presses at 10000 and 11500 ms give a 1500 ms gap, which skips to
            // MainActivity. A gap over 2000 only shows the toast and returns without calling
            // super.onKeyDown.
            if (spaceTime > 2000) {   // 如果间隔大于2秒，后者赋值与前者
                Toast.makeText(this, "连续点击2次跳过", Toast.LENGTH_SHORT).show();
                return false;
            } else {    //  两次按键小于2秒，则跳过
                myCountDownTimer.cancel();
                Intent intent = new Intent(ctx,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Reached for keys other than back, and after a double press has already called finish.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Inner rather than static so it can update millisLeft and the skip label and call the
     * activity's navigation methods.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         *
         * @param millisInFuture
         *     表示以「毫秒为单位 」倒计时的总数
         *
         * @param countDownInterval
         *     表示 间隔 多少毫秒 调用一次 onTick()
         *     例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Setting millisLeft here makes it valid even before the first tick arrives.
            millisLeft = millisInFuture;
        }
        @Override
        public void onTick(long millisUntilFinished) {//表示每隔countDownInterval(1000)毫秒会回调一次onTick()
            /**
             * millisUntilFinished表示结束之前剩下多少毫秒
             */
            millisLeft = millisUntilFinished;
            tv_guide_number.setText("跳过"+millisUntilFinished / 1000+"s");
        }
        @Override
        public void onFinish() { //倒计时结束时回调此方法
            myCountDownTimer.cancel();
            // Same destination as the skip label and the back icon.
            Intent intent = new Intent(ctx,MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
