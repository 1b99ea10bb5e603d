/*
 * Bundles several small adapters into one class. Each constructor stores a different object in
 * target and records a kind number, and each interface method or helper casts target to the one
 * type it works with. Apart from size2, no method reads kind, so a caller must use only the
 * methods that fit the constructor that built the instance. Some constructors build their own
 * target, such as the list, the CompositeDisposable, the AtomicReference and the connection pool,
 * while others take it from the caller.
 */
package webview.compat;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.c2_2;
import com.google.android.gms.internal.ads.g8_2;
import com.google.android.gms.internal.ads.s8_2;
import com.google.android.gms.internal.ads.zzal;
import com.google.android.gms.internal.cast.e3_2;

import ads.internal.EventDispatcher;
import ads.internal.Flusher;
import ads.internal.SettingsReader;

import adslog.AdsLogger;

import app.analytics.TrackerDescriptor;
import app.analytics.UrlTracker;
import app.di2.ServiceLocator;
import app.navigation2.NavigationController;
import app.reading2.ArticleSet;

import auth.LoginHandler;

import com.google.android.gms.common.ConnectionResult;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import logging.LoggerProvider;

import app.di2.SparseArrayMapper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.json.JSONObject;

import okhttp3.internal.connection.RealConnectionPool;

import services.Availability;

import storage.CacheFiles;

import streams.StreamUtils;

import okhttp3.internal.concurrent.TaskRunner;


public class TypedWrapper  implements EventDispatcher, Flusher, SettingsReader, Availability, UrlTracker {
	/**
	 * The object each method acts on; its type depends on the constructor used, and it stays null
	 * after the marker constructor is given an unlisted kind.
	 */
	public Object target;
	/**
	 * The number recorded by each constructor; only size2 and the marker constructor branch on it.
	 */
	public int kind;
	
	
	public TypedWrapper(NavigationController.NavigationButton name) {
		kind = 10;
		this.target = name;
	}
	
	public TypedWrapper(SparseArrayMapper mapper) {
		kind = 15;
		this.target = mapper;
	}
	

	public TypedWrapper(com.google.android.gms.ads.internal.overlay.b_2 overlay) {
		kind = 1;
		this.target = overlay;
	}



	public TypedWrapper(com.google.android.gms.common.api.internal.p_2 apiClient) {
		kind = 4;
		target =  apiClient ;
	}



	public TypedWrapper(g8_2 eventSink) {
		kind = 2;
		target =  eventSink ;
	}


	/**
	 * True only when the client's stored ConnectionResult is present and reports success; a null
	 * result gives false.
	 */
	@Override
    public boolean isAvailable() {
        ConnectionResult result = ((com.google.android.gms.common.api.internal.p_2)    target).d_4;
        return result != null && result.isSuccess();
    }


	@Override
    public void setEnabled(boolean enabled) {
        s8_2 listener = ((com.google.android.gms.ads.internal.overlay.b_2)  target).d;
        if (listener != null) {
            listener.T();
        }
    }

    @Override
    public void dispatchEvent(zzal zzal) {
        ((g8_2)  target).c(zzal);
    }

    public TypedWrapper(e3_2 items) {
		super();
		kind= 5;
		target = (Object) items;
	}
	


	/**
	 * Kind 5 reads the size of the wrapped collection; every other kind assumes target is the
	 * ArrayList from the capacity constructor.
	 */
	public int size2() {
		switch (kind) {
		case 5:
			return ((e3_2) target).size();
		default:
			return ((ArrayList<?>) target).size();
		}
	}

	/**
	 * Only the File for the cached settings JSON is kept, not the CacheFiles object;
	 * readCachedSettings reads that file.
	 */
	public TypedWrapper(CacheFiles files) {
		kind = 8;
		target = files.getFile("com.crashlytics.settings.json");
	}



