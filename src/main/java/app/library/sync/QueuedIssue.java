/*
 * Library item rebuilt from a locally stored XML description of a queued issue. The constructor
 * sets the root file and issue id, loads the saved state, then parses queue/<id>.xml with Android
 * SAX listeners that write fields into this object. Its layout, pages and PDF files live under
 * issues/<id>/ in the same storage root. Content is loaded on RxJava's computation scheduler.
 */
package app.library.sync;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.reading2.ArticleSet;

import app.core.ValueBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.SAXException;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public class QueuedIssue extends LibraryItem {
	public QueuedIssue(String path, long issueId) {
		rootFile = new File(path);
		this.issueId = String.valueOf(issueId);
		state.set(initialState);
		loadState();
		// The id string names both the file and the XML root. For issue 42 the file is
		// queue/42.xml.
		File file = new File(getStorageRoot(true), "queue/" + this.issueId + ".xml");
		try (FileInputStream in = new FileInputStream(file)) {
            // For issue 42 the root element must be named m42.
            RootElement root = new RootElement("m" + this.issueId);
			root.getChild("issue-id").setEndTextElementListener(new IdListener(this));
			root.getChild("title").setEndTextElementListener(new KeyListener(this));
			root.getChild("enable-smart").setEndTextElementListener(new BooleanParseListener(this));
			root.getChild("parent-name").setEndTextElementListener(new NameListener(this));
			root.getChild("country").setEndTextElementListener(new CountryListener(this));
			root.getChild("language").setEndTextElementListener(new LanguageListener(this));
			root.getChild("pelridor-disabled").setEndTextElementListener(new FlagFourListener(this));
			root.getChild("Certificate").setEndTextElementListener(new HashListener(this));
			root.getChild("EncryptionType").setEndTextElementListener(new PageNumberListener(this));
            
            Element documentInfo = root.getChild("DocumentInfo");
            documentInfo.getChild("IsRightToLeft").setEndTextElementListener(new BooleanFieldListener(this));
            
            // The box starts at 0 and is given only to the Page listener; after parsing, its value
            // becomes totalPages.
            ValueBox totalPages = new ValueBox<Integer>(0);
            Element pagesParent = documentInfo.getChild("Pages");
            pagesParent.getChild("Page").setEndTextElementListener(new CounterIncrementListener(this, totalPages));
            
            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());            
            // This runs only after a successful parse. On an exception, totalPages and the flags
            // below keep their earlier values.
            this.totalPages = (Integer) totalPages.value;
            // Setting pelriDorState after parsing overrides any value a listener set during the
            // parse.
            this.pelriDorState = 1;
            
	        flagV = true;
	        flagW = true;
	        flagX = true;
	        flagY = true;
	        zFlag = true;
	        
	        aFlag = true;
	        bFlag = true;
	        cFlag = true;
	        dFlag = true;
	        eFlag = true;
	        fFlag = true;
	        gFlag = true;
	        vFlag = true;
	        xFlag = true;
	        yFlag = true;
	        flagZ = true;
		} catch (SAXException | IOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public File getLayoutFile() {
		// Example: issue 42 gives issues/42/layout under the storage root.
		return new File(getStorageRoot(true), "issues/" + issueId + "/layout");
	}
	
	@Override
	public File getPagesFile() {
		return new File(getStorageRoot(true), "issues/" + issueId + "/pages");
	}
	
	@Override
	public File getPdfFile() {
		// The PDF file is named after the issue id with a .pdn extension, for example
		// issues/42/42.pdn.
		return new File(getStorageRoot(true), "issues/" + issueId + "/" + issueId + ".pdn");
	}
	
	@Override
	public Single<ArticleSet> observeContent(boolean updateUrls) {
		// SingleFromCallable runs the callable once per subscription, so nothing is loaded until
		// the Single is subscribed.
		LoadItemsCallable issues = new LoadItemsCallable(this, updateUrls);
		return new SingleFromCallable<ArticleSet>(issues).subscribeOn(Schedulers.computation());
	}
}
