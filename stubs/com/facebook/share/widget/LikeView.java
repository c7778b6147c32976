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

	private String objectId;
	private ObjectType objectType;
	private Style style;

	public LikeView(Context context) {
		super(context);
		setText("Like");
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType) {
		this.objectId = objectId;
		this.objectType = objectType;
	}

	public void setLikeViewStyle(Style style) {
		this.style = style;
	}
}
