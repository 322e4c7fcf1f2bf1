/*
 * Shows a single drawable chosen by the "position" extra. Position 2 uses a zoomable view;
 * positions 3 and 4 set the image as the background of a plain ImageView. Any other value,
 * including 1, loads nothing and leaves visibility as the layout sets it. The bitmap is decoded on
 * a worker thread, which then sends a message; the handler, running on the main thread, attaches
 * the bitmap to whichever view the same position selects.
 */
package com.cysano.activty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysano.R;
import com.cysano.tool.CloseActivityTool;
import com.cysano.view.ImageZoomView;
import com.cysano.view.SimpleZoomListener;
import com.cysano.view.ZoomState;

public class LyysActivity extends Activity {
	private ImageZoomView mZoomView;
	private ZoomState mZoomState;
	private Bitmap mBitmap;
	private SimpleZoomListener mZoomListener;

	/**
	 * A value of 0 means no image was chosen, and it gates the loading thread below.
	 */
	private int Imageid=0;
	private ImageView imageView_678;
	private int position=0;
	private ImageView tb_iv_back,tb_iv_right;
	private TextView tb_tv_mid;
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.llys);
		CloseActivityTool.add(this);	
		initView();
		
		position=getIntent().getIntExtra("position", 0);

		if(position==1){
			
		}else if(position==2){
			Imageid=R.drawable.exian_yanshi;
			mZoomView.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			imageView_678.setVisibility(View.GONE);
		}else if(position==3){
			Imageid=R.drawable.zs_anshun;
			mZoomView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			imageView_678.setVisibility(View.VISIBLE);
		}else if(position==4){
			Imageid=R.drawable.zs_siji;
			mZoomView.setVisibility(View.GONE);
			imageView_678.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
		
		
		// 加载图片
		if(Imageid != 0){
			// Decoding happens off the main thread. mBitmap is written before the message is sent,
			// and the handler reads it only after receiving that message.
			Thread thread=new Thread(new Runnable(){
				@Override
				public void run() {
					mBitmap = BitmapFactory.decodeResource(getResources(), Imageid);
					handler.sendEmptyMessage(0);
				}
			});
			thread.start();
		}
		
	}
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates it. This field
	 * initializer runs while the activity is being constructed on the main thread, so
	 * handleMessage can touch views.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (position == 2) {
				mZoomView.setImage(mBitmap);
				// A fresh ZoomState is made on each load and given to both the view and the touch
				// listener, so both hold the same state object.
				mZoomState = new ZoomState();
				mZoomView.setZoomState(mZoomState);
				mZoomListener = new SimpleZoomListener();
				mZoomListener.setZoomState(mZoomState);
				mZoomView.setOnTouchListener(mZoomListener);
				// The reset runs after everything is wired, so the values reach a view that
				// already has its image and state.
				resetZoomState();
			}else if(position==3){
				imageView_678.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			}else if(position==4){
				imageView.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			}
			
		}
	};

	private void initTopBar() {
		tb_iv_back=(ImageView)findViewById(R.id.tb_iv_back);
		tb_tv_mid=(TextView)findViewById(R.id.tb_tv_mid);
		tb_tv_mid.setText("图片详情");
		tb_iv_right=(ImageView)findViewById(R.id.tb_iv_right);
		// This button only finishes, while the hardware back key opens MainActivity first.
		tb_iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		initTopBar();
		mZoomView = (ImageZoomView) findViewById(R.id.imageZoomView);
		imageView= (ImageView)findViewById(R.id.imageView);
		imageView_678 = (ImageView) findViewById(R.id.imageView_678);
	}

	/**
	 * Sets pan to 0.5 on both axes and zoom to 1, then calls notifyObservers on the shared state.
	 */
	private void resetZoomState() {
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}
	
	@Override
	protected void onDestroy() {
		CloseActivityTool.remove(this);
		super.onDestroy();
	}
	
	//点击回退键时回到主页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first press, not on auto-repeats, and returns true so the default back
		// handling is skipped.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent=new Intent(LyysActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
