// Stand-in for the data-binding runtime's DataBindingUtil (androidx.databinding): inflates the layout and hands
// back a binding holding its root.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate returns the parent; the layout's root is the child it just added.
        if (attachToParent && parent != null) root = parent.getChildAt(parent.getChildCount() - 1);
        return (T) new ViewDataBinding(root) {};
    }
}
