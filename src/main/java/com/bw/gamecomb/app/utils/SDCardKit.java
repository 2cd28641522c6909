/*
 * Builds the app's folders under the external storage root: cache/images, cache/images/head,
 * files/downloads and cache/audios below Android/data/<package name>. It also empties the image
 * and audio caches. Each getter creates its folder only when storage is mounted but always returns
 * the location, so callers may get a folder that does not exist. The Path variants return the
 * absolute path with a trailing slash so a file name can be appended.
 */
package com.bw.gamecomb.app.utils;

import android.os.Environment;

import com.bw.gamecomb.app.GamecombApp;

import java.io.File;

/**
 * 功能说明: SDCard工具类<br/>
 */
public class SDCardKit {

	/**
	 * Read once when the class loads; every folder below is built from this root.
	 */
	private static String mSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/**
	 * 功能说明: 判断SD卡是否存在
	 * 
	 * @return android.os.Environment.MEDIA_MOUNTED的值,SD卡存在或者不存在
	 */
	public static boolean isMounted() {
		// True only for the MEDIA_MOUNTED state; read-only mounts and removed media give false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	
	/**
	 * 功能说明: 图片缓存文件夹
	 * @return
	 */
	public static File getImageFile(){
		if(isMounted()){
			// A failure of mkdirs is not reported. The exists check only skips the call when the
			// folder is already there.
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images");
	}
	/**
	 * 功能说明: 图片缓存文件夹路径
	 * @return
	 */
	public static String getImageFilePath(){
		if(isMounted()){
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		// For example, this gives <root>/Android/data/<package>/cache/images/, to which a file
		// name can be added directly.
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images").getAbsolutePath() + "/";
	}
	
	/**
	 * 功能说明: 头部图片缓存文件夹
	 * @return
	 */
	public static File getImageHeadFile(){
		if(isMounted()){
			// This folder sits inside the images folder. clearImages empties it and then removes it.
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images/head");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images/head");
	}
	/**
	 * 功能说明: 头部图片缓存文件夹路径
	 * @return
	 */
	public static String getImageHeadFilePath(){
		if(isMounted()){
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images/head");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/images/head").getAbsolutePath() + "/";
	}
	
	/**
	 * 功能说明: 文件缓存文件夹
	 * @return
	 */
	public static File getDownloadFile(){
		if(isMounted()){
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/files/downloads");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/files/downloads");
	}
	/**
	 * 功能说明: 文件缓存文件夹路径
	 * @return
	 */
	public static String getDownloadFilePath(){
		if(isMounted()){
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/files/downloads");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/files/downloads").getAbsolutePath() + "/";
	}
	
	/**
	 * 功能说明: 音频文件缓存文件夹
	 * @return
	 */
	public static File getAudioFile(){
		if(isMounted()){
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/audios");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/audios");
	}
	/**
	 * 功能说明: 音频文件文件夹路径
	 * @return
	 */
	public static String getAudioFilePath(){
		if(isMounted()){
			File dirFirstFile=new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/audios");
			if(!dirFirstFile.exists()){
				dirFirstFile.mkdirs();
			}
		}
		return new File(mSDCardPath+"/Android/data/"+GamecombApp.getInstance().getPackageNames()+"/cache/audios").getAbsolutePath() + "/";
	}
	
	
	/**清空录音语音缓存*/
	public static void clearAudios(){
		// getAudioFile has already tried to create the folder, so this check mainly returns early
		// when storage is not mounted.
		File audioFile = getAudioFile();
		if(!audioFile.exists())return;
		// listFiles gives null on an I/O error. Only direct children are deleted, and File.delete
		// fails quietly on any non-empty subfolder.
		File[] listFiles = audioFile.listFiles();
		if(listFiles==null||listFiles.length<=0) return;
		for (File file2 : listFiles) {
				file2.delete();
		}
	}
	
	/**清空图片缓存*/
	public static void clearImages(){
		// As in clearAudios, getImageFile may have just created the folder.
		File imageFile = getImageFile();
		if(!imageFile.exists())return;
		File[] listFiles = imageFile.listFiles();
		if(listFiles==null||listFiles.length<=0) return;
		// Direct children are deleted. A subfolder such as head is emptied first so it can be removed.
		for (File file2 : listFiles) {
				File[] children = file2.listFiles();
				if(children!=null) for (File child : children) child.delete();
				file2.delete();
		}
	}
}
