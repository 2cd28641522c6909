/*
 * Keeps a local copy of the user's notifications in DbHelper storage and answers unread counts,
 * status-filtered lists, read marking and deletion from that copy. The copy is refreshed only
 * through doLoad with update true, which fetches the list from UserService and replaces every
 * stored notification at once. The other methods read or change only what that refresh stored. The
 * exception is updateNotificationStatus, which talks to the server and touches nothing locally.
 */
package com.bw.gamecomb.app.manager;

import android.content.Context;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.service.UserService;
import com.bw.gamecomb.app.utils.DbHelper;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class NotificationsManager extends BaseManager{
	
	/**
	 * Values compared against Notification.status: getNotificationUnreadCount counts entries equal
	 * to UNREADED, and markNotificationReaded sets READED.
	 */
	public final static int UNREADED = 0;
	public final static int READED= 1;

	public NotificationsManager(Context context)
	{	
		super(context);
	}
	
	public int getNotificationUnreadCount()
	{
		// Without a logged-in user the count is 0, even if notifications are still stored.
		if(!GamecombApp.getInstance().getUserManager().isAlreadyLogin())
			return 0;
		else
		{
			// Matching entries are collected and the list size is returned; e.g. three stored
			// notifications with statuses 0, 1, 0 give 2.
			List<UserServiceProtos.Notification> unReadList = new ArrayList<UserServiceProtos.Notification>();
			List<UserServiceProtos.Notification> list = mDbHelper.list(null, UserServiceProtos.Notification.class, null, 0, -1);
			for(UserServiceProtos.Notification notification: list)
			{
				if(notification.status == UNREADED)
				{
					unReadList.add(notification);
				}
			}
			
			return unReadList.size();
		}
	}
	
	public void markNotificationReaded(String notiId)
	{
		// Read-modify-write: the stored notification is loaded by id, its status is set, and it is
		// written back under the same id.
		UserServiceProtos.Notification n = (UserServiceProtos.Notification) mDbHelper.read(null, UserServiceProtos.Notification.class, notiId);
		n.status = READED;
		DbHelper.DbObject dbObject = new DbHelper.DbObject(notiId, null, n);
		mDbHelper.update(null, UserServiceProtos.Notification.class, dbObject);
	}
	

	/**
	 * Returns every stored notification whose status equals the argument. The load offset is not
	 * consulted, so the result is the whole filtered set.
	 */
	public List<UserServiceProtos.Notification> getPagedNotificationList(int status)
	{
		List<UserServiceProtos.Notification> myList = new ArrayList<UserServiceProtos.Notification>();
		List<UserServiceProtos.Notification> list = mDbHelper.list(null, UserServiceProtos.Notification.class, null, 0, -1);
		for(UserServiceProtos.Notification notification: list)
		{
			if(notification.status == status)
			{
				myList.add(notification);
			}
		}
		
		return myList;
	}
	
	public void updateNotificationStatus(String id, String status)
	{
		// Only the server is told; the local copy keeps its old status until the next refresh or
		// markNotificationReaded.
		UserServiceProtos.NotificationStatusUpdateRsp rsp = UserService.getInstance().updateNotificationStatus(id,status);
		Logger.e("updateNotificationStatus", "status= "+rsp.status.status);
	}
	
	public void deleteNotification(String id)
	{
		mDbHelper.delete(null, UserServiceProtos.Notification.class, id);
	}
	public void deleteAllNotification()
	{
		mDbHelper.deleteAll(null, UserServiceProtos.Notification.class);
	}

	@Override
	protected void doLoad(boolean update) {
		
		if(update){
			UserServiceProtos.NotificationListRsp rsp = UserService.getInstance().fetchNotificationList();
			if(rsp.status.status == 0)
			{
				UserServiceProtos.Notification[] notiList = rsp.notiList;
				List<DbHelper.DbObject> dbObjects = new ArrayList<DbHelper.DbObject>();
				for(UserServiceProtos.Notification notification:notiList)
				{	
					Logger.i("NotificationManager", "notification.args = "+notification.args);
					DbHelper.DbObject dbObject = new DbHelper.DbObject(notification.id, null, notification);
					dbObjects.add(dbObject);
				}
				// Deleting before creating makes the store exactly the fetched set, so
				// notifications the server no longer sends disappear locally. On a non-zero status
				// nothing is deleted and the old copy stays.
				mDbHelper.deleteAll(null, UserServiceProtos.Notification.class);
				mDbHelper.create(null, UserServiceProtos.Notification.class, dbObjects);
			}
		}
	
	}

	@Override
	public void readNextPage() {
		// Advances the inherited offset by one page of 10; the list methods in this class do not
		// read it.
		mLoadOffset += 10;
	}
}
