/*
 * Starts other activities from the current one, either with a plain intent or with a DataModel
 * packed into a Bundle under the key "model". IntentModels.getModel reads it back on the target
 * side. Each launch method does the same thing as the matching start method.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.model2.DataModel;

public class Navigator {

	public static void startActivity(Activity currentActivity, Class<?> targetActivityClass) {
		Intent i = new Intent(currentActivity, targetActivityClass);
		currentActivity.startActivity(i);
	}

	public static void startActivityWithModel(Activity currentActivity, Class<?> targetActivityClass,
			DataModel model) {
		Intent i = new Intent(currentActivity, targetActivityClass);
		Bundle b = new Bundle();
		// The key must stay "model" to match IntentModels.getSerializableModel; a null model
		// arrives as no model, and getModel returns null.
		b.putSerializable("model", model);
		i.putExtras(b);
		currentActivity.startActivity(i);
	}

	public static void launchActivity(Activity currentActivity, Class<?> targetActivityClass) {
		Intent i = new Intent(currentActivity, targetActivityClass);
		currentActivity.startActivity(i);
	}

	public static void launchActivityWithModel(Activity currentActivity, Class<?> targetActivityClass,
			DataModel model) {
		Intent i = new Intent(currentActivity, targetActivityClass);
		Bundle b = new Bundle();
		b.putSerializable("model", model);
		i.putExtras(b);
		currentActivity.startActivity(i);
	}

	public static void finishActivity(Activity currentActivity, Class<?> targetClass) {
		currentActivity.finish();
	}

}
