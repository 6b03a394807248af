package app.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Base class for animations that report their life cycle to {@link AnimatorListener}s.
 */
@SuppressWarnings("unused")
public abstract class Animator2 implements Cloneable {
    /**
     * The set of listeners to be sent events through the life of an animation.
     */
    ArrayList<AnimatorListener> listeners = null;

    /**
     * Starts this animation. Does nothing by default.
     */
    public void start() {
    }

    /**
     * Cancels the animation. Does nothing by default.
     */
    public void cancel() {
    }

    /**
     * Ends the animation. Does nothing by default.
     */
    public void end() {
    }

    /**
     * Returns whether this Animator is running. By default this is the same as
     * {@link #isStarted()}.
     *
     * @return Whether this Animator is running.
     */
    public boolean isRunning() {
        return isStarted();
    }

    public abstract boolean isStarted();


    /**
     * The amount of time, in milliseconds, to delay starting the animation after
     * {@link #start()} is called.
     *
     * @return the number of milliseconds to delay running the animation
     */
    public abstract long getStartDelay();

    /**
     * The amount of time, in milliseconds, to delay starting the animation after
     * {@link #start()} is called.
     *
     * @param startDelay The amount of the delay, in milliseconds
     */
    public abstract void setStartDelay(long startDelay);

    /**
     * The length of the animation.
     *
     * @return The length of the animation, in milliseconds.
     */
    public abstract long getDuration();

    /**
     * Sets the length of the animation.
     *
     * @param duration The length of the animation, in milliseconds.
     */
    public abstract Animator2 setDuration(long duration);

    /**
     * The time interpolator used in calculating the elapsed fraction of this animation.
     *
     * @param value the interpolator to be used by this animation.
     */
    public abstract void setInterpolator(Interpolator value);

    /**
     * Sets up the starting values for the animation. Does nothing by default.
     */
    public void setupStartValues() {
    }

    /**
     * Sets up the ending values for the animation. Does nothing by default.
     */
    public void setupEndValues() {
    }

    /**
     * Sets the target object whose property will be animated by this animation.
     * Does nothing by default.
     *
     * @param target The object being animated
     */
    public void setTarget(Object target) {
    }

    /**
     * The set of listeners to be sent events through the life of an animation.
     *
     * @return A list of {@link AnimatorListener} objects that are listening for
     * events coming from this <code>Animator</code>. Note that this returns the
     * actual internal listeners structure, so any modifications to the returned list
     * will modify the structure used internally in this <code>Animator</code>.
     */
    public ArrayList<AnimatorListener> getListeners() {
        return listeners;
    }

    /**
     * Adds a listener to the set of listeners that are sent events through the life of an
     * animation.
     *
     * @param listener the listener to be added to the current set of listeners for this animation.
     */
    public void addListener(AnimatorListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<AnimatorListener>();
        }
        this.listeners.add(listener);
    }

    /**
     * Removes a listener from the set listening to this animation.
     *
     * @param listener the listener to be removed from the current set of listeners for this
     *                 animation.
     */
    public void removeListener(AnimatorListener listener) {
        if (this.listeners == null) {
            return;
        }
        this.listeners.remove(listener);
        if (this.listeners.size() == 0) {
            this.listeners = null;
        }
    }

    /**
     * Removes all listeners from this object.
     */
    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public Animator2 copy() {
        try {
            final Animator2 anim = (Animator2) super.clone();
            if (this.listeners != null) {
                final ArrayList<AnimatorListener> oldListeners = this.listeners;
                anim.listeners = new ArrayList<AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * <p>An animation listener receives notifications from an animation.</p>
     */
    public interface AnimatorListener {
        /**
         * <p>Notifies the start of the animation.</p>
         *
         * @param animation The started animation.
         */
        void onAnimationStart(Animator2 animation);

        /**
         * <p>Notifies the end of the animation.</p>
         *
         * @param animation The animation which reached its end.
         */
        void onAnimationEnd(Animator2 animation);

        /**
         * <p>Notifies the cancellation of the animation.</p>
         *
         * @param animation The animation which was canceled.
         */
        void onAnimationCancel(Animator2 animation);

        /**
         * <p>Notifies the repetition of the animation.</p>
         *
         * @param animation The animation which was repeated.
         */
        void onAnimationRepeat(Animator2 animation);

    }

}
