/*
 * Alarm screen: shows the schedule's title and start and end times when a BeanAlarmClock is passed
 * under "AlarmClock". It then plays a bundled sound and vibrates in a loop until the user stops
 * it. The stop button, stop(View) and onDestroy all stop the playback and vibration. onDestroy
 * also releases the player.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.addcalendar;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldator.zllintegratedmobileservice.R;
import com.weldator.zllintegratedmobileservice.model.BeanAlarmClock;
import com.weldator.zllintegratedmobileservice.utils.ToolUtil;

public class RingActivity extends Activity implements View.OnClickListener {

	private Button stop_music_bt;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;
	private LinearLayout linear_alermclock;
	private TextView text_title,text_start_time,text_end_time;
	private BeanAlarmClock selectAlarmClock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ring);

		selectAlarmClock=(BeanAlarmClock) getIntent().getSerializableExtra("AlarmClock");
		linear_alermclock=(LinearLayout) findViewById(R.id.linear_alermclock);
		text_title=(TextView) findViewById(R.id.text_title);
		text_start_time=(TextView) findViewById(R.id.text_start_time);
		text_end_time=(TextView) findViewById(R.id.text_end_time);
		
		// Without the extra, the detail layout is left at the visibility set in the layout file.
		if(selectAlarmClock!=null){
			linear_alermclock.setVisibility(View.VISIBLE);
			text_title.setText(selectAlarmClock.getAlarmClockTitle());
			text_start_time.setText(ToolUtil.getStringBufferTstr(selectAlarmClock.getAlarmClockBeginTime()));
			text_end_time.setText(ToolUtil.getStringBufferTstr(selectAlarmClock.getAlarmClockEndTime()));
		}
		
		stop_music_bt = (Button) findViewById(R.id.stop_music_bt);
		stop_music_bt.setOnClickListener(this);
		
		// MediaPlayer.create returns an already prepared player, so start can follow at once.
		mediaPlayer = MediaPlayer.create(this, R.raw.oneaway);
		mediaPlayer.start();
		
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // 获取系统服务
		// The pattern waits 100 ms, vibrates 10 ms, waits 100 ms, then vibrates 600 ms, and
		// repeats until cancel.
		vibrator.vibrate(new long[] { 100, 10, 100, 600 }, 0); // 振动频率 ,0表示循环振动
	}

	/**
	 * This does the same stop-and-finish steps as the button branch in onClick.
	 */
	public void stop(View view) {
		mediaPlayer.stop();
		vibrator.cancel();
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stop_music_bt:
			mediaPlayer.stop();
			vibrator.cancel();
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// release frees the player, so mediaPlayer must not be used after this.
		vibrator.cancel();
		mediaPlayer.stop();
		mediaPlayer.release();
		super.onDestroy();
	}
}
