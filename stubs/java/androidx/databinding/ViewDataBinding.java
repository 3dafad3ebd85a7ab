// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding): holds the root of an inflated
// layout; no binding classes are generated, so it binds no variables.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
