// Stand-in for androidx.lifecycle.ViewModelProvider: one instance of each view model class per activity.
package androidx.lifecycle;

import androidx.fragment.app.FragmentActivity;

public final class ViewModelProvider {
    private final FragmentActivity owner;

    public ViewModelProvider(FragmentActivity owner) {
        this.owner = owner;
    }

    public final <T> T get(Class<T> type) {
        return type.cast(owner.viewModels.computeIfAbsent(type, key -> {
            try {
                // A public no-argument constructor is required here, whereas androidx's default
                // factory for an activity also builds view models that take an Application.
                return key.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create an instance of " + key, e);
            }
        }));
    }
}
