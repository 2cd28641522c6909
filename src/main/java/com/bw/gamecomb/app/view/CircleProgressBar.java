/*
 * Draws a circular progress indicator: a background ring, then either a 60-degree arc that spins
 * while the progress is indeterminate, or an arc whose sweep is progress/max of a full turn, with
 * a button drawable inside it. The spinning comes from a background AsyncTask that advances
 * currentDegree one degree per step and posts a redraw. onDraw reads that same field, and in
 * determinate mode onDraw also writes it. The task is started by the constructor or by
 * onAttachedToWindow, cancelled by onDetachedFromWindow, and rebuilt by setIndeterminate.
 */
package com.bw.gamecomb.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.bw.gamecomb.app.R;

public class CircleProgressBar extends View{
		
	private Paint mPaint = null;
	private int bgCircleColor;
	private int indeterminateArgColor;
	private int progressArgColor;
	private int mCircleWidth;
	private int mSpeed;
	private Drawable bgDrawable;
	private Drawable buttonDrawable;
	
	private boolean isIndeterminate = true; //是否不明确进度条的属性
	
	/**
	 * Each instance spins with its own task, on the thread pool, so that neither another bar nor
	 * the app's serial tasks wait behind its endless loop.
	 */
	public AsyncTask<Void, Void, Void> asyncTask;
	
	private int progress;//当前进度值
	private int max = 100;//最大值
	
    private int currentDegree;//不定状态不停旋转的角度
	
