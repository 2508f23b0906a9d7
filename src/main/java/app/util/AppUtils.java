/*
 * Groups static helpers for storing and reading default shared preferences, converting dp to
 * pixels, describing the active network, detecting proxy or VPN use, setting a flag through
 * reflection, and launching or probing apps by package name. All preference methods share one
 * cached SharedPreferences, which is filled by the first call that passes a non-null context.
 * Nothing else in the class keeps state, so the other helpers can be called in any order.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Properties;

public class AppUtils 
{

	/**
	 * Set once, from whichever context first reaches a preference method, and reused after that
	 * even when a later call passes a different context.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * A null context makes the write a silent no-op.
	 */
	public static void saveInt(Context context, String key, int value) {
		if(context == null) {
			return;
		}
		if(prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		// commit() writes on the calling thread and blocks until the value is stored, and its
		// success flag is dropped.
		prefs.edit().putInt(key, value).commit();    
	}

	public static void saveString(Context context, String key, String value) {
		if(context == null) {
			return;
		}
		if(prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		prefs.edit().putString(key, value).commit();         
	}

	public static void saveBoolean(Context context, String key, boolean flag) {
		if(context == null) {
			return;
		}
		if(prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		prefs.edit().putBoolean(key, flag).commit();         
	}

	/**
	 * With a null context the default is returned without reading storage, so reads made before
	 * any context exists give the default.
	 */
	public static int getInt(Context context, String key, int defaultValue) {
		if(context == null) {
			return defaultValue;
		}
		if(prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs.getInt(key, defaultValue);        
	}

	public static String getString(Context context, String key, String defaultValue) {
		if(context == null) {
			return defaultValue;
		}
		if(prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs.getString(key, defaultValue);         
	}

	/**
	 * A null defaultValue is returned as is when context is null, but otherwise it is unboxed for
	 * prefs.getBoolean, which throws NullPointerException.
	 */
	public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
		if(context == null) {
			return defaultValue;
		}
		if(prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs.getBoolean(key, defaultValue);         
	}

	public static int dpToPx(Context context, int value) {
		// Rounds scaled dp to the nearest pixel, so value 5 at density 2.0 gives 10, and value 3
		// at density 1.5 gives 4.5, which rounds to 5.
		return Math.round(value * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Null or empty text gives "". Otherwise each regex match is replaced by a single space and
	 * the ends are trimmed.
	 */
	public static String normalizeSpaces(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		String reg = StringDecoder.decode(new byte[]{},"");
		return text.replaceAll(reg, " ").trim();
	}
	
	/**
	 * Yields "" when context or the connectivity service is missing. Otherwise it returns a fixed
	 * label for no active network, for Wi-Fi and for other types; for mobile it returns the
	 * normalized extra info, or a fixed label when that is empty.
	 */
	public static String getNetworkName(Context context) {
		if (context == null) {
			return "";
		}
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(new byte[]{},""));
		if (conManager == null) {
			return "";
		}
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			return StringDecoder.decode(new byte[]{},"");
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return StringDecoder.decode(new byte[]{},"");
		}
		else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// getExtraInfo can return null, so only non-null values are normalized, and both null
			// and empty results take the fallback label.
			String dataCarrierName = networkInfo.getExtraInfo();
			if (dataCarrierName != null) {
				dataCarrierName = normalizeSpaces(dataCarrierName);
			}
			if(TextUtils.isEmpty(dataCarrierName)) {
				return StringDecoder.decode(new byte[]{},"");
			}
			else {
				return dataCarrierName;
			}
		}
		else {
			return StringDecoder.decode(new byte[]{},"");
		}
	}
	
	public static boolean isProxy() {
		Properties prop = System.getProperties(); 
		String proxyHost = prop.getProperty(StringDecoder.decode(new byte[]{},""));   
		String proxyPort = prop.getProperty(StringDecoder.decode(new byte[]{},""));
		String proxySet = prop.getProperty(StringDecoder.decode(new byte[]{},""));
		String isProxy2 = prop.getProperty(StringDecoder.decode(new byte[]{},""));
		// Any one of the four properties being present is enough, whatever its value, so even an
		// empty-string value counts.
		return (proxyHost != null ||proxyPort != null || proxySet != null || isProxy2 != null);
	}
	
	/**
	 * One matching interface name gives true. Any exception, including a null enumeration from
	 * getNetworkInterfaces, is logged and gives false.
	 */
	public static boolean isVpnConnected() {
		try {
			Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
			while(niList.hasMoreElements()){
				String name = niList.nextElement().getName();
				// Null names become "" so that the contains and equals checks below cannot throw.
				if(name == null){
					name = "";
				}
				if (name.contains(StringDecoder.decode(new byte[]{},"")) || name.equals(StringDecoder.decode(new byte[]{},"")) || name.contains(StringDecoder.decode(new byte[]{},""))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Log.e(StringDecoder.decode(new byte[]{},""), StringDecoder.decode(new byte[]{},""));
		}
		return false;
	}

	
	// Opens a hidden constructor, then sets a boolean field on an instance obtained through a static method.
	public static void setHiddenFlag() {
		
		// This block only makes the String constructor accessible and never calls it. If it fails,
		// the stack trace is printed and the second block still runs.
		try {
			Class<?> forName = Class.forName(StringDecoder.decode(new byte[]{},""));
			Constructor<?> constructor = forName.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
		}
		catch (Exception err) {
			err.printStackTrace();
		}

		try {
			Class<?> forName = Class.forName(StringDecoder.decode(new byte[]{},""));
			Method method = forName.getDeclaredMethod(StringDecoder.decode(new byte[]{},""));
			method.setAccessible(true);
			// A static method is invoked with a null receiver, and the object it returns is the
			// instance whose boolean field is set below.
			Object objInstance = method.invoke(null);
			Field field = forName.getDeclaredField(StringDecoder.decode(new byte[]{},""));
			field.setAccessible(true);
			
			field.setBoolean(objInstance, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * For one specific package name, the launch intent's component is replaced by a fixed
	 * component. When no launch intent exists, a short toast is shown, and any exception shows a
	 * different toast.
	 */
	public static void launchApp(Context context, String packName) {
		try { 
			PackageManager packageManager = context.getPackageManager();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packName);
			if (launchIntent != null) {
				if(packName.equals(StringDecoder.decode(new byte[]{},""))) {
					launchIntent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{},""),StringDecoder.decode(new byte[]{},"")));
				}
				context.startActivity(launchIntent);
			}
			else {
				Toast.makeText(context, StringDecoder.decode(new byte[]{99,11,15,66,70,87,71,19,70,85,9,83,68,67,8,94,18,22,82,27,15,66,18},""), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, StringDecoder.decode(new byte[]{},""), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * An app counts as installed only if it has a launch intent, so a package with no launcher
	 * activity reports false, as does any exception.
	 */
	public static boolean isAppInstalled(Context context, String packName) {
		try { 
			PackageManager packageManager = context.getPackageManager();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packName);
			if (launchIntent != null) {
				return true;
			}
			else {
				return false;
			}
		}
		catch (Exception ex) {
			return false;
		}
	}
}
