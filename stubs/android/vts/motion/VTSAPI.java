// Plain stand-in for the device's camera gesture engine, which can't be had here. It keeps the
// listeners and what it was last told, and answers Init, StartVTS and stopVTS through the
// listeners as the engine does. The camera's events (gestures, FPS, status, errors) are delivered
// by a test through the kept listeners.
package android.vts.motion;

import android.content.Context;
import android.view.SurfaceHolder;
import android.vts.OnDetectionStartListener;
import android.vts.OnDetectionStopListener;
import android.vts.OnErrorDetectedListener;
import android.vts.OnFPSChangeDetectedListener;
import android.vts.OnGestureDetectedListener;
import android.vts.OnInitDoneListener;
import android.vts.OnStatusChangeDetectedListener;
import android.vts.VTSAPIInterface;

public class VTSAPI implements VTSAPIInterface {

	/** The engine the app created last, for a test to read. */
	public static VTSAPI last;

	public OnInitDoneListener initDone;
	public OnDetectionStartListener detectionStart;
	public OnFPSChangeDetectedListener fpsChange;
	public OnGestureDetectedListener gesture;
	public OnDetectionStopListener detectionStop;
	public OnErrorDetectedListener error;
	public OnStatusChangeDetectedListener statusChange;

	public Context context;
	public int algorithm = -1;
	public boolean previewVisible;
	public SurfaceHolder previewHolder;
	public int previewWidth, previewHeight;
	public int cameraId = -1;
	public boolean wave, filter, dbgLog, record;
	public String epLock, dt, rpm;
	public int orientation = -1;
	public int stops, releases;

	public VTSAPI() {
		last = this;
	}

	public void SetOnInitDoneListener(OnInitDoneListener listener) { initDone = listener; }
	public void SetOnDetectionStartListener(OnDetectionStartListener listener) { detectionStart = listener; }
	public void SetOnFPSChangeDetectedListener(OnFPSChangeDetectedListener listener) { fpsChange = listener; }
	public void SetOnGestureDetectedListener(OnGestureDetectedListener listener) { gesture = listener; }
	public void SetOnDetectionStopListener(OnDetectionStopListener listener) { detectionStop = listener; }
	public void SetOnErrorDetectedListener(OnErrorDetectedListener listener) { error = listener; }
	public void SetOnStatusChangeDetectedListener(OnStatusChangeDetectedListener listener) { statusChange = listener; }

	public void Init(Context context, int algorithm) {
		this.context = context;
		this.algorithm = algorithm;
		if (releases == 0 && initDone != null) initDone.OnInitDone();
	}

	public String getVersion() {
		return "stand-in 1.0";
	}

	public void SetVisiblePreview(boolean visible) { previewVisible = visible; }

	public void RegisterPreview(SurfaceHolder holder, int width, int height) {
		previewHolder = holder;
		previewWidth = width;
		previewHeight = height;
	}

	public void StartVTS(int cameraId) {
		this.cameraId = cameraId;
		if (releases > 0) return;
		if (detectionStart != null) detectionStart.OnDetectionStart(0);
		if (statusChange != null) statusChange.OnStatusChangeDetected(0);
	}

	public void stopVTS() {
		stops++;
		if (releases > 0) return;
		if (detectionStop != null) detectionStop.OnDetectionStop();
		if (statusChange != null) statusChange.OnStatusChangeDetected(1);
	}

	public void release() { releases++; }

	public void EnableWaveAction(boolean enable) { wave = enable; }

	public void RecordGesture(boolean record, String epLock, String dt, String rpm) {
		this.record = record;
		this.epLock = epLock;
		this.dt = dt;
		this.rpm = rpm;
	}

	public void SetAccelerometerFilter(boolean enable) { filter = enable; }
	public void EnableDBGLog(boolean enable) { dbgLog = enable; }
	public void SetOrientation(int orientation) { this.orientation = orientation; }
}
