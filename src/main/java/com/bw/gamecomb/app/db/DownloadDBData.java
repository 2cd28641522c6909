/*
 * Holds one row of the download table as a plain mutable object. DownloadDBService turns its
 * getters into column values for inserts and updates, and DownloadDBStorage builds one through the
 * no-argument constructor and setters when reading a cursor. Text fields start as empty strings
 * and the size and speed fields as "0", so a new object has a value for every column except the
 * id.
 */
package com.bw.gamecomb.app.db;

public class DownloadDBData {
	/**
	 * Row key of the _id column. It stays null until set or read back, and the service never puts
	 * it into column values, so an insert always gets an id assigned by the table.
	 */
	private Integer mId;
	private String mAppGameId = "";
	private String mGameId = "";
	private String mGameName = "";
	private String mDownloadUrl = "";
	private String mPackageName = "";
	private String mIcon = "";
	private String mChannelId = "";
	private String mNewDownloadUrl = "";
	private String mNewVersion = "";
	private String mVersion = "";
	private String mReleaseNote = "";
	/**
	 * Size and speed are kept as text with the default "0" and go to text columns unchanged;
	 * nothing here parses them.
	 */
	private String mGameSize = "0";
	private String mDownloadSize = "0";
	private String mDownloadSpeed = "0";
	/**
	 * Type goes to a not-null int column and is the filter for lists by type. Status is nullable
	 * in the table but is always written from this int, so a stored row gets 0 when status was
	 * never set.
	 */
	private int mType = 0;
	private int mStatus = 0;
	public DownloadDBData() {
		
	}

	/**
	 * Each constructor sets only the fields it takes, and the rest keep their defaults. Passing
	 * null for game name, package name or icon makes a later insert fail, because those columns
	 * are not null.
	 */
	public DownloadDBData(Integer id, String gameId, String gameName, String downloadUrl, String packageName, String icon, int type) {
		mId = id;
		mGameId = gameId;
		mGameName = gameName;
		mDownloadUrl = downloadUrl;
		mPackageName = packageName;
		mIcon = icon;
		mType = type;
	}
	
	public DownloadDBData(String gameName,String packageName, String icon, int type) {
		mGameName = gameName;
		mPackageName = packageName;
		mIcon = icon;
		mType = type;
	}

	public DownloadDBData(String gameId, String gameName, String downloadUrl,String packageName, String icon, int type) {
		mGameId = gameId;
		mGameName = gameName;
		mDownloadUrl = downloadUrl;
		mPackageName = packageName;
		mIcon = icon;
		mType = type;
	}

	public Integer getId() {
		return mId;
	}

	public void setId(Integer id) {
		this.mId = id;
	}

	public String getAppGameId() {
		return mAppGameId;
	}

	public void setAppGameId(String appGameId) {
		this.mAppGameId = appGameId;
	}

	public String getGameId() {
		return mGameId;
	}
	public void setGameId(String gameId) {
		this.mGameId = gameId;
	}
	public String getGameName() {
		return mGameName;
	}

	public void setGameName(String gameName) {
		this.mGameName = gameName;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		this.mIcon = icon;
	}
	
	public String getChannelId() {
		return mChannelId;
	}

	public void setChannelId(String channelId) {
		this.mChannelId = channelId;
	}

	public String getNewDownloadUrl() {
		return mNewDownloadUrl;
	}

	public void setNewDownloadUrl(String newDownloadUrl) {
		this.mNewDownloadUrl = newDownloadUrl;
	}

	public String getNewVersion() {
		return mNewVersion;
	}

	public void setNewVersion(String newVersion) {
		this.mNewVersion = newVersion;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getReleaseNote() {
		return mReleaseNote;
	}

	public void setReleaseNote(String releaseNote) {
		this.mReleaseNote = releaseNote;
	}

	public String getGameSize() {
		return mGameSize;
	}

	public void setGameSize(String gameSize) {
		this.mGameSize = gameSize;
	}


	public String getDownloadSize() {
		return mDownloadSize;
	}

	public void setDownloadSize(String downloadSize) {
		this.mDownloadSize = downloadSize;
	}
	
	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}
	
	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	
	public String getSpeed() {
		return mDownloadSpeed;
	}
	public void setSpeed(String speed) {
		this.mDownloadSpeed = speed;
	}

	/**
	 * Lists every field except download size and speed, for logging.
	 */
	@Override
	public String toString() {
		return "[DownloadDBData]mId = " + mId + ", appGameId = " + mAppGameId + ", gameId = "
				+ mGameId + ", gameName = " + mGameName + ", downloadUrl = " + mDownloadUrl + ", packageName = " + mPackageName
				+ ", icon = " + mIcon + ", channelId = " + mChannelId+
					", newDownloadUrl = " + mNewDownloadUrl
					+ ", newVersion = " + mNewVersion + ", version = " + mVersion
					 + ", releaseNote = " + mReleaseNote + ", gameSize = " + mGameSize+ ", type = " + mType + ", " +
							" mStatus = " + mStatus;
	}
	

}
