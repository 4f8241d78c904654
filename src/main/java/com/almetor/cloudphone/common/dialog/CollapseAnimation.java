/*
 * Animation that shrinks a list row to zero height over its first half, then sets the row's text
 * and grows it back to the starting height over the second half.
 */
package com.almetor.cloudphone.common.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.almetor.cloudphone.R;

// 前半段收起视图，后半段换上新文本后再展开
class CollapseAnimation extends Animation {
	final View view;
	final int height;
	final String text;
	final ListDialog dialog ;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime <= 0.5f) {
			// For a height of 120, t=0.25 gives 120-30*2=60 and t=0.5 gives 0.
			view.getLayoutParams().height = height - ((int) (height * interpolatedTime)) * 2;
			view.requestLayout();
		} else if (interpolatedTime > 0.5f) {
			((TextView) view.findViewById(R.id.textview)).setText(text);
			// For a height of 120, t=0.75 gives 60 and t=1 gives the full 120; the text is set
			// again on every frame of this half.
			view.getLayoutParams().height = (int) (height * ((interpolatedTime - 0.5f) * 2));
			view.requestLayout();
		}


	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
	CollapseAnimation(ListDialog dialog,View view, int height,String text){
		this.dialog = dialog;
		this.view = view;
		this.height = height;
		this.text=text;
	}
};
