package com.dianping.imagemanager.utils.lifecycle;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the host that a SupportRequestManagerFragment relays; observers added to it
 * follow the host's start, resume, pause, stop and destroy.
 */
public class ActivityFragmentLifecycle extends LifecycleRegistry {

    private static class Owner implements LifecycleOwner {
        ActivityFragmentLifecycle lifecycle;

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    // The registry holds its owner weakly; this keeps it alive.
    private final Owner owner;

    public ActivityFragmentLifecycle() {
        this(new Owner());
    }

    private ActivityFragmentLifecycle(Owner owner) {
        super(owner);
        this.owner = owner;
        owner.lifecycle = this;
    }

    public void onStart() {
        handleLifecycleEvent(Event.ON_START);
    }

    public void onResume() {
        handleLifecycleEvent(Event.ON_RESUME);
    }

    public void onPause() {
        handleLifecycleEvent(Event.ON_PAUSE);
    }

    public void onStop() {
        handleLifecycleEvent(Event.ON_STOP);
    }

    public void onDestroy() {
        handleLifecycleEvent(Event.ON_DESTROY);
    }
}
