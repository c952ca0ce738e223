// Stand-in for androidx.annotation.RecentlyNonNull, which only the Android SDK's android.jar holds
// and no registry serves: a plain marker annotation.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
