/*
 * Builds a tabbed page whose layout is picked by the subclass's setType, then fills a title strip
 * and a ViewPager from the TabInfo list the subclass supplies. Each title is a TextView inflated
 * from title_flow_indicator. Tapping a title moves the pager, and swiping the pager recolors the
 * titles through selectTitle, so strip and pager point at the same index. The tab list is filled
 * before the pager adapter is made, and the subclass's initData and initEvent run only after the
 * tabs exist.
 */
package com.bw.gamecomb.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 带标题指示条的多页签页面. setType() 选择页面布局(1 游戏详情, 2 下载管理, 3 消息, 4 充值消费记录),
 * supplyTabs() 给出页签, 每个页签一个 Fragment, 放在 ViewPager 中, 点标题或左右滑动切换.
 * onCreate 中依次调用: 设置布局 → 注入控件 → initView → 建立页签 → initData → initEvent
 */
public abstract class IndicatorFragmentActivity extends FragmentActivity {

	/** 颜色: 选中的标题 / 其他标题 */
	private static final int COLOR_SELECTED = Color.rgb(0xFF, 0x88, 0x00);
	private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

	/** 页签列表, 由 supplyTabs 填入 */
	protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private ViewPager mPager;
	/** 标题指示条, 每个页签一个标题 */
	private LinearLayout mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getMainViewResId(setType()));
		ButterKnife.inject(this);
		initView();
		initTabs();
		initData();
		initEvent();
	}

	/**
	 * Any type other than 1, 2 or 3 falls to the charge-record layout, so 4 gives activity_charge,
	 * and so does an unexpected 0 or 5.
	 */
	private int getMainViewResId(int type) {
		switch (type) {
		case 1:
			return R.layout.activity_game_detail;
		case 2:
			return R.layout.activity_download;
		case 3:
			return R.layout.activity_message;
		default:
			return R.layout.activity_charge;
		}
	}

	private void initTabs() {
		// The tab id returned by the subclass is turned into a list index. If no tab has that id,
		// the first tab (index 0) is shown; if several tabs share it, the last one wins.
		int defaultTabId = supplyTabs(mTabs);
		int currentTab = 0;
		for (int i = 0; i < mTabs.size(); i++) {
			if (mTabs.get(i).getId() == defaultTabId) {
				currentTab = i;
			}
		}

		mIndicator = (LinearLayout) findViewById(R.id.pagerindicator);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < mTabs.size(); i++) {
			TextView title = (TextView) inflater.inflate(R.layout.title_flow_indicator, mIndicator, false);
			title.setText(mTabs.get(i).getName());
			final int position = i;
			// The listener reads mPager only when clicked, and by then it has been assigned
			// further down in this method.
			title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mIndicator.addView(title);
		}

		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new MyFragmentPagerAdapter(this, getSupportFragmentManager(), mTabs));
		// 所有页签都保留, 每个 Fragment 只创建一次视图
		mPager.setOffscreenPageLimit(mTabs.size());
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTitle(position);
			}
		});
		// When currentTab is 0 the pager is already on that page and onPageSelected is not called,
		// so selectTitle is called directly to color the starting title in either case.
		mPager.setCurrentItem(currentTab);
		selectTitle(currentTab);
	}

	/**
	 * Marks only the child at position as selected and orange and turns all others gray. This
	 * depends on mIndicator holding one TextView per tab, in tab order.
	 */
	private void selectTitle(int position) {
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			TextView title = (TextView) mIndicator.getChildAt(i);
			title.setSelected(i == position);
			title.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	/** 页面类型: 1 游戏详情, 2 下载管理, 3 消息, 4 充值消费记录 */
	protected abstract int setType();

	/** 取得控件 */
	protected abstract void initView();

	/** 填充数据 */
	protected abstract void initData();

	/** 设置监听 */
	protected abstract void initEvent();

	/**
	 * 功能说明: 往 tabs 中加入页签
	 * @return 默认显示的页签的 id
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/**
	 * 功能说明: 一个页签: id、标题, 以及它的 Fragment(给定的实例, 或按类在第一次用到时创建)
	 */
	public static class TabInfo {

		private int id;
		private String name;
		private Class<? extends Fragment> fragmentClass;
		/** 页签正在使用的 Fragment */
		public Fragment fragment;

		public TabInfo(int id, String name, Class<? extends Fragment> clazz) {
			this.id = id;
			this.name = name;
			this.fragmentClass = clazz;
		}

		public TabInfo(int id, String name, Fragment fragment) {
			this.id = id;
			this.name = name;
			this.fragment = fragment;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * Returns the held fragment. If none was given, it creates one once from fragmentClass
		 * through its public no-argument constructor, and later calls return that same instance.
		 * Reflection failures are rethrown unchecked.
		 */
		public Fragment createFragment() {
			if (fragment == null) {
				try {
					fragment = fragmentClass.newInstance();
				} catch (InstantiationException | IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			return fragment;
		}
	}
}
