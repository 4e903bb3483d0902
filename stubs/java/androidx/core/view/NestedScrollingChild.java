// Stand-in for AndroidX core NestedScrollingChild (its methods are the framework View's own).
package androidx.core.view;

public interface NestedScrollingChild {
}
