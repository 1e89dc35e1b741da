// Stand-in API of the device's camera gesture engine, which can't be had here; written from VTSExample's calls.
package android.vts;

import android.content.Context;
import android.view.SurfaceHolder;

public interface VTSAPIInterface {
	void SetOnInitDoneListener(OnInitDoneListener listener);
	void SetOnDetectionStartListener(OnDetectionStartListener listener);
	void SetOnFPSChangeDetectedListener(OnFPSChangeDetectedListener listener);
	void SetOnGestureDetectedListener(OnGestureDetectedListener listener);
	void SetOnDetectionStopListener(OnDetectionStopListener listener);
	void SetOnErrorDetectedListener(OnErrorDetectedListener listener);
	void SetOnStatusChangeDetectedListener(OnStatusChangeDetectedListener listener);

	void Init(Context context, int algorithm);
	String getVersion();
	void SetVisiblePreview(boolean visible);
	void RegisterPreview(SurfaceHolder holder, int width, int height);
	void StartVTS(int cameraId);
	void stopVTS();
	void release();

	void EnableWaveAction(boolean enable);
	void RecordGesture(boolean record, String epLock, String dt, String rpm);
	void SetAccelerometerFilter(boolean enable);
	void EnableDBGLog(boolean enable);
	void SetOrientation(int orientation);
}
