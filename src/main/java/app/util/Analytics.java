/*
 * Forwards analytics events unchanged to the Umeng MobclickAgent, with overloads for a bare event
 * id, an id with one label string, and an id with a map of string attributes, plus one call that
 * also carries a number.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Analytics {

	public static void onEvent(Context context, String event, String label) {
		MobclickAgent.onEvent(context, event, label);  
	}
	  
	public static void onEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);  
	}
	
	public static void onEvent(Context context, String event, Map<String, String> values) {
		MobclickAgent.onEvent(context, event, values);
	}
	
	/**
	 * The attribute map and the integer du are passed through to MobclickAgent.onEventValue as is,
	 * with no checks or defaults added here.
	 */
	public static void onEventValue(Context context, String event, Map<String, String> m, int du) {
		MobclickAgent.onEventValue(context, event, m, du);
	}
	
}
