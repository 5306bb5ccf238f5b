/*
 * main runs the one Robolectric test through JUnitCore, prints any failure traces and turns the
 * outcome into the exit code, so a shell can tell a failed start from a good one. launch builds
 * the package's launcher activity first and then the activity for the intent that
 * PhoneApp.nextStarted gives, both through show.
 */
package com.ellefen.savecall.phone;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does: the launcher screen on the emulated phone, against the stub
 * server, until the next screen opens; prints what each shows. Run with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	public static void main(String[] args) {
		// This tells Robolectric to instrument the Android classes itself rather than use its
		// preinstrumented jars, so it has to be set before JUnitCore starts the runner.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Intent launch = PhoneApp.appContext.getPackageManager().getLaunchIntentForPackage(PhoneApp.appContext.getPackageName());
		show(launch);
		show(PhoneApp.nextStarted());
	}

	private static void show(Intent intent) throws ClassNotFoundException {
		// The intent needs an explicit component. A null component throws NullPointerException,
		// and a class that is not an Activity makes asSubclass throw ClassCastException. setup()
		// carries the activity through create, start and resume before its views are read.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		System.out.println("== " + activity.getClass().getName() + " " + PhoneApp.texts(activity.getWindow().getDecorView()));
	}
}
