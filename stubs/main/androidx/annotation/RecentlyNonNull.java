// Stand-in for the RecentlyNonNull annotation of Android's API stubs, which no served jar holds.
package androidx.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface RecentlyNonNull {
}
