/*
 * Reads and writes app settings in one private SharedPreferences file and commits each change
 * synchronously. Arrays of strings or ints are kept as a single string with a separator after
 * every item, and single values such as the user sign or channel ID are stored under fixed keys.
 * The per-channel notification switches are kept as a Java-serialized map encoded in Base64.
 * getChannelNotifies and setChannelNotifies form a read-modify-write pair over that map.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能说明: 首选项工具类,SP缓存管理
 */
public class PreferenceKit {

	/**
	 * Name of the preferences file that every method here reads and writes.
	 */
	private static String mName = "Gamecomb";
	/**
	 * Reverses setPreviews. String.split drops trailing empty strings, so "a'b'" gives {"a","b"}.
	 * An absent key gives {""}, a one-item array holding an empty string, and an item that itself
	 * contains an apostrophe comes back as two items.
	 */
	public static String[] getPreviews(Context context,String key) {
		String regularEx = "'";
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		String string = prefs.getString(key, "");
		String[] giftviews = string.split(regularEx);
		return giftviews;

	}

	public static void setPreviews(Context context,String key, String[] imgurls) {
		String str = "";
		String regularEx = "'";
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		// A null or empty array writes nothing, so the previous value stays.
		if (imgurls != null && imgurls.length > 0) {
			for (String url : imgurls) {
				str += url;
				str += regularEx;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, str);
			editor.commit();
		}

	}

	/**
	 * Each "#"-ended number is parsed back, so "3#1#" gives {3, 1}. An absent key gives the single
	 * piece "", which makes Integer.parseInt throw NumberFormatException, so setModules must have
	 * stored a value first.
	 */
	public static int[] getModules(Context context,String key) {
		String regularEx = "#";
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		String string = prefs.getString(key, "");
		String[] split = string.split(regularEx);
		int[] modules = new int[split.length];
		for(int i =0;i<split.length;i++){
			modules[i] = Integer.parseInt(split[i]);
		}
		return modules;
	}

	public static void setModules(Context context,String key, int[] modulelist) {
		String str = "";
		String regularEx = "#";
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		// As in setPreviews, a null or empty array leaves the stored value unchanged.
		if (modulelist != null && modulelist.length > 0) {
			for (int mn : modulelist) {
				str += mn;
				str += regularEx;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, str);
			editor.commit();
		}
	}
	
	
	/**
	 * The single-value getters below return "" when their key was never set, and each setter
	 * commits at once.
	 */
	public static String getGiftPackDes(Context context){
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		return prefs.getString("giftPackDes", "");
	}
	public static void setGiftPackDes(Context context, String giftPackDes) {
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		prefs.edit().putString("giftPackDes", giftPackDes).commit();
	}
	public static String getUserSign(Context context){
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		return prefs.getString("UserSign", "");
	}
	public static void setUserSign(Context context, String usersign) {
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		prefs.edit().putString("UserSign", usersign).commit();
	}
	public static String getUserId(Context context){
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		return prefs.getString("UserId", "");
	}
	public static void setUserId(Context context, String usersign) {
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		prefs.edit().putString("UserId", usersign).commit();
	}
	public static String getUNID(Context context){
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		return prefs.getString("UNID", "");
	}
	public static void setUNID(Context context, String channelId) {
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		prefs.edit().putString("UNID", channelId).commit();
	}
	public static String getCurrChannelId(Context context){
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		return prefs.getString("channelId", "");
	}
	public static void setCurrChannelId(Context context, String channelId) {
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		prefs.edit().putString("channelId", channelId).commit();
	}
    /**
     * Uses the same format and gives the same empty-key result as getPreviews.
     */
    public static String[] getHrefs(Context context ,String key) {
    	String regularEx = "'";
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		String string = prefs.getString(key,"");
		String[] Httpurl = string.split(regularEx);
		return Httpurl;

	}

	public static void setHrefs(Context context, String key,String[] h_f_urls) {
		String str = "";
		String regularEx = "'";
		SharedPreferences prefs = context.getSharedPreferences(mName,
				Context.MODE_PRIVATE);
		if (h_f_urls != null && h_f_urls.length > 0) {
			for (String hurl : h_f_urls) {
				str += hurl;
				str += regularEx;
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, str);
			editor.commit();
		}

	}
	/*离线推送消息开关*/
	/**从sp值读取base64并转换为map*/
	public static Map<String, Boolean> getChannelNotifies(Context context) {
		// An absent key decodes to no bytes, so the ObjectInputStream constructor throws an
		// IOException. That exception is caught and the empty HashMap is returned. A corrupt value
		// or an unknown class ends the same way.
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		String str = prefs.getString("notifyChannel", "");
		byte[] base64Bytes = Base64.decode(str, Base64.DEFAULT);
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			map = (Map<String, Boolean>) ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**map转换为base64保存到sp值*/
	public static void setChannelNotifies(Context context,String channelId ,boolean isnotify,boolean isDelete) {
		SharedPreferences prefs = context.getSharedPreferences(mName,Context.MODE_PRIVATE);
		// Loads the whole map, changes one entry, then writes the whole map back. isDelete takes
		// precedence over isnotify, and removing a channelId that is absent leaves the map
		// unchanged.
		Map<String, Boolean> map = getChannelNotifies(context);
		if(!isDelete){
			map.put(channelId, isnotify);
		}else{
			map.remove(channelId);
		}
		
		ByteArrayOutputStream toByte = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(toByte);
			oos.writeObject(map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] buf = toByte.toByteArray();
		String payCityMapBase64 = Base64.encodeToString(buf, Base64.DEFAULT);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("notifyChannel", payCityMapBase64);
		editor.commit();
	}
}
