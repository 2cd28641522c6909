/*
 * Binds each topic item to its cell by loading the preview image URL into the cell's icon through
 * the shared Volley image loader, with the same placeholder used while loading and on error.
 */
package com.bw.gamecomb.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.api.proto.CommonProtos;
import com.bw.gamecomb.app.utils.ImageListenerFactory;
import com.bw.gamecomb.app.utils.MyVolley;

public class SubjectAdapter extends KBaseAdapter<CommonProtos.SubjectAbstract>{


	public SubjectAdapter(Context context, int resourceIds) {
		super(context, resourceIds);
	}
	@Override
	public void itemBehavior(int position, View convertView) {
		ImageView img_subject = (ImageView) ViewHolder.get(convertView,R.id.item_subject_icon);
		// Reads the item from the inherited list, and the icon is tagged with its URL before the
		// request starts.
		final CommonProtos.SubjectAbstract subjectAbstract = mList.get(position);
		img_subject.setTag(subjectAbstract.preview);
		MyVolley.getImageLoader().get(
				subjectAbstract.preview,
				ImageListenerFactory.getImageListener(img_subject,
						R.drawable.special_topic_smtall, R.drawable.special_topic_smtall));
	}
}
