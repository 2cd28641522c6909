/*
 * Builds Volley ImageLoader listeners that put a loaded bitmap, or a default or error image, into
 * an ImageView. A loaded bitmap is shown only when the view's tag string equals the response's
 * request URL, so callers must tag the view with that URL before loading. The rank variant also
 * scales images to a square size chosen by list position. The Bitmap-based variant shows a
 * progress dialog while its default image is up, kept in the static mMyProgress shared by all its
 * listeners.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bw.gamecomb.app.R;
import com.bw.gamecomb.app.view.MyProgress;

public class ImageListenerFactory {
    /**
     * One dialog shared by every listener from the Bitmap-based getImageListener; each new one
     * dismisses the one before.
     */
    public static MyProgress mMyProgress;
    public static AlphaAnimation mAnimation;
		
    /**排行榜专用*/
	public static ImageLoader.ImageListener getRankImageListener(final ImageView view,
	            final int defaultImageResId, final int errorImageResId, final int position, final Context context) {
		// Positions 0, 1 and 2 are scaled to squares of rank_top_two_width, rank_top_one_width and
		// rank_top_three_width; other positions keep the bitmap's own size.
		return new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					// getTag must return a non-null value, or toString throws.
					String tag = view.getTag().toString();
					String requestUrl = response.getRequestUrl();//返回一个图片的URL
					if(tag.equals(requestUrl)){//拿到的URL和请求的URL一致时候才加载，否则就放弃,这样解决图片错位的问题
						Bitmap bitmap_1 = response.getBitmap();
						if(position == 0)
							bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, (int)context.getResources().getDimension(R.dimen.rank_top_two_width), (int)context.getResources().getDimension(R.dimen.rank_top_two_width), true);
						else if(position == 1) 
							bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, (int)context.getResources().getDimension(R.dimen.rank_top_one_width), (int)context.getResources().getDimension(R.dimen.rank_top_one_width), true);
						else if(position == 2) 
							bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, (int)context.getResources().getDimension(R.dimen.rank_top_three_width), (int)context.getResources().getDimension(R.dimen.rank_top_three_width), true);
						view.setImageBitmap(bitmap_1);
					}
				} else if (defaultImageResId != 0) {
					// Runs when the response has no bitmap yet, such as Volley's immediate call
					// before loading; the resource must be a BitmapDrawable or the cast fails.
					Drawable drawable = context.getResources().getDrawable(defaultImageResId);
					BitmapDrawable bd =(BitmapDrawable)drawable;  
					Bitmap bitmap_1 = bd.getBitmap();
					// Uses the same position sizes as the loaded case, so the placeholder and the
					// final image match.
					if(position == 0)
						bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, (int)context.getResources().getDimension(R.dimen.rank_top_two_width), (int)context.getResources().getDimension(R.dimen.rank_top_two_width), true);
					else if(position == 1) 
						bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, (int)context.getResources().getDimension(R.dimen.rank_top_one_width), (int)context.getResources().getDimension(R.dimen.rank_top_one_width), true);
					else if(position == 2) 
						bitmap_1 = Bitmap.createScaledBitmap(bitmap_1, (int)context.getResources().getDimension(R.dimen.rank_top_three_width), (int)context.getResources().getDimension(R.dimen.rank_top_three_width), true);
					view.setImageBitmap(bitmap_1);
					
				}
				
			}
		};
	}

	
	/**
	 * Creates a listener to set the image into ImageView based on the given {@code defaultImageResId} and
	 * {@code errorImageResId}.
	 * @param view The imageView that the listener is associated with.
	 * @param defaultImageResId Default image resource ID to use, or 0 if it doesn't exist.
	 * @param errorImageResId Error image resource ID to use, or 0 if it doesn't exist.
	 */
    public static ImageLoader.ImageListener getImageListener(final ImageView view,
            final int defaultImageResId, final int errorImageResId) {
        return new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A bitmap whose URL no longer matches the tag is dropped; the default shows only
                // when the response has no bitmap at all.
                if (response.getBitmap() != null) {
                	String tag = view.getTag().toString();
                	String requestUrl = response.getRequestUrl();//返回一个图片的URL
                	if(tag.equals(requestUrl)){//拿到的URL和请求的URL一致时候才加载，否则就放弃,这样解决图片错位的问题
                		view.setImageBitmap(response.getBitmap());
                	}
                    
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }
    
    /**
     * Shows a progress dialog while the default image is displayed and
     * dismisses it once the image has loaded.
     * @param view
     * @param defaultImage
     * @param errorImage
     * @param context
     * @return
     */
    public static ImageLoader.ImageListener getImageListener(final ImageView view, 
    		final Bitmap defaultImage,
            final Bitmap errorImage, final Context context) {
    	
        return new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // With a null errorImage, a failure leaves the view unchanged.
                if (errorImage != null) {
                    view.setImageBitmap(errorImage);
                }
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                	// Dismissed before the tag check, so a stale response also closes the dialog
                	// opened for another request.
                	if (mMyProgress != null) {
                		mMyProgress.dismiss();
                	}
                	String tag = view.getTag().toString();
                	String requestUrl = response.getRequestUrl();//返回一个图片的URL
                	if(tag.equals(requestUrl)){//拿到的URL和请求的URL一致时候才加载，否则就放弃,这样解决图片错位的问题
                		view.setImageBitmap(response.getBitmap());
                	}
                } else if (defaultImage != null) {
                	if (mMyProgress != null) {
                		mMyProgress.dismiss();
                	}
                	// Each response without a bitmap dismisses the old dialog and opens a new one
                	// that the user can cancel.
                	mMyProgress = new MyProgress(context);
                    mMyProgress.setCancelable(true);
                    mMyProgress.show();
                    view.setImageBitmap(defaultImage);
                }
            }
        };
    }
}
