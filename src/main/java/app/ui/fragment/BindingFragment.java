package app.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a screen's view binding. Declared in Java so that Kotlin screens see the binding as a
 * platform type: they use it plainly while the view lives, and test it with ?. or ?: in callbacks
 * that may run after the view is gone, when it is null.
 */
public abstract class BindingFragment<B extends ViewBinding> extends Fragment {
    private B binding;

    public B getBinding() {
        return binding;
    }

    protected void setBinding(B binding) {
        this.binding = binding;
    }
}
