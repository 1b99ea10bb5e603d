/*
 * Base logger with a factory that picks an implementation by VM. A java.vm.name equal to Dalvik in
 * any case gives AndroidLogger, and anything else gives JavaLogger, each named by the target
 * class's simple name.
 */
package ads.internal;

public abstract class LoggerFactory {
   public LoggerFactory(int i) {
   }

   public static LoggerFactory create(Class<?> logTarget) {
      LoggerFactory logger;
      if(System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
         logger = new AndroidLogger(logTarget.getSimpleName());
      } else {
         logger = new JavaLogger(logTarget.getSimpleName());
      }

      return logger;
   }

   public abstract boolean isLevelEnabled(char logLevel);

   public abstract void log(String message);
}