    private float scaleValue = 0.8f;
    
	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray ta = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.CircleProgressBar, defStyle, 0);
		
		// Only attributes actually set in XML or the style appear in this index list, so for an
		// absent attribute the default in its getter is never used and the field keeps its Java
		// default of 0 or null.
		int n = ta.getIndexCount();
		
		for(int i=0;i<n;i++){
			
			int attr = ta.getIndex(i);
			switch (attr) {
			
			case R.styleable.CircleProgressBar_bgCircleColor:
				bgCircleColor = ta.getColor(attr,Color.GREEN);
				break;
			case R.styleable.CircleProgressBar_indeterminateArgColor:
				indeterminateArgColor = ta.getColor(attr,Color.RED);
				break;
			case R.styleable.CircleProgressBar_mCircleWidth:
				// Applying COMPLEX_UNIT_PX returns the value unchanged, so this fallback is 20
				// pixels.
				mCircleWidth = ta.getDimensionPixelSize(
						attr, 
						(int)TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_PX, 
								20, 
								getResources().getDisplayMetrics()));
				break;
			case R.styleable.CircleProgressBar_mSpeed:
				mSpeed = ta.getInt(attr,20);
				break;
			case R.styleable.CircleProgressBar_progressArgColor:
				progressArgColor = ta.getColor(attr, Color.CYAN);
				break;
			case R.styleable.CircleProgressBar_progressBgDrawable:
				bgDrawable = ta.getDrawable(attr);
				break;
			case R.styleable.CircleProgressBar_progressButtonDrawable:
				buttonDrawable = ta.getDrawable(attr);
				break;
			}
		}
		ta.recycle(); 
		
		mPaint = new Paint();
		this.setEnabled(true);
        setClickable(true);
        setFocusable(true);
        
        // isIndeterminate starts as true, so a visible bar begins spinning as soon as it is
        // constructed.
        if(isIndeterminate && getVisibility() == VISIBLE){
			initTask();
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
        
	}
	
	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public CircleProgressBar(Context context) {
		this(context, null);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A detach cancels the task, so on reattach a fresh one is built; an AsyncTask instance
		// can only be executed once.
		if(isIndeterminate && getVisibility() == VISIBLE
				&& (asyncTask == null || asyncTask.isCancelled())){
			initTask();
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(asyncTask != null && !asyncTask.isCancelled()){
			asyncTask.cancel(true);
		}
		super.onDetachedFromWindow();
	}
	
	public void setButtonDrawable(int resid){
		this.buttonDrawable=getContext().getResources().getDrawable(resid);
		invalidate();
	}
	
	private void initTask(){
		
		// Cancels the previous task before replacing the field, so that its loop ends instead of
		// running on with no reference left to stop it.
		if(asyncTask!=null && !asyncTask.isCancelled()){
			asyncTask.cancel(true);
		}
		asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				currentDegree = 0;
			}

			@Override
			protected Void doInBackground(Void... params) {
				
				// cancel(true) interrupts the sleep; the catch swallows the interruption, and the
				// loop condition then sees isCancelled and exits. Each step is one degree, so a
				// full turn takes 360 × mSpeed ms.
				do{
					currentDegree++;
					if(currentDegree==360){
						currentDegree=0;
					}
					postInvalidate();
					
					try {
						Thread.sleep(mSpeed);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}while(!isCancelled());
				
				return null;
			}
		};
	}
	
	public void setIndeterminate(boolean indeterminate) {
		// Repeating the current mode does nothing. A switch always cancels and rebuilds the task,
		// but the new task is only started when the new mode is indeterminate.
		if(isIndeterminate != indeterminate){
			isIndeterminate = indeterminate;
			
			if(asyncTask!=null && !asyncTask.isCancelled()){
				asyncTask.cancel(true);
			}
			initTask();
			if(indeterminate){
				currentDegree = 60;
				asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int paddingTop = this.getPaddingTop();
		int centre = getWidth()/2;
		// Only the width and paddingTop are used, and the stroke is centred on the radius, so half
		// of it is subtracted to keep it inside the view. For example, width 200 with stroke 20
		// gives centre 100 and radius 90.
		int radius = centre-mCircleWidth/2 - paddingTop;
		
		mPaint.setStrokeWidth(mCircleWidth);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		
		RectF oval = new RectF(
				centre-radius, 
				centre-radius, 
				centre+radius, 
				centre+radius);
		
		mPaint.setColor(bgCircleColor);
		canvas.drawCircle(centre, centre, radius, mPaint);
		
		if(isIndeterminate){
			
			mPaint.setColor(indeterminateArgColor);
			// The arc spans from currentDegree-60 to currentDegree, so its leading edge follows
			// the rotating angle.
			canvas.drawArc(oval, currentDegree-60, 60, false, mPaint);
			
		}else{
			mPaint.setColor(progressArgColor);
			// Integer arithmetic: progress 25 with max 100 gives 25*360/100 = 90 degrees. The arc
			// starts at 5 degrees, which is just clockwise of the 3 o'clock position on the
			// Canvas.
			currentDegree = progress*360/max;
			Log.i(" progress ","current degress:"+currentDegree);
			canvas.drawArc(oval, 5, currentDegree, false, mPaint);
			
			// Math.cos takes radians, so 45 degrees is converted; cos is about 0.707. With radius 80
			// and stroke 20 the half-side is 90 * 0.707 * 0.8, about 51.
			int left = (int) (centre-(radius+mCircleWidth/2)*Math.cos(Math.toRadians(45))*scaleValue);
			int right = (int) (centre+(radius+mCircleWidth/2)*Math.cos(Math.toRadians(45))*scaleValue);
			
			// left is used as both left and top, and right as both right and bottom, giving a
			// square centred at (centre, centre).
			Rect btDrawableRect = new Rect(left, left, right, right);
			
			if(buttonDrawable!=null){
				buttonDrawable.setBounds(btDrawableRect);
				buttonDrawable.draw(canvas);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawn before super.draw, so the background sits beneath everything onDraw paints.
		if(bgDrawable!=null){
			bgDrawable.setBounds(0, 0, getWidth(), getHeight());
			bgDrawable.draw(canvas);
		}
		super.draw(canvas);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// bgDrawable is not the View's own background, so pressed and focused states must be
		// forwarded to it by hand.
		final Drawable bgDrawable = this.bgDrawable;
		if(bgDrawable != null && bgDrawable.isStateful()){
			bgDrawable.setState(getDrawableState());
		}
		invalidate();
	}
	
	public synchronized int getProgress() {
		return progress;
	}
	
	/**
	 * Negative values throw and values above max are clamped to max. postInvalidate lets this be
	 * called from any thread.
	 */
	public synchronized void setProgress(int progress) {
		if(progress<0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			postInvalidate();
		}
	}
	
}
