/*
 * Runs a gesture-detection test screen: it loads a gesture engine by reflection, wires the
 * engine's seven callbacks to a handler, and shows gesture counts, FPS, status and errors. Each
 * engine callback becomes a Message whose what code selects a branch in handleMessage, so all view
 * updates run on the thread that built the handler in onCreate. Start-up follows a fixed order:
 * onCreate builds the engine and its listeners, surfaceCreated calls Init, and the init-done
 * message registers the preview surface and starts detection. onPause and the back button stop and
 * release the engine and raise a quit flag that makes later messages ignored. onResume recreates
 * the screen to get a fresh engine.
 */
package com.almero.app.VTSExample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.vts.OnDetectionStartListener;
import android.vts.OnDetectionStopListener;
import android.vts.OnErrorDetectedListener;
import android.vts.OnFPSChangeDetectedListener;
import android.vts.OnGestureDetectedListener;
import android.vts.OnInitDoneListener;
import android.vts.OnStatusChangeDetectedListener;
import android.vts.VTSAPIInterface;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class VTSExample extends Activity implements SurfaceHolder.Callback {

	// UI
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private View mSurfaceLayout;  // preview container, sized by display rotation

	private TextView mTxtVersion;
	private TextView mTxtFPS;
	private TextView mTxtStatus;

	private TextView mTxtLeft;	
	private TextView mTxtRight;	
	private TextView mTxtWLeft;	
	private TextView mTxtWRight;
	private TextView mTxtCover;
	private TextView mTxtTotal;	
	private TextView mTxtWWLeft;	
	private TextView mTxtWWRight;

	/**
	 * The gesture counters are static, so every instance of this screen shares them. onCreate
	 * zeroes them, so a recreated screen starts again from zero.
	 */
	private static int mLeft;  
	private static int mRight;
	private static int mWLeft;
	private static int mWRight;
	private static int mCover;
	private static int mTotal;
	private static int mWWLeft;
	private static int mWWRight;

	/**
	 * mWaveOn and mAFlt hold the value the next click sends to the engine, which is the opposite
	 * of what their labels show. mRecord and DBG_LOG hold the state that was just sent.
	 */
	private static boolean mWaveOn;
	private static boolean mAFlt;
	private static boolean mRecord;
	private static boolean DBG_LOG;

	private TextView mTxtWaveState;
	private TextView mTxtAFltStatus;
	private Button mBtnWave;
	private Button mBtnRec;
	private Button mBtnAFlt;

	private Spinner spEPLock;
	private Spinner spDT;
	private Spinner spRPM;

	private Button mBtnClr;
	private Button mBtnDBGLOG;

	private TextView action;

	private ArrayAdapter adEPLock;
	private ArrayAdapter adDT;
	private ArrayAdapter adRPM;

	private  Context mContext ;

	/**
	 * onPause and onBackPressed set this to 1. Once it is nonzero, handleMessage drops every
	 * message, so callbacks that arrive after release touch neither the views nor the engine. A
	 * recreated screen is a new instance, so it starts at 0 again.
	 */
	private int mMsgQuit = 0;

	private VTSTESTEventHandler mEventHandler;

	private static int CAMERA_ID = 1;  // Front camera = 1, Back =0 
	/**
	 * Passed as the second argument of Init in surfaceCreated.
	 */
	private static int mAlgorithm = 6;

	/**
	 * This is null until onCreate loads it, and null again after onPause or back releases it.
	 * surfaceCreated and onResume test for null to detect a released screen.
	 */
	private VTSAPIInterface VTSEngine = null;

	/**
	 * setResource chooses the preview size from the display rotation. The init-done branch passes
	 * the same size to RegisterPreview, so the container and the preview agree.
	 */
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// build Info
		Log.e("VTSExample","==================================================");
		Log.e("VTSExample","VTSExample v2.4.0 (Build.2013.08.28)");
		Log.e("VTSExample","==================================================");
		// model check
		Log.e("VTSExample", "[BUILD_MODEL] MODEL : " + Build.MODEL);
		
		mContext 		= getBaseContext();
		// Built on the UI thread inside onCreate, so the no-argument Handler binds to that
		// thread's looper and every posted message is handled there.
		mEventHandler 	= new VTSTESTEventHandler();

		// setResource must run before the listeners exist, because the handler writes to the views
		// it looks up. It also registers this activity for surface callbacks, and those callbacks
		// are what start Init.
		setResource();   

		// Create the engine by reflection
		try {
			// The engine class is found by name at run time and built with its no-argument
			// constructor. Any failure is rethrown unchecked, so creating the screen fails instead
			// of running without an engine.
			Class c = Class.forName("android.vts.motion.VTSAPI");
			VTSEngine = (VTSAPIInterface) c.newInstance();


			Log.d("VTSExample", " VTSEngine(ptr)" + VTSEngine);

		} catch (ClassNotFoundException e) {
			throw new RuntimeException("android.vts.motion.VTSAPI" + "could not be loaded", e);
		} catch (InstantiationException e) {
			throw new RuntimeException("android.vts.motion.VTSAPI" + "could not be instantiated", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("android.vts.motion.VTSAPI" + "illegal Access", e);
		}


		// The listeners are set before surfaceCreated calls Init, so the init-done callback has a
		// receiver.
		SetOnVTSEventListener();

		mTotal = 0;
		mCover = 0;
		mWRight = 0;
		mWLeft = 0;
		mRight = 0;
		mLeft = 0;
		mWWLeft = 0;
		mWWRight = 0;

		// mWaveOn starts true, so the first Wave click sends true and shows ACTIVATED. mAFlt
		// starts false, and surfaceCreated forces the filter on, so the first filter click sends
		// false and shows OFF.
		mWaveOn = true;
		mRecord = false;
		mAFlt = false;
		DBG_LOG = false;
		mTxtWaveState.setText("WAVE : DEACTIVATED");
	}    

	/**
	 * Looks up the views, attaches the click handlers and spinner adapters, registers this
	 * activity for surface callbacks and sizes the preview container.
	 */
	private void setResource(){
		mSurfaceView = (SurfaceView)findViewById(R.id.preview);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);

		action = (TextView)findViewById(R.id.action);
		mTxtVersion = (TextView)findViewById(R.id.txtVersion);
		mTxtFPS 	= (TextView)findViewById(R.id.txtFPS);
		mTxtStatus 	= (TextView)findViewById(R.id.txtStatus);
		mTxtLeft 	= (TextView)findViewById(R.id.txtLeft);
		mTxtRight 	= (TextView)findViewById(R.id.txtRight);
		mTxtWLeft 	= (TextView)findViewById(R.id.txtWLeft);
		mTxtWRight 	= (TextView)findViewById(R.id.txtWRight);
		mTxtCover 	= (TextView)findViewById(R.id.txtCover);
		mTxtTotal 	= (TextView)findViewById(R.id.txtTotal);
		mTxtWaveState = (TextView)findViewById(R.id.txtWaveStatus);		
		mBtnWave = (Button)findViewById(R.id.BtnWave);	
		mBtnRec = (Button)findViewById(R.id.BtnREC);	
		mBtnAFlt = (Button)findViewById(R.id.BtnAflt);
		mTxtAFltStatus = (TextView)findViewById(R.id.txtAFltStatus);
		mSurfaceLayout = findViewById(R.id.sur);
		mTxtWWLeft 	= (TextView)findViewById(R.id.txtWWLeft);
		mTxtWWRight 	= (TextView)findViewById(R.id.txtWWRight);
		mBtnWave.setOnClickListener(mBtnWaveClickListener);
		mBtnRec.setOnClickListener(mBtnRecClickListener);
		mBtnAFlt.setOnClickListener(mBtnAFltClickListener);

		spEPLock = (Spinner)findViewById(R.id.param_list_Spinner_EPLock);
		// Each spinner lists a string-array resource. The record handler sends the text of the
		// selected entries to the engine.
		adEPLock = ArrayAdapter.createFromResource(this, R.array.EPLock, android.R.layout.simple_spinner_item);
		adEPLock.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spEPLock.setAdapter(adEPLock);

		spDT = (Spinner)findViewById(R.id.param_list_Spinner_DT);
		adDT = ArrayAdapter.createFromResource(this, R.array.DT, android.R.layout.simple_spinner_item);
		adDT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spDT.setAdapter(adDT);

		spRPM = (Spinner)findViewById(R.id.param_list_Spinner_RPM);
		adRPM = ArrayAdapter.createFromResource(this, R.array.RPM, android.R.layout.simple_spinner_item);
		adRPM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spRPM.setAdapter(adRPM);

		mBtnClr = (Button)findViewById(R.id.BtnClearCnt);	
		mBtnClr.setOnClickListener(mBtnClrClickListener);

		mBtnDBGLOG = (Button)findViewById(R.id.BtnDBGLog);	
		mBtnDBGLOG.setOnClickListener(mBtnDBGLogClickListener);

		// Size the preview by display rotation
		WindowManager wm = (WindowManager)  mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation = display.getRotation();
		// Rotations 0 and 180 give a 390 by 520 portrait box. Rotations 90 and 270 swap these to
		// 520 by 390.
		if (rotation == Surface.ROTATION_0|| rotation == Surface.ROTATION_180){
			mSurfaceWidth = 390; 
			mSurfaceHeight = 520;

		}else{		
			mSurfaceWidth = 520;
			mSurfaceHeight = 390; 
		}
		// LayoutParams sizes are raw pixels, not scaled by screen density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mSurfaceWidth, mSurfaceHeight);
		lp.setMargins(0,0,0,0);

		mSurfaceLayout.setLayoutParams(lp);
	}

	/**
	 * Each callback only logs and hands its int to the handler, which turns it into a Message.
	 * None of them touches a view, so view updates happen on the handler's thread whichever thread
	 * the engine calls from.
	 */
	private void SetOnVTSEventListener(){

		VTSEngine.SetOnInitDoneListener(new OnInitDoneListener(){
			public void OnInitDone() {
				Log.d("VTSExample","[VTSTEST] "+"OnInitDone()");
				mEventHandler.doneInit();

			}
		});

		VTSEngine.SetOnDetectionStartListener(new OnDetectionStartListener(){
			public void OnDetectionStart(int result) {
				Log.d("VTSExample","[VTSTEST] " + "OnDetectionStart()");
				mEventHandler.detectionStart(result);


			}
		});

		VTSEngine.SetOnFPSChangeDetectedListener(new OnFPSChangeDetectedListener(){
			public void OnFPSChangeDetected(int fps) {
				Log.d("VTSExample","[VTSTEST] " + "OnFPSChangeDetected(fps)" + fps);

				mEventHandler.fpsChangeDetected(fps);

			}
		});

		VTSEngine.SetOnGestureDetectedListener(new OnGestureDetectedListener(){
			public void OnGestureDetected(int result) {
				Log.d("VTSExample","[VTSTEST] " + "OnGestureDetected()");
				mEventHandler.gestureDetected(result);


			}
		});

		VTSEngine.SetOnDetectionStopListener(new OnDetectionStopListener(){
			public void OnDetectionStop() {
				Log.d("VTSExample","[VTSTEST] " + "OnDetectionStop()");
				mEventHandler.detectionStop();

			}
		});

		VTSEngine.SetOnErrorDetectedListener(new OnErrorDetectedListener(){
			public void OnErrorDetected(int result) {
				Log.d("VTSExample","[VTSTEST] " + "OnErrorDetected()");
				mEventHandler.errorDetected(result);


			}
		});

		VTSEngine.SetOnStatusChangeDetectedListener(new OnStatusChangeDetectedListener(){
			public void OnStatusChangeDetected(int result) {
				Log.d("VTSExample","[VTSTEST] " + "OnStatusChangeDetected()");
				mEventHandler.statusChangeDetected(result);

			}
		});
	}

	@Override
	public void onPause() {	
		Log.e("VTSExample","[VTSTEST]"+ "onPause: release()");

		// The quit flag goes up before release, so messages still queued are dropped instead of
		// being handled against a null engine.
		if (mMsgQuit == 0) {
			mMsgQuit = 1;
		}

		// stopVTS runs before release. The field is then nulled so that onResume and
		// surfaceCreated can tell the engine is gone.
		if(VTSEngine != null){
			VTSEngine.stopVTS();		
			VTSEngine.release();
			VTSEngine = null;
		}

		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// onPause released the engine. Creating the screen again makes a new engine, and its
		// surfaceCreated starts it.
		if(VTSEngine == null){
			recreate();
		}
	}


	@Override
	public void onBackPressed() {
		Log.e("VTSExample","[VTSTEST] "+ "release()");

		// This is the same teardown as onPause. When back runs first, the later onPause finds a
		// null engine and skips release.
		if (mMsgQuit == 0) {
			mMsgQuit = 1;
		}

		if(VTSEngine != null){
			VTSEngine.stopVTS();
			VTSEngine.release();
			VTSEngine = null;
		}

		super.onBackPressed();

	}

	private View.OnClickListener mBtnWaveClickListener = new View.OnClickListener() {
		public void onClick(View view) {

			Log.d("VTSExample", "Wave Toggle (mWaveOn)" + mWaveOn);


			// The engine receives the flag's value before the flag flips. For example, mWaveOn
			// true sends true, shows ACTIVATED in red and stores false. The next click sends
			// false, shows DEACTIVATED in white and stores true.
			VTSEngine.EnableWaveAction(mWaveOn); 
			if(!mWaveOn){
				mTxtWaveState.setText("WAVE : DEACTIVATED");

				mBtnWave.setTextColor(Color.WHITE);
				mWaveOn = true;

			}else{
				mTxtWaveState.setText("WAVE : ACTIVATED");

				mBtnWave.setTextColor(Color.RED);
				mWaveOn = false;

			}
		}
	};

	private View.OnClickListener mBtnRecClickListener = new View.OnClickListener() {
		public void onClick(View view) {


			Log.d("VTSExample", "Record Click (mRecord)" + mRecord);
			// mRecord flips first, and the new value goes to RecordGesture together with the three
			// spinner selections. The toast listing those selections appears only when recording
			// starts.
			if(mRecord){			
				mBtnRec.setTextColor(Color.WHITE);
				mRecord = false;
			}else if(!mRecord){						
				mBtnRec.setTextColor(Color.RED);
				mRecord = true;

				Toast toast =  Toast.makeText(mContext,(spEPLock.getSelectedItem())+" "+(spDT.getSelectedItem())+" "+(spRPM.getSelectedItem()) , Toast.LENGTH_SHORT);
				toast.show();
			}

			VTSEngine.RecordGesture(mRecord, spEPLock.getSelectedItem().toString(), spDT.getSelectedItem().toString(),spRPM.getSelectedItem().toString());

		}
	};

	private View.OnClickListener mBtnAFltClickListener = new View.OnClickListener() {
		public void onClick(View view) {	

			// As with wave, the stored value is sent before it flips. After surfaceCreated forces
			// the filter on, mAFlt false sends false and shows OFF. The next click, with mAFlt
			// true, sends true and shows ON.
			VTSEngine.SetAccelerometerFilter(mAFlt); 
			if(mAFlt){
				Log.d("VTSExample", "Accelerometer Filter ON");

				mBtnAFlt.setTextColor(Color.RED);
				mAFlt = false;
				mTxtAFltStatus.setText("ACC FLT : ON");

			}else if(!mAFlt){
				Log.d("VTSExample", "Accelerometer Filter OFF");

				mBtnAFlt.setTextColor(Color.WHITE);
				mAFlt = true;
				mTxtAFltStatus.setText("ACC FLT : OFF");
			}
		}
	};

	private View.OnClickListener mBtnClrClickListener = new View.OnClickListener() {
		public void onClick(View view) {

			CharSequence charClear = "clear";

			Toast toastClear =  Toast.makeText(mContext,charClear, Toast.LENGTH_SHORT);
			toastClear.show();

			// Zeroes all eight static counters, including the total, and rewrites each counter
			// label. The action text that shows the last gesture is left as it is.
			mLeft = mRight = mWLeft = mWRight = mCover = mTotal = mWWLeft = mWWRight =0;
			mTxtLeft.setText("LEFT : " + Integer.toString(mLeft));	
			mTxtRight.setText("RIGHT : " + Integer.toString(mRight));	
			mTxtCover.setText("COVER : " + Integer.toString(mCover));	
			mTxtWLeft.setText("WAVE L-R : " + Integer.toString(mWLeft));	
			mTxtWRight.setText("WAVE R-L : " + Integer.toString(mWRight));		
			mTxtWWLeft.setText("WLEFT : " + Integer.toString(mWWLeft));	
			mTxtWWRight.setText("WRIGHT : " + Integer.toString(mWWRight));
			mTxtTotal.setText("TOTAL : " + Integer.toString(mTotal));
		}
	};

	private View.OnClickListener mBtnDBGLogClickListener = new View.OnClickListener() {
		public void onClick(View view) {			

			// DBG_LOG flips first and the new value is sent, so a red button means debug logging
			// is on.
			if(DBG_LOG){	
				Log.d("VTSExample", "DBG_LOG_OFF");
				mBtnDBGLOG.setTextColor(Color.WHITE);
				DBG_LOG = false;
			}else if(!DBG_LOG){		
				Log.d("VTSExample", "DBG_LOG_ON");
				mBtnDBGLOG.setTextColor(Color.RED);
				DBG_LOG = true;			
			}			
			VTSEngine.EnableDBGLog(DBG_LOG);
		}
	};



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Keeps the latest holder, which the init-done branch registers as the preview target.
		mSurfaceHolder = holder;
	}

	/**
	 * Init is started only once a drawing surface exists. The filter is forced on here to match
	 * the ON label. A screen whose engine onPause released leaves Init to the screen onResume
	 * creates again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {			
		if(VTSEngine == null){
			return;
		}
		VTSEngine.Init(mContext, mAlgorithm);

		mBtnAFlt.setTextColor(Color.RED);
		mTxtAFltStatus.setText("ACC FLT : ON");
		VTSEngine.SetAccelerometerFilter(true);
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {					
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("VTSExample", "onConfigureationChanged()");		
		super.onConfigurationChanged(newConfig);

		// Portrait and landscape both send orientation 0. Any other orientation sends nothing.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){//PORTRAIT MODE

			VTSEngine.SetOrientation(0);				

		}else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){//LANDSCAPE MODE 
			VTSEngine.SetOrientation(0);			


		}
	}

	/**
	 * The what codes are 0 init done, 1 detection start, 2 gesture, 3 detection stop, 4 error, 5
	 * status change and 6 FPS. arg1 carries the callback's int.
	 */
	private class VTSTESTEventHandler extends Handler{

		@Override
		public void handleMessage(Message msg){

			if(mMsgQuit == 0){

				switch(msg.what){

				case 0 ://VTS_TEST_INIT_DONE
				{

					Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_INIT_DONE");
					CharSequence charInit = "VTS_TEST_INIT_DONE";

					Toast toastInit =  Toast.makeText(mContext,charInit, Toast.LENGTH_SHORT);
					toastInit.show();			
					mTxtVersion.setText("VERSION : " + VTSEngine.getVersion());

					Log.e("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_INIT_DONE @ call StartVTS()");
					// The preview is registered with the current holder and the setResource size
					// before StartVTS is called with CAMERA_ID.
					VTSEngine.SetVisiblePreview(true);					
					VTSEngine.RegisterPreview(mSurfaceHolder, mSurfaceWidth, mSurfaceHeight);
					VTSEngine.StartVTS(CAMERA_ID); 
				}
				break;

				case 1 : //VTS_DETECTION_START
				{
					Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_DETECTION_START");

					CharSequence charDetectionStart = "VTS_DETECTION_START";

					Toast toastDetectionStart =  Toast.makeText(mContext,charDetectionStart, Toast.LENGTH_SHORT);
					toastDetectionStart.show();



					// No arg1 value has any effect here; this branch only shows the toast.
					switch(msg.arg1){

					case 0:
					{	   

					}
					break;             

					}

				}
				break;

				case 6: //VTS_TEST_FPS_DETECTED
				{
					Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_FPS_DETECTED (FPS)" + msg.arg1);
					mTxtFPS.setText("FPS:" + msg.arg1);
				}
				break;

				case 2://VTS_TEST_GESTURE_DETECTED
				{
					Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_GESTURE_DETECTED");
					String msgGesture = "";

					// Codes 0 to 4 add to mTotal as well as to their own counter, while 5 and 6
					// add only to their own. For example, LEFT then WWLEFT gives LEFT 1, WLEFT 1
					// and TOTAL 1. Any other code leaves every counter unchanged and blanks the
					// action label.
					switch(msg.arg1){

					case 0:	//DETECT_GESTURE_LEFT
						msgGesture = "LEFT";
						
						mLeft++;						
						mTxtLeft.setText("LEFT : " + Integer.toString(mLeft));
						mTotal++;

						break;
					case 1:	//DETECT_GESTURE_RIGHT
						msgGesture = "RIGHT";
						
						mRight++;						
						mTxtRight.setText("RIGHT : " + Integer.toString(mRight));
						mTotal++;

						break;
					case 2:	//DETECT_GESTURE_COVER
						msgGesture = "COVER";						
						mCover++;
						
						mTxtCover.setText("COVER : " + Integer.toString(mCover));
						mTotal++;

						break;
					case 3:	//DETECT_GESTURE_WAVE_LEFT
						msgGesture = "WAVE L-R";
						
						mWLeft++;						
						mTxtWLeft.setText("WAVE L-R : " + Integer.toString(mWLeft));
						mTotal++;

						break;
					case 4:	//DETECT_GESTURE_WAVE_RIGHT
						msgGesture = "WAVE R-L";						
						mWRight++;

						mTxtWRight.setText("WAVE R-L : " + Integer.toString(mWRight));
						mTotal++;

						break;
					case 5:	//DETECT_GESTURE_WAVE_WLEFT
						msgGesture = "WWLEFT";						
						mWWLeft++;

						mTxtWWLeft.setText("WLEFT : " + Integer.toString(mWWLeft));

						break;
					case 6:	//DETECT_GESTURE_WAVE_WRIGHT
						msgGesture = "WWRIGHT";						
						mWWRight++;
						mTxtWWRight.setText("WRIGHT : " + Integer.toString(mWWRight));

						break;						
					}

					action.setText(msgGesture);

					mTxtTotal.setText("TOTAL : " + Integer.toString(mTotal));

				}
				break;

				case 3: //VTS_DETECTION_STOP
				Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_DETECTION_STOP");
				break;

				case 4: //VTS_ERROR_DETECTED
				{
					Log.e("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_ERROR_DETECTED");
					String msgErr = "";

					// Codes 0 to 8 map to names. Any other code logs an empty name, and unless it
					// is 100 it shows an empty dialog.
					switch(msg.arg1){

					case 0:
						msgErr = "ERR_PERMISSION_DENIED";						
						break;
					case 1:
						msgErr = "ERR_CAM_INIT";						
						break;
					case 2:
						msgErr = "ERR_CREATE_EYECAN_MODULE";						
						break;
					case 3:
						msgErr = "ERR_CAM_ON";						
						break;
					case 4:
						msgErr = "ERR_CAM_OFF";						
						break;
					case 5:
						msgErr = "ERR_FRAME";						
						break;

					case 6:
						msgErr = "ERR_CAMERA_IN_USE";						
						break;						
					case 7:
						msgErr = "ERR_START";						
						break;
					case 8:
						msgErr = "ERR_STOP";						
						break;						
					}   


					Log.e("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_ERROR_DETECTED (err)" + msgErr);

					if( msg.arg1 != 100 ){	// code 100 shows no popup

						// The dialog is built on the activity, not on mContext. OK only dismisses
						// it and does nothing with the engine.
						AlertDialog.Builder ab = new AlertDialog.Builder(VTSExample.this);                      
						ab.setMessage(msgErr);
						ab.setTitle("Error Msg");

						ab.setPositiveButton("OK", new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog,int whichButton){
								Log.d("VTSExample", "ERROR_DETECTED(OK)");
								dialog.dismiss();                   
							}            
						}); 
						ab.show();
					}
				}
				break;

				case 5: //VTS_TEST_STATUS_CHANGE_DETECTED
				{
					Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_STATUS_CHANGE_DETECTED");
					String msgStatus = "";

					// A code outside 0 to 3 other than 100 still updates the label, with an empty
					// status.
					switch(msg.arg1){

					case 0:
						msgStatus = "STATUS_START";						
						break;
					case 1:
						msgStatus = "STATUS_STOP";						
						break;
					case 2:
						msgStatus = "STATUS_STABLE";						
						break;
					case 3:
						msgStatus = "STATUS_NOT_STABLE";
						break;
					}  

					if( msg.arg1 != 100 ){	// code 100 leaves the status unchanged
						Log.d("VTSExample", "[VTSTEST] " + "handleMessage() : VTS_TEST_STATUS_CHANGE_DETECTED (statusChange)" + msgStatus);
						mTxtStatus.setText("STATUS : " + msgStatus);
					}

				}
				break;

				}
			}
		}



		/**
		 * Each helper builds a Message carrying its what code and, where given, the callback's int
		 * in arg1, then queues it with sendMessage. The switch in handleMessage therefore runs
		 * later on the handler's thread, not inside the engine callback.
		 */
		public void doneInit(){	
			Message msg = new Message();
			msg.what = 0;
			msg.obj = 0;

			sendMessage(msg);				

		}

		public void detectionStart(int result){	
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = result;
			msg.obj = 0;

			sendMessage(msg);				

		}

		public void fpsChangeDetected(int fps){	
			Message msg = new Message();
			msg.what = 6;
			msg.arg1 = fps;
			msg.obj = 0;

			sendMessage(msg);				

		}

		public void gestureDetected(int result){	
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = result;
			msg.obj = 0;

			sendMessage(msg);				

		}

		/**
		 * Carries no arg1; the stop branch only logs.
		 */
		public void detectionStop()	{	
			Message msg = new Message();
			msg.what = 3;
			msg.obj = 0;

			sendMessage(msg);				

		}

		public void errorDetected(int result){	
			Message msg = new Message();
			msg.what = 4;
			msg.arg1 = result;
			msg.obj = 0;

			sendMessage(msg);				

		}

		/**
		 * Unlike the other helpers, this one leaves obj unset. handleMessage never reads obj
		 * either way.
		 */
		public void statusChangeDetected(int result){	
			Message msg = new Message();
			msg.what = 5;
			msg.arg1 = result;

			sendMessage(msg);				

		}



	}

}
