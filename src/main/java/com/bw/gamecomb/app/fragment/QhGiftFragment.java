/*
 * Lists gift packs in a ListView and lets the user search them by keyword. initData loads the
 * first page from the app-wide QhGiftPackManager inside a task. Scrolling to the bottom adds more
 * through the adapter, but only while no keyword is typed. Typing only updates mKeyword: the
 * search icon sends the request, and a blank field makes the adapter reload.
 */
package com.bw.gamecomb.app.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bw.gamecomb.app.GamecombApp;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.adapter.GiftAdapter;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.api.proto.SearchServiceProtos;
import com.bw.gamecomb.app.service.SearchService;
import com.bw.gamecomb.app.task.AppBaseTask;
import com.bw.gamecomb.app.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class QhGiftFragment extends AppBaseFragment {

    private ListView mQHGiftListview;
    private EditText mSearchEdit;
    private ImageView mSearchIcon;
    private GiftAdapter mQHGiftAdapter;
    private SearchServiceProtos.SearchRsp mSearchRsp;
    private String mKeyword;
    private InputMethodManager mInputMethodManager;
    private List<CommonProtos.GiftPack> mGiftPacks;
    /** 关键字监听: 每次 onResume 都走 initEvent, 先移除上次加的, 一次输入只搜一次 */
    private TextWatcher mTextWatcher;

	@Override
	public int loadLayout() {
		return R.layout.fragment_qh_gift;
	}

	@Override
	public void initViews() {
		mQHGiftListview= (ListView) getActivity().findViewById(R.id.qh_gift_listview);
		mSearchIcon= (ImageView) getActivity().findViewById(R.id.search_qh_btn_img);
		mSearchEdit= (EditText) getActivity().findViewById(R.id.search_edit_qh);
	}

	@Override
	public void initData() {
		// initData sets mKeyword to "", so the click handler's equals call has a value once
		// initData has run.
		mInputMethodManager=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		mSearchEdit.setText("");
		mKeyword ="";
		// The adapter is attached before any data arrives, so the list stays empty until
		// onPostExecute hands it the packs.
		mQHGiftAdapter= new GiftAdapter(getActivity(),1);
		mQHGiftListview.setAdapter(mQHGiftAdapter);
		
		
		
		new AppBaseTask<String,String,String>(getActivity(),true){
			@Override
			protected String doInBackground(String... params) {		
				GamecombApp.getInstance().getQhGiftPackManager().load(true);
				GamecombApp.getInstance().getQhGiftPackManager().readNextPage();
				// mGiftPacks is filled in doInBackground and read in onPostExecute, which passes
				// the same list to the adapter.
				mGiftPacks = GamecombApp.getInstance().getQhGiftPackManager().getPagedGiftPackList();
				return null;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mQHGiftAdapter.setGiftPacks(mGiftPacks);
				mQHGiftAdapter.notifyDataSetChanged();
			}
			
		}.execute();
		
		
	}

	@Override
	public void initEvent() {
		mSearchEdit.removeTextChangedListener(mTextWatcher);
		mSearchEdit.addTextChangedListener(mTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is trimmed, so "  " counts as blank and reloads the adapter; any
				// non-blank text only updates mKeyword and waits for the icon.
				mKeyword = mSearchEdit.getEditableText().toString().trim();
				if(mKeyword.equals("")||mKeyword== null){
					mQHGiftAdapter.reload();
				}
	
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {		
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		mQHGiftListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging runs only with an empty keyword, so search results shown by the icon are
				// not mixed with further pages from addGameList.
				if(view.getLastVisiblePosition()==(view.getCount()-1)&&scrollState==SCROLL_STATE_IDLE){
					if(mKeyword == null||mKeyword.equals("")){
						mQHGiftAdapter.addGameList();
						mQHGiftAdapter.notifyDataSetChanged();
					}		
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		mSearchIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!mKeyword.equals("")){
					new AppBaseTask<String, String, String>(getActivity(),true) {
						
						@Override
						protected String doInBackground(String... params) {
							mInputMethodManager.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
							// The response is kept in mSearchRsp so onPostExecute can read it.
							mSearchRsp = SearchService.getInstance().fetchSearchResult(mKeyword, 2);
							return null;
						}
						
						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							Logger.e("QH:onPostExecute", "rsp.status.status="+ mSearchRsp.status.status);
							// Only a response status of 0 replaces the list; any other status
							// leaves the current packs shown.
							if(mSearchRsp.status.status==0){
								CommonProtos.GiftPack[] giftPackList =mSearchRsp.giftPackList;
								Logger.e("onPostExecute", "giftPackList.size="+giftPackList.length);
								List<CommonProtos.GiftPack> qhGiftPacks= new ArrayList<CommonProtos.GiftPack>();
								for(CommonProtos.GiftPack giftPack : giftPackList){
									// Only packs with status 1 are kept: five results with
									// statuses 1, 0, 1, 2, 1 give the adapter three packs.
									if(giftPack.status==1){
										qhGiftPacks.add(giftPack);
									}
								}
								Logger.e("setOnClickListener", "giftPackList.size="+giftPackList.length);
								Vector<CommonProtos.GiftPack> giftPacks=new Vector<CommonProtos.GiftPack>();
								giftPacks.addAll(qhGiftPacks);
								mQHGiftAdapter.setGiftPacks(giftPacks);
								mQHGiftAdapter.notifyDataSetChanged();
							}
							
						}
					}.execute();
				}else{
					// An empty keyword sends nothing and only shows a toast.
					Toast.makeText(getActivity(), "关键字不能为空", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
	}
	

}
