/*
 * Gives cached access to the single game-name text of a search suggestion row; the lookup runs on
 * first use only.
 */
package com.bw.gamecomb.app.holder;

import android.view.View;
import android.widget.TextView;

import com.bw.gamecomb.app.R;

public class SearchFirstShowHolder extends BaseHolder {

	private TextView mGameName;
	
	
	public SearchFirstShowHolder(View base) {
		super(base);
	}

	
	public TextView getmGameName(){
		if (mGameName==null) {
			mGameName = (TextView) mBase.findViewById(R.id.search_list_item_show);
		}
		return mGameName;
	}
	
	
	
	
}
