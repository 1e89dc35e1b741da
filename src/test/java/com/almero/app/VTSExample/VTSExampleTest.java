/*
 * Robolectric tests of the VTSExample activity, one behaviour each, with VTSAPI playing the engine
 * the activity creates. start() builds and resumes a fresh activity, then surface() gives it its
 * preview surface, takes the newest engine from VTSAPI.last and runs queued main-thread work. A
 * test fires engine events through the listeners the activity registered on that engine, idles the
 * looper, and reads the screen's TextViews and the engine's recorded fields. Any step that builds
 * a new activity or engine must be followed by surface(), or start(), before engine or activity is
 * read again.
 */
package com.almero.app.VTSExample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.vts.motion.VTSAPI;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of VTSExample, driven as Android and the engine drive it. */
@RunWith(RobolectricTestRunner.class)
public class VTSExampleTest {

	/**
	 * Reassigned by start() and surface(), so after a screen is created again they refer to the
	 * newest activity and engine, not the first.
	 */
	private ActivityController<VTSExample> controller;
	private VTSExample activity;
	private VTSAPI engine;

	/** Launches the activity and hands it its surface, as Android does. */
	@Before
	public void start() {
		// setup() runs the activity through create, start, resume and visible before the surface
		// is handed over.
		controller = Robolectric.buildActivity(VTSExample.class).setup();
		surface();
	}

