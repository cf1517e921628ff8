/*
 * A vertical LinearLayout that collapses to zero height and expands back by animating its layout
 * height. It records its full height once, at the first global layout, and open and close animate
 * between 0 and that height. mState tracks whether the view counts as expanded, and each openView
 * or closeView call flips it. The starting state comes from the isDefaultExpand attribute or from
 * setDefaultExpandle.
 */
package org.mj.zippo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import org.mj.zippo.R;

public class ExpandLinearLayout extends LinearLayout {

   private static final String TAG = "ExpandLinearLayout";
   private boolean isDefaultExpandle;
   /**
    * mHeight is the expanded height that every animation uses; it stays 0 if the layout listener
    * was never registered.
    */
   private int mHeight,mWidth;
   /**
    * true means expanded.
    */
   private boolean mState = true;

   public ExpandLinearLayout(Context context) {
      super(context);

      init(context,null);
   }

   public ExpandLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context,attrs);
   }

   public ExpandLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context,attrs);
   }

   /**
    * false collapses at once with no animation, or at the first layout once the full height is
    * known. true only sets the flag and does not re-expand a collapsed view.
    */
   public void setDefaultExpandle(boolean defaultExpandle) {
      mState = defaultExpandle;
      if (!mState && isLaidOut()){
         fastCloseView();
      }
   }

   //初始化属性
   private void init(Context context, AttributeSet attrs) {

      // A view created in code without attributes stops here, so neither the vertical orientation
      // nor the height-capturing listener gets set up.
      if (attrs == null) {
         return;
      }
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandLinearLayout);
      isDefaultExpandle = ta.getBoolean(R.styleable.ExpandLinearLayout_isDefaultExpand, true);
      mState = isDefaultExpandle;
      ta.recycle();

      setOrientation(LinearLayout.VERTICAL);
      getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            mHeight = getHeight();
            mWidth = getWidth();
            if (!mState){
               fastCloseView();
            }
            Log.e(TAG, "onGlobalLayout: " +mHeight );
            // Removing the listener after the first pass stops later layouts, including the
            // collapsed one at height 0, from overwriting the expanded height.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
         }

      });

   }

   private void fastCloseView() {
      LinearLayout.LayoutParams layoutParam = (LayoutParams) getLayoutParams();
      if (layoutParam ==null){
         layoutParam = new LayoutParams(mWidth,0);
      }else{
         layoutParam.height = 0;
      }
      setLayoutParams(layoutParam);
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

   }
   public void closeView(){
      // The state is flipped rather than set, so it only matches the height when calls alternate,
      // as toggle ensures.
      mState = !mState;
      animater(mHeight,0);
   }
   private void animater(int max,int min){
      // The height runs from max to min over 200 ms, for example 300 to 0 on close. Each frame
      // rewrites the layout params, creating them with mWidth if none exist yet.
      ValueAnimator animator = ValueAnimator.ofInt(max, min).setDuration(200);
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator valueAnimator) {
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
            if (layoutParams == null){
               layoutParams = new LayoutParams(mWidth,animatedValue);
            }else {
               layoutParams.height = animatedValue;
            }
            setLayoutParams(layoutParams);
         }
      });
      animator.start();
   }
   public void openView(){
      mState = !mState;
      animater(0,mHeight);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void toggle() {
      if (mState){//open
         closeView();
      }else {
         openView();
      }
   }

   public boolean getCurrentState() {
      return mState;
   }
}
