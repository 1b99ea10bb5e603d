/*
 * Stores the text of an ended XML element: kind 0 into the holder's current block, which
 * ElementAttributeReader must have created at the element's start, kind 1 into a TextFlag's value.
 */
package app.reading2;

import android.sax.EndTextElementListener;

import app.catalog.TextFlag;

public final class ElementTextSetter implements EndTextElementListener {
	final public Object target;
	final public int kind;

	public ElementTextSetter(TextFlag flag) {
		kind = 1;
		target = flag;
	}


	public ElementTextSetter(ArticleBlock.BlockHolder target) {
		kind = 0;
		this.target = target;
	}

	@Override
	final public void end(String s) {
		switch(kind)
		{
		case 0:
			((ArticleBlock.BlockHolder)target).block.text = s;
			return;
		case 1:
			((TextFlag)target).value = s;
			return;
		default:
			return;
		}
	}
}