	/**
	 * Returns the parsed settings, or null when the file is missing or when reading or parsing
	 * throws; exceptions are logged, not rethrown.
	 */
	public JSONObject readCachedSettings() {
        JSONObject jSONObject = null;

        boolean xx = Log.isLoggable("FirebaseCrashlytics", 3);
        
        if (xx) {
        	Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        
        FileInputStream fileInputStream  = null;
        try {
            File file = (File) target;

            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }

            fileInputStream = new FileInputStream(file);

            String streamToString = StreamUtils.readToString(fileInputStream);
            jSONObject = new JSONObject(streamToString);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, also when the stream was never opened.
            StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }



	/**
	 * Sets the "&cd" field on the tracker from the kind 9 constructor to the screen name, then
	 * sends a hit built from a fresh builder.
	 */
	@Override
	public void sendUrl(String screenName) {
        try
        {	
        	if ((y5.f_2)target!=null) {
				((y5.f_2) target).c("&cd", screenName);
				y5.HitBuilder screenViewBuilder = new y5.d_2();
			    ((y5.f_2) target).b(screenViewBuilder.a());
			}
        } catch (Throwable ex) {
            // Any Throwable, errors included, is printed and swallowed, so tracking never passes a
            // failure to the caller.
            ex.printStackTrace();
        }
	}



	/**
	 * Disposes the CompositeDisposable made by the kind 12 marker constructor; once disposed, it
	 * disposes anything added later at once.
	 */
	public void flush() {
	
		if (target !=null) {
			((CompositeDisposable) target).dispose();
		}
		
	}



	public TypedWrapper(NativeAdView nativeAdView) {
	
		super();
		kind = 3;
		target = nativeAdView;
		
	}



	/**
	 * Returns without effect when the ad view has no delegate or the scale type is null. The scale
	 * type is passed wrapped in an ObjectWrapper, and a RemoteException is logged rather than
	 * thrown.
	 */
	public void setMediaScaleType(ImageView.ScaleType scaleType) {
        c2_2 delegate = ((NativeAdView) target).b;
        if (delegate == null || scaleType == null) {
            return;
        }
        try {
            delegate.R2(ObjectWrapper.wrap(scaleType));
        } catch (RemoteException e) {
            AdsLogger.error("Unable to call setMediaViewImageScaleType on delegate", e);
        }
		
	}



	public TypedWrapper(ArticleSet articleSet) {
		
		 super();
	        kind = 11;
	        this.target = articleSet;
		
	}



	public TypedWrapper(WebSettingsBoundaryInterface webSettings) {
		super();
		kind = 0;
		target = webSettings;
	}
	
	
	
	/**
	 * Target is the AtomicReference from the kind 13 marker constructor, and it holds the handler
	 * of an authorization in progress. Returns false when a handler is already held or when
	 * listener.authorize declines; otherwise it stores the listener with compareAndSet and returns
	 * the result of that swap.
	 */
	public boolean authorize(final Activity activity, final LoginHandler listener)  {
	 	boolean x;
        final boolean isDialogAlreadyOpen = ((AtomicReference<Object>) this.target).get() != null;
	        if (isDialogAlreadyOpen) {
		            if(LoggerProvider.getLogger().isLoggable( Log.WARN)) {
		            	Log.w("Twitter", "Authorize already in progress", null);
		            }
	        	return false;
	        }
	        else {
	        	        final boolean shouldShowAuthorize = listener.authorize(activity);

	        	        if (shouldShowAuthorize) {
	        	             // compareAndSet settles a race that the get check above leaves open:
	        	             // if two calls both saw null, only one stores its listener and the
	        	             // other returns false.
	        	             final boolean success = ((AtomicReference<Object>) this.target).compareAndSet(null, listener);
	        	            if(!success){
	        	                if(LoggerProvider.getLogger().isLoggable(Log.WARN)) {
	        	                	Log.w("Twitter", "Failed to update authHandler, authorize already in progress.", null);
	        	                }
	        	            }
	        	            
	        	            x = success;
	        	        } else {
	        	            x = false;
	        	        }
			}
		return x;
    }



	public TypedWrapper(RealConnectionPool rateLimiter) {
		super();
		kind = 16;
		this.target = rateLimiter;
	}



	public  void addItem(Object item) {
	
		ArrayList<Object> mtx ;
		
		mtx = (ArrayList<Object>) target;
	
		mtx.add(item);
		
	}

	/**
	 * Spreads values into the list. Null adds nothing, arrays and Collections are added in bulk,
	 * and other Iterables and Iterators are walked element by element. For example, a String[] of
	 * length 3 grows a list of size 2 to 5, while a plain String throws
	 * UnsupportedOperationException.
	 */
	public void addAllItems(Object values) {
		if (values == null) {
	        return;
	    }
	    // Collection is tested before Iterable because every Collection is also Iterable, and the
	    // earlier branch uses the bulk addAll.
	    if (values instanceof Object[]) {
	        // An empty array is skipped; otherwise capacity is reserved once for the combined size
	        // before copying.
	        if (((Object[])values).length > 0) {
	        	ArrayList<Object> mtx ;
	    		
	    		mtx = (ArrayList<Object>) target;
	    		
	  	      ((ArrayList<Object>) target).ensureCapacity(mtx.size() + ((Object[])values).length);
	          Collections.addAll((ArrayList<Object>)  target, ((Object[])values));
	        }
	    } else if (values instanceof Collection<?>) {
	    	((ArrayList<Object>) target).addAll((Collection<?>) values);
	    } else if (values instanceof Iterable<?>) {
	        for (Object e : (Iterable<?>) values) {
	        	((ArrayList<Object>) target).add(e);
	        }
	    } else if (values instanceof Iterator<?>) {
	        Iterator<?> iterator = (Iterator<?>) values;
	        while (iterator.hasNext()) {
	        	((ArrayList<Object>) target).add(iterator.next());
	        }
	    } else {
	        throw new UnsupportedOperationException("Don't know how to spread " + values.getClass());
	    }
	}

	/**
	 * Kind 14 holds an empty ArrayList sized for capacity elements; a negative capacity makes the
	 * ArrayList constructor throw IllegalArgumentException.
	 */
	public TypedWrapper(int capacity) {
		
		kind  = 14;
		
		ArrayList<Object> 	initialValues = new ArrayList<Object>(capacity);
	
		
		this.target = initialValues;
	}

	public TypedWrapper(TrackerDescriptor descriptor) {
		kind = 9;
		target = y5.a_2.a(ServiceLocator.getInstance().applicationContext).b(descriptor.trackerID);
	}
	
	/**
	 * Builds a connection pool that keeps i idle connections alive for j units of unit, through
	 * the kind 16 constructor.
	 */
	public TypedWrapper(int i, long j,TimeUnit unit) {
		this(new RealConnectionPool(TaskRunner.INSTANCE, i, j, unit));
		kind = 16;
	}


	/**
	 * Builds its own target by kind: 12 gives a new CompositeDisposable, 13 an empty
	 * AtomicReference, and 16 a pool of 5 idle connections kept alive for 5 minutes. Any other i
	 * records the kind and leaves target null.
	 */
	public TypedWrapper(int i,DefaultConstructorMarker param) {
		
		super();
		
		kind = Integer.valueOf(i);
		
		switch (i) {
		case 12:
			target = new CompositeDisposable();
			 break;
		case 13:
			target = new AtomicReference<Object>();
			break;
		case 16:
			target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5,TimeUnit.MINUTES);
			 break;
		default:
			break;
		}
	}

}
