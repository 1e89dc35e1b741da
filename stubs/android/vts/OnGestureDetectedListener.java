// Stand-in API of the device's camera gesture engine, which can't be had here; written from VTSExample's calls.
package android.vts;

public interface OnGestureDetectedListener {
	void OnGestureDetected(int result);
}
