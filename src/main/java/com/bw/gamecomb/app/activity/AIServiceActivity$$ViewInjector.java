/*
 * Binds the three views that AIServiceActivity uses by their layout ids and routes clicks on the
 * send button to submit(). inject must run after the layout is set. reset nulls the same three
 * fields so that the activity drops its view references.
 */
package com.bw.gamecomb.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bw.gamecomb.app.R;

public class AIServiceActivity$$ViewInjector {

	/**
	 * findRequiredView requires each id to exist in the layout, and its description string names
	 * the field or method in the error. Each cast assumes the layout declares that view type.
	 */
	public static void inject(ButterKnife.Finder finder , final AIServiceActivity target , Object source){
		View view;
		view = finder.findRequiredView(source , R.id.et_sendmessage , 
				"field 'mEditTextContent'");
		target.mEditTextContent = (EditText)view;
		
		view = finder.findRequiredView(source, R.id.btn_send , 
				"field 'mBtnSend' and method 'submit'");
		target.mBtnSend = (Button)view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.submit();
			}
		});
		
		view = finder.findRequiredView(source, R.id.listview , 
				"field 'mListView'");
		target.mListView = (ListView)view;
	}
	
	public static void reset(AIServiceActivity target){
		target.mEditTextContent = null;
		target.mBtnSend = null;
		target.mListView = null;
	}
}
