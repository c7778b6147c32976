/*
 * Stand-in for the Facebook Like view; not the real library. A plain button showing "Like".
 */
package com.facebook.share.widget;

import android.content.Context;
import android.widget.Button;

public class LikeView extends Button {

	public enum ObjectType {
		PAGE
	}

	public enum Style {
		BOX_COUNT
	}

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	// The stand-in shows the same plain view whatever page or style it is given.
	public void setObjectIdAndType(String objectId, ObjectType objectType) {
	}

	public void setLikeViewStyle(Style style) {
	}
}
