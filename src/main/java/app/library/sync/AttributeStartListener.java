/*
 * SAX start-element listener that, depending on its mode, builds a new record from the element's
 * attributes and appends it to a list, or looks up an existing catalog entry by its name. In every
 * mode the result goes into the shared ValueBox, so listeners for child elements can fill it in.
 */
package app.library.sync;

import android.sax.StartElementListener;

import catalog.CatalogList;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.IssueInfoParser;

import feeds.CatalogEntry;

import app.core.ValueBox;

import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public final class AttributeStartListener implements StartElementListener {
	public final Object source;
	public final ValueBox holder;
	public final int type;

	public AttributeStartListener(ValueBox holder, List list, int type) {
		this.type = type;
		this.holder = holder;
		this.source = list;
	}

	public AttributeStartListener(ValueBox holder, Map feedEntries) {
		this.type = 2;
		this.holder = holder;
		this.source = feedEntries;
	}

	@Override
	public void start(Attributes attributes) {
		switch (type) {
		// Mode 0 needs From and To to be present integers; Integer.parseInt throws on a missing or
		// non-numeric value.
		case 0:
			List list = (List) this.source;
			this.holder.value = new CatalogList();
			((CatalogList) this.holder.value).from = Integer.parseInt(attributes.getValue("From"));
			((CatalogList) this.holder.value).to = Integer.parseInt(attributes.getValue("To"));
			list.add((CatalogList) this.holder.value);
			break;
		case 1:
			list = (List) this.source;
			this.holder.value = new IssueDateInfo();
			// The holder is set before this call because IssueInfoParser reads the new record
			// through the same holder.
			IssueInfoParser.readIssueDateInfo(this.holder, attributes);
			list.add((IssueDateInfo) this.holder.value);
			break;
		default:
			Map entries = (Map) this.source;
			String feedId = attributes.getValue("name");
			String version = attributes.getValue("version");
			
			// An unknown name leaves the holder null, and the entry then gets no version and no
			// clearing.
			this.holder.value = entries.get(feedId);
			if (this.holder.value != null) {
				CatalogEntry entry = (CatalogEntry) this.holder.value;
				// A missing version becomes an empty string rather than null.
				entry.version = (version == null ? "" : version);
				// The items are cleared while holding the list's own lock, so other code that
				// locks on the list never sees it half emptied.
				synchronized (entry.items) {
					entry.items.clear();
				}
			}
			
			break;
		}
	}
}
