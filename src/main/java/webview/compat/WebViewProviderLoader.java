package webview.compat;

import adapters.BoundaryProviderFactory;

import android.os.Build;
import android.webkit.WebView;

import app.library.Wrapper;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Loads the boundary objects supplied by the installed WebView provider.
 */
public class WebViewProviderLoader {
	
	    /**
	     * Creates the provider factory handler inside the WebView APK's class loader.
	     */
	    public static InvocationHandler createProviderHandler()
	                throws IllegalAccessException,
	                       InvocationTargetException,
	                       ClassNotFoundException,
	                       NoSuchMethodException {
	        ClassLoader clazzLoader;
	        // WebView.getWebViewClassLoader exists from API 28 onward.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
	            clazzLoader = WebView.getWebViewClassLoader();
	        // Below Android P the class loader is taken from the object returned by the
	        // hidden WebView.getFactory() method.
	        } else {
	            Method m;
	            Object result = null;
	            try {
					m = WebView.class.getDeclaredMethod("getFactory");
					m.setAccessible(true);

		            result = m.invoke(null);
					
				} catch (NoSuchMethodException e) {
					throw new  RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new  RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				// The factory object is loaded by the WebView APK class loader, so its loader can
				// resolve the glue classes.
				clazzLoader = result.getClass().getClassLoader();
	        }
	        // Use reflection to fetch the provider class across the class loaders.
	        Class<?> clazz = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, clazzLoader);
	        Object provider = clazz.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
			return (InvocationHandler)provider;
	    }
	    
	    /**
	     * Holds the provider factory, or a fallback when the WebView APK has no support library glue.
	     */
	    public static class ProviderHolder {
	    	
	        public static final ProviderFactory provider;

	        static {
	        	InvocationHandler invocationHandler;
	        	ProviderFactory newProvider ;
	            try {
					invocationHandler = WebViewProviderLoader.createProviderHandler();
					newProvider = new BoundaryProviderFactory(BoundaryInterfaceReflectionUtil.castToSuppLibClass( WebViewProviderFactoryBoundaryInterface.class, invocationHandler));
	            } catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				}  catch (ClassNotFoundException e) {
					newProvider = new FallbackProviderFactory();
				} catch (NoSuchMethodException e) {
					throw new RuntimeException(e);
				}
	            		
	            provider = newProvider;
	           
	        }
	    }

	    /**
	     * Creates the converter on first use.
	     */
	    public static class ConverterHolder {

	        /**
	         * A separate holder defers fetching the converter until it is first needed, after the
	         * provider is resolved.
	         */
	        public static final Wrapper converter = new Wrapper(ProviderHolder.provider.getWebkitToCompatConverter());
	    }

}
