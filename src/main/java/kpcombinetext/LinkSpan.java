package kpcombinetext;

import android.text.style.ClickableSpan;

/**
 * A clickable link in SDK texts; subclasses say where it leads.
 */
public abstract class LinkSpan extends ClickableSpan {
}
