/*
 * Loads the lorvoza native library once, at class initialization; on failure it prints a message
 * and clears bLoading instead of throwing.
 */
package lorvoza;

public class JNMSSLoader{
        static int bLoading = 1;
        static {
                try {
                        System.loadLibrary("lorvoza");
                }
                catch(java.lang.UnsatisfiedLinkError uleExc){
                        System.out.println("lorvoza Libray Error");
                        bLoading = 0;
                }
        }
}