	/** Hands the controller's current activity its surface. */
	private void surface() {
		activity = controller.get();
		// VTSAPI's constructor stores each new instance here, so this is the engine the current
		// activity built, as long as nothing has created another since.
		engine = VTSAPI.last;
		// The activity's surfaceCreated callback is called directly with the preview view's
		// holder, which is the same holder the first test expects the engine to receive.
		activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview)).getHolder());
		idle();
	}

	private void idle() {
		// Runs every task queued on the main looper, so UI updates the activity posted from engine
		// callbacks are applied before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private TextView view(int id) {
		// Buttons are read through this cast too, for their text colour, since Button extends
		// TextView.
		return (TextView) activity.findViewById(id);
	}

	private String text(int id) {
		return view(id).getText().toString();
	}

	@Test
	public void startInitsEngineAndStartsFrontCameraWithPreview() {
		assertEquals(6, engine.algorithm);
		assertTrue(ShadowToast.showedToast("VTS_TEST_INIT_DONE"));
		assertTrue(ShadowToast.showedToast("VTS_DETECTION_START"));
		assertEquals("VERSION : " + engine.getVersion(), text(R.id.txtVersion));
		assertTrue(engine.previewVisible);
		assertSame(((SurfaceView) activity.findViewById(R.id.preview)).getHolder(), engine.previewHolder);
		// In the default rotation the preview is registered as 390 wide and 520 high, and the
		// first assertion after rotating checks that these swap.
		assertEquals(390, engine.previewWidth);
		assertEquals(520, engine.previewHeight);
		assertEquals(390, activity.findViewById(R.id.sur).getLayoutParams().width);
		assertEquals(1, engine.cameraId);
		assertEquals("STATUS : STATUS_START", text(R.id.txtStatus));
		assertEquals("WAVE : DEACTIVATED", text(R.id.txtWaveStatus));
		assertEquals("ACC FLT : ON", text(R.id.txtAFltStatus));
		assertTrue(engine.filter);

		// The rotation is set first and start() then builds a new activity, so the 520 by 390 size
		// checked next comes from that activity's engine.
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		start();
		assertEquals(520, engine.previewWidth);
		assertEquals(390, engine.previewHeight);
	}

	@Test
	public void gesturesCountAndOnlyFirstFiveCountTowardTotal() {
		String[] actions = {"LEFT", "RIGHT", "COVER", "WAVE L-R", "WAVE R-L", "WWLEFT", "WWRIGHT"};
		String[] labels = {"LEFT : ", "RIGHT : ", "COVER : ", "WAVE L-R : ", "WAVE R-L : ", "WLEFT : ", "WRIGHT : "};
		int[] ids = {R.id.txtLeft, R.id.txtRight, R.id.txtCover, R.id.txtWLeft, R.id.txtWRight,
				R.id.txtWWLeft, R.id.txtWWRight};
		// Codes 0 to 6 are each fired once, and each one's own counter reaches 1. TOTAL follows
		// min(code + 1, 5): after code 4 it is 5, and codes 5 and 6 leave it at 5, so only codes 0
		// to 4 count toward it.
		for (int code = 0; code < 7; code++) {
			engine.gesture.OnGestureDetected(code);
			idle();
			assertEquals(actions[code], text(R.id.action));
			assertEquals(labels[code] + "1", text(ids[code]));
			assertEquals("TOTAL : " + Math.min(code + 1, 5), text(R.id.txtTotal));
		}

		// Code 7 has no name here, so the action text is empty and TOTAL stays at 5.
		engine.gesture.OnGestureDetected(7);
		idle();
		assertEquals("", text(R.id.action));
		assertEquals("TOTAL : 5", text(R.id.txtTotal));
	}

	@Test
	public void clearResetsAllEightCounters() {
		// All seven gestures are fired before a single idle, so clearing is checked against
		// counters that were all non-zero.
		for (int code = 0; code < 7; code++) engine.gesture.OnGestureDetected(code);
		idle();
		click(R.id.BtnClearCnt);
		assertEquals("clear", ShadowToast.getTextOfLatestToast());
		assertEquals("LEFT : 0", text(R.id.txtLeft));
		assertEquals("RIGHT : 0", text(R.id.txtRight));
		assertEquals("COVER : 0", text(R.id.txtCover));
		assertEquals("WAVE L-R : 0", text(R.id.txtWLeft));
		assertEquals("WAVE R-L : 0", text(R.id.txtWRight));
		assertEquals("WLEFT : 0", text(R.id.txtWWLeft));
		assertEquals("WRIGHT : 0", text(R.id.txtWWRight));
		assertEquals("TOTAL : 0", text(R.id.txtTotal));
	}

	@Test
	public void fpsIsShown() {
		engine.fpsChange.OnFPSChangeDetected(30);
		idle();
		assertEquals("FPS:30", text(R.id.txtFPS));
	}

	@Test
	public void statusIsShownAndCode100LeavesIt() {
		String[] names = {"STATUS_START", "STATUS_STOP", "STATUS_STABLE", "STATUS_NOT_STABLE"};
		// The codes are walked from 3 down to 0, so the shown status ends at STATUS_START, the
		// same text the next check expects after code 100.
		for (int code = 3; code >= 0; code--) {
			engine.statusChange.OnStatusChangeDetected(code);
			idle();
			assertEquals("STATUS : " + names[code], text(R.id.txtStatus));
		}

		engine.statusChange.OnStatusChangeDetected(100);
		idle();
		assertEquals("STATUS : STATUS_START", text(R.id.txtStatus));

		// A code outside 0 to 3 other than 100 leaves only the label, with an empty name.
		engine.statusChange.OnStatusChangeDetected(9);
		idle();
		assertEquals("STATUS : ", text(R.id.txtStatus));
	}

	@Test
	public void errorsShowDialogClosedByOkExceptCode100() {
		// Indexed by error code: codes 0 to 8 have names, and code 9 gives a dialog with an empty
		// message.
		String[] names = {"ERR_PERMISSION_DENIED", "ERR_CAM_INIT", "ERR_CREATE_EYECAN_MODULE", "ERR_CAM_ON",
				"ERR_CAM_OFF", "ERR_FRAME", "ERR_CAMERA_IN_USE", "ERR_START", "ERR_STOP", ""};
		for (int code = 0; code < names.length; code++) {
			engine.error.OnErrorDetected(code);
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("Error Msg", shadowOf(dialog).getTitle().toString());
			assertEquals(names[code], shadowOf(dialog).getMessage().toString());
			// Pressing the positive button must close the dialog before the next code is fired,
			// which the following isShowing check proves.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(dialog.isShowing());
		}

		// If code 100 opened a dialog, the latest dialog would be a new object, so assertSame
		// shows that none was created.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		engine.error.OnErrorDetected(100);
		idle();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void waveButtonToggles() {
		click(R.id.BtnWave);
		assertTrue(engine.wave);
		assertEquals("WAVE : ACTIVATED", text(R.id.txtWaveStatus));
		assertEquals(Color.RED, view(R.id.BtnWave).getCurrentTextColor());

		click(R.id.BtnWave);
		assertFalse(engine.wave);
		assertEquals("WAVE : DEACTIVATED", text(R.id.txtWaveStatus));
		assertEquals(Color.WHITE, view(R.id.BtnWave).getCurrentTextColor());
	}

	@Test
	public void recordSendsSpinnerTextsAndToastsOnlyOnStart() {
		((Spinner) activity.findViewById(R.id.param_list_Spinner_EPLock)).setSelection(1);
		((Spinner) activity.findViewById(R.id.param_list_Spinner_RPM)).setSelection(1);
		click(R.id.BtnREC);
		assertTrue(engine.record);
		assertEquals("EPLock 2 DT 1 RPM 2", engine.epLock + " " + engine.dt + " " + engine.rpm);
		assertEquals("EPLock 2 DT 1 RPM 2", ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, view(R.id.BtnREC).getCurrentTextColor());

		// The count of shown toasts is taken before stopping, so the equal count afterwards shows
		// that stopping a recording shows no toast.
		int toasts = ShadowToast.shownToastCount();
		click(R.id.BtnREC);
		assertFalse(engine.record);
		// Stopping still passes the same spinner texts, with record now false.
		assertEquals("EPLock 2", engine.epLock);
		assertEquals(Color.WHITE, view(R.id.BtnREC).getCurrentTextColor());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void filterButtonTogglesAlsoAfterScreenIsCreatedAgain() {
		click(R.id.BtnAflt);
		assertFalse(engine.filter);
		assertEquals("ACC FLT : OFF", text(R.id.txtAFltStatus));

		// The old activity is torn down and start() builds a new one, whose new engine starts with
		// the filter on again.
		controller.pause().stop().destroy();
		start();
		assertTrue(engine.filter);
		assertEquals("ACC FLT : ON", text(R.id.txtAFltStatus));
		click(R.id.BtnAflt);
		assertFalse(engine.filter);
		assertEquals("ACC FLT : OFF", text(R.id.txtAFltStatus));
		click(R.id.BtnAflt);
		assertTrue(engine.filter);
		assertEquals("ACC FLT : ON", text(R.id.txtAFltStatus));
	}

	@Test
	public void debugLogButtonToggles() {
		click(R.id.BtnDBGLog);
		assertTrue(engine.dbgLog);
		assertEquals(Color.RED, view(R.id.BtnDBGLog).getCurrentTextColor());

		click(R.id.BtnDBGLog);
		assertFalse(engine.dbgLog);
		assertEquals(Color.WHITE, view(R.id.BtnDBGLog).getCurrentTextColor());
	}

	@Test
	public void turningSetsOrientationWithoutNewActivity() {
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		assertEquals(0, engine.orientation);

		// The field is reset to -1, so the 0 seen next can only come from a new SetOrientation
		// call made for portrait.
		engine.orientation = -1;
		config = new Configuration(config);
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(config);
		assertEquals(0, engine.orientation);
		// The same activity object remains after both changes, so the configuration change is
		// handled without the activity being created again.
		assertSame(activity, controller.get());
	}

	@Test
	public void backOrPauseStopsAndReleasesOnceAndLaterEventsChangeNothing() {
		activity.onBackPressed();
		controller.pause();
		idle();
		// Back followed by pause gives the engine one stop and one release, not two of each.
		assertEquals(1, engine.stops);
		assertEquals(1, engine.releases);
		assertEquals("STATUS : STATUS_START", text(R.id.txtStatus));
		// A gesture after release leaves the LEFT counter at 0.
		engine.gesture.OnGestureDetected(0);
		idle();
		assertEquals("LEFT : 0", text(R.id.txtLeft));

		start();
		// The order is reversed here, pause and then back, on a fresh activity and engine, and the
		// counts are still one each.
		controller.pause();
		activity.onBackPressed();
		assertEquals(1, engine.stops);
		assertEquals(1, engine.releases);

		// Back from the background, the screen gets a new engine and starts it when the surface
		// returns.
		start();
		// The engine released on pause is kept so it can be compared with the one in use after
		// resume.
		VTSAPI released = engine;
		controller.pause().stop().restart().resume();
		surface(); // the old screen, whose engine is released
		surface(); // the screen onResume created again
		assertNotSame(released, engine);
		// The new engine is started with camera 1, the same id the first test checks.
		assertEquals(1, engine.cameraId);
		assertEquals("STATUS : STATUS_START", text(R.id.txtStatus));
	}
}
