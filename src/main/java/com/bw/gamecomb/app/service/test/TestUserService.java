/*
 * Overrides UserService so that its responses come either from fixed values or from the app's user
 * manager. getTestUserService creates one shared instance on first use. The login and detail calls
 * return a fixed profile while the user manager reports no login, and return the manager's stored
 * objects once it does. updateUserInfoTask writes the detail into the manager, so a later
 * getUserDetailTask made while logged in returns it. checkForUpdate answers with status 7, which
 * CheckUpdateTask reads as an update response.
 */
package com.bw.gamecomb.app.service.test;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.UserServiceProtos;
import com.bw.gamecomb.app.service.UserService;

public class TestUserService extends UserService{
	
	private static TestUserService service = null;


	/**
	 * The instance is created on the first call and the same object is returned afterwards.
	 */
	public static final TestUserService getTestUserService() {
		if(null == service) {
			service = new TestUserService();
		}
		return service;
	}
	@Override
	public UserServiceProtos.NotificationListRsp fetchNotificationList() {
		UserServiceProtos.NotificationListRsp rsp = new UserServiceProtos.NotificationListRsp();
		rsp.total = 30;
		// Builds 30 notifications, all of type 1, with ids, messages and args suffixed by their
		// index.
		rsp.notiList = new UserServiceProtos.Notification[rsp.total];
		for (int i = 0; i < rsp.total; i++) {
			UserServiceProtos.Notification n = new UserServiceProtos.Notification();
			n.id = "用户消息" + i;
			n.message = "消息内容" + i;
			n.type = 1;
			n.args = "topics" + i;
			rsp.notiList[i] = n;
		}
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public UserServiceProtos.UserLoginRsp getUserAbstractTask(String name, String password) {
        UserServiceProtos.UserLoginRsp rsp = new UserServiceProtos.UserLoginRsp();
		
		CommonProtos.UserAbstract user = new CommonProtos.UserAbstract();
        
        // Not logged in gives the fixed profile. Logged in gives the manager's own object, not a
        // new one.
        if(!GamecombApp.getInstance().getUserManager().isAlreadyLogin()){
		user.id = "12491724981";
		user.name = "demo_user";
		user.nickName = "泰迪熊";
		user.photo="jpg";
        }
        else {
		user = GamecombApp.getInstance().getUserManager().getUserAbstract();
        }
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		rsp.user = user;
		return rsp;
	}
	@Override
	public UserServiceProtos.UserDetailRsp getUserDetailTask() {
		
       UserServiceProtos.UserDetailRsp  rsp = new UserServiceProtos.UserDetailRsp();
		
		CommonProtos.UserDetail user = new CommonProtos.UserDetail();
        if(!GamecombApp.getInstance().getUserManager().isAlreadyLogin()){
		user.id = "12491724981";
		user.level = "lv.2 小试牛刀";
		user.gcCoin = 5;
		user.hpCoin = 70;
		user.gdCoin = 80;
		user.points = 20;
		user.gender = "男";
		user.city = "北京";
		user.birthday = "2014年6月15日";
		user.mobile = "13811111111";
		user.note = "这应用是人做的？";
		user.lastLogin = "2014年2月29日";	
		user.experience = "110/150";
		user.formula = "去你的积分公式";
        }
        else {
        	user = GamecombApp.getInstance().getUserManager().getUserDetail();
        	
        }
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		rsp.user = user;
		return rsp;
	}
	@Override
	public UserServiceProtos.UserProfileUpdateRsp updateUserInfoTask(CommonProtos.UserAbstract abs,CommonProtos.UserDetail user) {
		UserServiceProtos.UserProfileUpdateRsp rsp = new UserServiceProtos.UserProfileUpdateRsp();
        GamecombApp.getInstance().getUserManager().setUserDetail(user);
		rsp.status = new CommonProtos.RspStatus();
		rsp.status.status = 0;
		return rsp;
	}
	@Override
	public UserServiceProtos.UpdateRsp checkForUpdate() {
		   UserServiceProtos.UpdateRsp rs=new UserServiceProtos.UpdateRsp();
		   rs.status=new CommonProtos.RspStatus();
		   // Status 7 is the value CheckUpdateTask checks before reading flag, newVersion,
		   // downloadUrl and releaseNote. flag is 0 here.
		   rs.status.status=7;
		   rs.newVersion="1.5.0";
		   rs.releaseNote="什么破东西，艹";
		   rs.downloadUrl="http://download.example/update.apk";
		   rs.flag=0;
		return rs;
	}


}
